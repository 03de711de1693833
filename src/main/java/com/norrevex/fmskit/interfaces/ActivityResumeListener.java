package com.norrevex.fmskit.interfaces;

/**
 * Told when the screen hosting the form comes back to the front.
 */
public interface ActivityResumeListener {
    void onActivityResumed();
}
