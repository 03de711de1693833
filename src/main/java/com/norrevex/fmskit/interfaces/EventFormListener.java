package com.norrevex.fmskit.interfaces;

/**
 * Callback interface through which the KIT tells the external app that a form was shown or
 * submitted, so the app can report it to its own analytics.
 */
public interface EventFormListener {

    /**
     * Called when a form's details are shown.
     *
     * @param formId         the form's id
     * @param isSpecialForm  true for a special (donation) form
     * @param isFromListView true when opened from a forms list
     * @param isFromCalendar true when opened from the calendar
     */
    void formViewed(String formId, boolean isSpecialForm, boolean isFromListView, boolean isFromCalendar);

    /**
     * Called when the server accepted a form submission.
     *
     * @param formId         the form's id
     * @param isContactForm  true for a contact form
     * @param isFromListView true when opened from a forms list
     * @param isFromCalendar true when opened from the calendar
     */
    void formSuccessfullySubmitted(String formId, boolean isContactForm, boolean isFromListView, boolean isFromCalendar);
}
