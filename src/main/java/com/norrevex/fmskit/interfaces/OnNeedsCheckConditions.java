package com.norrevex.fmskit.interfaces;

import com.norrevex.fmskit.models.FieldObject;

/**
 * A field's answer changed: the conditions that depend on it are checked again.
 */
public interface OnNeedsCheckConditions {
    void update(String fieldId, Boolean newValue);

    void checkForKey(String fieldId);

    void addNewFieldToDependentFieldsMap(FieldObject fieldObject);

    void checkAllConditions();
}
