/*
 * Adapts the kit sign-in listener to a GenesisBaseActivity by passing each request for sign-in,
 * login state, saved payment methods and user or session identifiers on to the activity. The
 * activity is held through a weak reference, so the listener does not keep it alive.
 * setWeakReference must be called before anything is forwarded; before that, or once the activity
 * is gone, every method falls back: the sign-in click does nothing, isLoggedIn returns false, the
 * payment list is empty and each string getter returns null.
 */
package com.norrevex.genesisapp.helpers;

import com.norrevex.fmskit.interfaces.KitSignInListener;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SignInListenerImp implements KitSignInListener, Serializable {

    /**
     * This is the only link to the activity; each call to setWeakReference replaces it.
     */
    private WeakReference<GenesisBaseActivity> weakReference;

    public void setWeakReference(GenesisBaseActivity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void onKitSignInClick() {
        if (weakReference != null && weakReference.get() != null) {
            // Forwards the click as a sign-in request with both flags false.
            weakReference.get().goToSignIn(false, false);
        }
    }

    @Override
    public boolean isLoggedIn() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().hasLoggedInUser();
        }
        return false;
    }

    @Override
    public ArrayList<PaymentMethod> getSavedPaymentDetails() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getSavedPaymentDetails();
        }
        // Returns a new empty list rather than null, so callers can iterate over it without a null
        // check.
        return new ArrayList<>();
    }

    @Override
    public String getFMSClientId() {
        if (weakReference != null && weakReference.get() != null) {
           return weakReference.get().getFMSClientId();
        }
        return null;
    }

    @Override
    public String getOrganisationId() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getOrganisationId();
        }
        return null;
    }

    @Override
    public String getUserFirstName() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getUserFirstName();
        }
        return null;
    }

    @Override
    public String getUserLastName() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getUserLastName();
        }
        return null;
    }

    @Override
    public String getUserId() {
        if (weakReference != null && weakReference.get() != null) {
            // Maps to the activity's getUserId_2, not a method named getUserId.
            return weakReference.get().getUserId_2();
        }
        return null;
    }

    @Override
    public String getUserName() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getUserName();
        }
        return null;
    }

    @Override
    public String getUserPassword() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getUserPassword();
        }
        return null;
    }

    @Override
    public String getUserToken() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getUserToken();
        }
        return null;
    }

    @Override
    public String getSccrmSessionId() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getSccrmSessionId();
        }
        return null;
    }

    @Override
    public String getSessionToken() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getSessionToken();
        }
        return null;
    }

    @Override
    public String getEtToken() {
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get().getEtToken();
        }
        return null;
    }

}
