package com.norrevex.fmskit.interfaces;

import com.norrevex.fmskit.models.PaymentMethod;

import java.util.ArrayList;

/**
 * This is a callback interface which provides the external app's user details
 * and also allows the external app to get notified if a sign in button was tapped
 * within KIT
 */

public interface KitSignInListener {
    
    /**
     * The boolean that we get from this method is used to check if the KIT provides us a user that is already logged in or not
     * @return {@link Boolean}
     */
    boolean isLoggedIn();
    
    /**
     * Accessing all saved payment methods as {@link PaymentMethod} that the user has stored in external app
     * @return {@link ArrayList<PaymentMethod>}
     */
    ArrayList<PaymentMethod> getSavedPaymentDetails();

    /**
     * Getting the current logged in user's id
     *
     * @return a {@link String} value for user's ID
     */
    String getUserId();

    /**
     * Getting the current logged in user's Organization/Ministry
     *
     * @return a {@link String} value for user's org/ministry id
     */
    String getOrganisationId();

    /**
     * Getting the current logged in user's login token
     *
     * @return a {@link String} value for user's login token
     */
    String getUserToken();

    /**
     * Getting current logged in user's password
     *
     * @return a {@link String} value for user's password
     */
    String getUserPassword();

    /**
     * Getting the current logged in  user's first name
     *
     * @return a {@link String} value for first name
     */
    String getUserFirstName();

    /**
     * Getting the current logged in user's last name
     *
     * @return a {@link String} value for last name
     */
    String getUserLastName();

    /**
     * Getting the current logged in user's username
     *
     * @return a {@link String} value for user's username
     */
    String getUserName();

    /**
     * Getting the current logged in user's session token
     *
     * @return a {@link String} value for user's session token
     */
    String getSessionToken();

    /**
     * Used to get the current logged in user's SCCRM session id.
     *
     * @return a {@link String} value for user's SCCRM session id
     */
    String getSccrmSessionId();

    /**
     * Used to get the current user's et token.
     *
     * @return a {@link String} value for user's et token
     */
    String getEtToken();

    /**
     * Getting the current logged in user's FMS client id.
     *
     * @return a {@link String} value for user's client id
     */
    String getFMSClientId();
    
    /**
     * Handling sign in button click from KIT
     */
    void onKitSignInClick();
}
