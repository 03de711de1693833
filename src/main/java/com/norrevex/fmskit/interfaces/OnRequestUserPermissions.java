package com.norrevex.fmskit.interfaces;

/**
 * Asks the user for the camera (card scanning).
 */
public interface OnRequestUserPermissions {
    void requestCameraPermissions();
}
