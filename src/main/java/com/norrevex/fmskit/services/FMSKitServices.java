/*
 * Gives callers one shared object for starting form, fund, submission, session, login and
 * password-reset requests. Each method passes its arguments straight on to a static method of
 * FormServices. The object holds no state of its own beyond the eagerly built singleton, so calls
 * need no set-up and may come in any order. Every method except getUploadURL returns nothing
 * itself. Each hands the caller's Volley RequestQueue and listener on unchanged, and most also
 * pass an Endpoints.Endpoint and an auth token.
 */
package com.norrevex.fmskit.services;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.fmskit.models.UserInfo;
import com.norrevex.fmskit.utils.Endpoints;

import java.util.HashMap;
import java.util.List;

public class FMSKitServices {

    // Singleton instance of class
    private static final FMSKitServices ourInstance = new FMSKitServices();
    /**
     * The constructor is private, so the instance built in the static field when the class
     * initializes is the only one, and getInstance always returns that same object.
     */
    private FMSKitServices() {}

    public static FMSKitServices getInstance() {
        return ourInstance;
    }

    // Public interface - maps directly to corresponding static methods in FormServices
    public void getDiscountForCodeAndForm(final Endpoints.Endpoint endpoint, final String authToken, final String formId, final String discountCode, final  Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        // Arguments are forwarded in the same order, so any change to a FormServices signature
        // must be mirrored in the matching wrapper here.
        FormServices.getDiscountForCodeAndForm(endpoint, authToken, formId, discountCode, listener, queue);
    }

    public void getFundsForClient(final Endpoints.Endpoint endpoint, final String authToken, String clientId, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        FormServices.getFundsForClient(endpoint, authToken, clientId, listener, queue);
    }

    public void getFormForId(final Endpoints.Endpoint endpoint, final String authToken, final String formId, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        FormServices.getFormForId(endpoint, authToken, formId, listener, queue);
    }

    public String getUploadURL(final Endpoints.Endpoint endpoint, final String authToken, final String clientId, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        // Unlike the other wrappers, this one returns to its caller the String produced by
        // FormServices.getUploadUrl, while the listener is still passed along.
        return FormServices.getUploadUrl(endpoint, clientId, listener, queue);
    }

    public void getPreviewForms(final Endpoints.Endpoint endpoint, final String authToken, final Integer page, String clientId, boolean includeHidden, boolean includeArchived, final RequestQueue queue, final Response.Listener<Result<List<PreviewForm>>> listener) {
        // Here the listener is typed with Result<List<PreviewForm>> instead of a map, and it comes
        // after the queue, the reverse of every other method in this class.
        FormServices.getPreviewForms(endpoint, authToken, page, clientId, includeHidden, includeArchived, queue, listener);
    }

    public void getFormsForClient(final Endpoints.Endpoint endpoint, final String authToken, String clientId, boolean includeHidden, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        FormServices.getFormsForClient(endpoint, authToken, clientId, includeHidden, listener, queue);
    }

    public void getFormsWithCategory(final Endpoints.Endpoint endpoint, final String authToken, String clientId, final String category, boolean includeHidden, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        FormServices.getFormsWithCategory(endpoint, authToken, clientId, category, includeHidden, listener, queue);
    }

    public void submitFormWithSessionId(final Endpoints.Endpoint endpoint, final String authToken, String clientId, String formId, String sessionId, String postData, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        // Reaches the submitForm overload that takes sessionId, while submitForm below reaches the
        // overload without it, so the two differ only by that argument.
        FormServices.submitForm(endpoint, authToken, clientId, formId, sessionId, postData, listener, queue);
    }

    public void submitForm(final Endpoints.Endpoint endpoint, final String authToken, String clientId, String formId, String postData, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        FormServices.submitForm(endpoint, authToken, clientId, formId, postData, listener, queue);
    }

    public void getSubmissionsForClient(final Endpoints.Endpoint endpoint, final String authToken, String clientId, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        FormServices.getSubmissionsForClient(endpoint, authToken, clientId, listener, queue);
    }

    public void getSubmissionDetails(final Endpoints.Endpoint endpoint, final String authToken, String submissionId, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        FormServices.getSubmissionDetails(endpoint, authToken, submissionId, listener, queue);
    }

    public void loadSessionDetailsForGivingUser(final Endpoints.Endpoint endpoint, final String authToken, String clientId, UserInfo userInfo, String sessionId, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        // The FormServices method reached here has a different name, loadSessionForGivingUser, so
        // searches for this public name will not find the work it triggers.
        FormServices.loadSessionForGivingUser(endpoint, authToken, clientId, userInfo, sessionId, listener, queue);
    }

    public void loginBySccrmSession(final Endpoints.Endpoint endpoint, final String authToken, final String sccrmLoginToken, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        FormServices.loginBySccrmSession(endpoint, authToken, sccrmLoginToken, listener, queue);
    }

    public void getAuthTokenForGivingUser(final Endpoints.Endpoint endpoint, final String authToken, String username, String password, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        // This class checks none of its arguments, nulls included; username and password go on
        // exactly as given.
        FormServices.getAuthTokenForGivingUser(endpoint, authToken, username, password, listener, queue);
    }

    public void getAuthTokenForSccrmUser(final Endpoints.Endpoint endpoint, final String authToken, final String clientId, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        // Takes a clientId rather than user credentials, unlike getAuthTokenForGivingUser above.
        FormServices.getAuthTokenForSccrmUser(endpoint, authToken, clientId, listener, queue);
    }

    public void resetPassword(final Endpoints.Endpoint endpoint, final String authToken, final String email, final Response.Listener<HashMap<String, Object>> listener, final RequestQueue queue) {
        FormServices.resetPassword(endpoint, authToken, email, listener, queue);
    }

}
