package com.norrevex.fmskit.interfaces;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Shows a date picker whose result goes to the field with the given tag.
 */
public interface OnShowDatePicker {
    void showDatePickerWithTag(DatePickerDialog dpd, String tag);
}
