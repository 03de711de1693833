package com.norrevex.fmskit.interfaces;

import com.norrevex.fmskit.models.PaymentMethod;

import java.util.ArrayList;

/**
 * This interface is used as a helper in retrieving crucial methods and data
 * in the SDK.
 *
 */
public interface IUserDetailsProvider {
    /**
     * Used to get the current logged in user's first name
     *
     * @return a {@link String} value for user's first name
     */
    String getUserFirstName();

    /**
     * Used to get the current logged in user's last name
     *
     * @return a {@link String} value for user's last name
     */
    String getUserLastName();

    /**
     * Used to get the current logged in user's token
     *
     * @return a {@link String} value for user's token
     */
    String getUserToken();

    /**
     * Used to get the current user's password
     *
     * @return a {@link String} value for user's password value
     */
    String getUserPassword();

    /**
     * Used to get the current logged in user's username/email address
     *
     * @return a {@link String} value for user's username
     */
    String getUserName();

    /**
     * Used to get the current logged in user's ID
     *
     * @return a {@link String} value for user's ID
     */
    String getUserId_2();

    /**
     * Used to get the current logged in user's Organization/Ministry
     *
     * @return a {@link String} value for user's Organization
     */
    String getOrganisationId();

    /**
     * Used to get the current logged in user's Session Token.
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
     * Used to get the current logged in user's FMS client id.
     *
     * @return a {@link String} value for user's client id
     */

    String getFMSClientId();

    /**
     * The boolean that we get from this method is used to check if the KIT provides us a user that is already logged in or not
     *
     * @return a {@link Boolean} value for user's status
     */
    boolean hasLoggedInUser();

    /**
     * Getting all saved payment methods as {@link PaymentMethod} that the user has stored in KIT
     * @return {@link ArrayList< PaymentMethod >}
     */
    ArrayList<PaymentMethod> getSavedPaymentDetails();
    
    /**
     * Handling sign in click
     * @param shouldAddObserver whether an observer should be added
     * @param shouldIgnoreBackButton whether the back button should be ignored when user is in KIT
     */
    void goToSignIn(boolean shouldAddObserver, boolean shouldIgnoreBackButton);
    
    /**
     * Setting KIT sign in button click listener
     */
    void setSignInListener(KitSignInListener kitSignInListener);
    
    /**
     * Handling going back to main menu
     * @param popStack whether the event should be popped from backstack when going back
     */
    void goBackToMenu(boolean popStack);
}
