package com.norrevex.genesisapp.interfaces;

/**
 * What the app's fragments ask of their host activity: progress, toasts and sharing.
 */
public interface IFragmentInteractionListener {
    void showProgressDialog();
    void dismissProgressDialog();
    void showToastWithMessage(int message);
    /**
     * Unlike the int overload, here the caller chooses how long the toast shows.
     */
    void showToastWithMessage(String message, int duration);
    void shareMessage(String message);
}
