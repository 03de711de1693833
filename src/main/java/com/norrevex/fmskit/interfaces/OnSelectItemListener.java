package com.norrevex.fmskit.interfaces;

import com.norrevex.fmskit.models.PreviewForm;

/**
 * Taps on a form cell in the forms list: the cell itself or its share button.
 */
public interface OnSelectItemListener {
    void onSelectItemPressed(PreviewForm selectedFormObject);

    void onShareItemPressed(PreviewForm selectedFormObject);
}
