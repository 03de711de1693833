package com.norrevex.fmskit.interfaces;

/**
 * What the kit's fragments and builders ask of their host activity: progress, toasts, sharing and
 * hiding the keyboard.
 */
public interface OnFragmentInteractionListener {
    void showProgressDialog();
    void dismissProgressDialog();
    void showToastWithMessage(int message);
    void showToastWithMessage(int message, int duration);
    void showToastWithMessage(String message);
    void showToastWithMessage(String message, int duration);
    void shareMessage(String message);
    void hideSoftKeyboard();
}
