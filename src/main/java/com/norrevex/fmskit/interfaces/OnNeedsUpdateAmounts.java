package com.norrevex.fmskit.interfaces;

import com.norrevex.fmskit.models.FieldObject;

/**
 * A field's chosen amount changed: add it to (or take it from) the running amounts.
 */
public interface OnNeedsUpdateAmounts {
    void updateAmountsMap(FieldObject fieldObject, double amount, boolean add);
}
