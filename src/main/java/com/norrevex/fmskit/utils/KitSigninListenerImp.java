package com.norrevex.fmskit.utils;

import com.norrevex.fmskit.interfaces.KitSignInListener;

/**
 * Holds the one {@link KitSignInListener} the app gives the kit, so every kit screen reads the
 * signed-in user's details from the same place.
 */
public class KitSigninListenerImp {
    private static KitSigninListenerImp instance;
    private KitSignInListener listener;

    public static synchronized KitSigninListenerImp getInstance() {
        if (instance == null) {
            instance = new KitSigninListenerImp();
        }
        return instance;
    }

    public KitSignInListener getListener() {
        return listener;
    }

    public void setListener(KitSignInListener listener) {
        this.listener = listener;
    }
}
