/*
 * Keeps the login state in a private SharedPreferences file and rebuilds it from there. load reads
 * each key into a new instance, parsing the user, organization, funds and payment methods from
 * stored JSON, and reports the login to FmsUserSession when a user and token exist. save writes
 * every field back, regenerating the JSON copies from the objects first, and commits
 * synchronously; sync and logout both end with save so their changes reach disk.
 * ensureSessionTokenIsValid compares a stored expiry time with now and, when it has passed or a
 * refresh is forced, starts a new login through LoginService, either by giving credentials or by a
 * Sccrm session id.
 */
package com.norrevex.genesisapp.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norrevex.fmskit.models.FmsUserSession;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.models.UserInfo;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.NorreVexAnalytics;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.login.Organization;
import com.norrevex.genesisapp.models.login.OrganizationFund;
import com.norrevex.genesisapp.models.login.User;
import com.norrevex.genesisapp.services.handlers.ResponseHandler;

import java.util.ArrayList;
import java.util.Date;

import mb.android.kits.sccrm.session.entities.Settings;
import mb.android.kits.sccrm.utils.SharedPreferencesUtil;

import okhttp3.Call;

/**
 * Main object for managing our Session Data
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class UserSession {
    public String username;
    public String password;
    public String sessionToken;
    public String etToken;
    public int personID;
    public int resellerID;
    public User user;
    public Organization organization;
    public ArrayList<OrganizationFund> funds;
    public ArrayList<PaymentMethod> paymentMethods;
    public int processID;

    // Serialised copies of user, organization, funds and methods as last loaded or saved; save
    // rebuilds them from the objects, so the objects win over these strings.
    private String orgJSON;
    private String fundsJSON;
    private String methodsJSON;
    private String userJSON;
    private boolean locked;

    public static final String ET_TOKEN = "etToken";

    // Builds a new instance from the preference file each call; keys never written come back as
    // their defaults (null, 0, "[]" or false).
    public static UserSession load(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        UserSession newSession = new UserSession();

        // user info
        newSession.username = sharedPref.getString("username", null);
        newSession.password = sharedPref.getString("password", null);
        newSession.sessionToken = sharedPref.getString("sessionToken", null);
        newSession.etToken = sharedPref.getString(ET_TOKEN, null);
        newSession.personID = sharedPref.getInt("personID", 0);
        newSession.resellerID = sharedPref.getInt("resellerID", 0);
        newSession.userJSON = sharedPref.getString("userJSON", null);
        if (newSession.userJSON != null) {
            newSession.user = User.fromJSON(newSession.userJSON);
        }
        newSession.orgJSON = sharedPref.getString("orgJSON", null);
        if (newSession.orgJSON != null) {
            newSession.organization = Organization.fromJSON(newSession.orgJSON);
        }
        // Defaulting to an empty JSON array means the parsers get "[]" on a first run rather than
        // null.
        newSession.fundsJSON = sharedPref.getString("fundsJSON", "[]");
        newSession.funds = OrganizationFund.fundsFromJSON(newSession.fundsJSON);
        newSession.methodsJSON = sharedPref.getString("methodsJSON", "[]");
        newSession.paymentMethods = PaymentMethod.methodsFromJSON(newSession.methodsJSON);
        newSession.locked = sharedPref.getBoolean("locked", false);
        // Falls back to the current process id only when the key is absent; after logout the
        // stored 0 is read back instead.
        newSession.processID = sharedPref.getInt("processID", android.os.Process.myPid());

        // Both must be present, so after logout (user null) nothing is reported to FmsUserSession.
        if (newSession.user != null && newSession.sessionToken != null) {
            UserInfo userInfo = new UserInfo(newSession.user.fname, newSession.user.lname, newSession.username, newSession.user.addr, newSession.user.zip);
            FmsUserSession.onLogin(FmsUserSession.Type.EasyTithe, userInfo, newSession.personID, newSession.sessionToken);
        }

        return newSession;
    }

    // Reloads from disk, replaces resellerID with the configured one when config is given, and
    // persists the result.
    public static UserSession sync(Context context, AppConfigObjectV2 appDetails) {
        UserSession session = load(context);

        if (appDetails != null)
            session.resellerID = appDetails.getApp().getResellerId();

        session.save(context);

        return session;
    }

    // All five parts must hold; for example a user whose pid is 0 counts as logged out. Each true
    // result also records user analytics with the pid, so calling this has a side effect.
    public boolean isLoggedIn() {
        boolean isLoggedIn = !TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(sessionToken)
                && (user != null && user.pid != 0)
                && organization != null;

        if (isLoggedIn) {
            NorreVexAnalytics.Companion.saveUserAnalytics(String.valueOf(user.pid), null);
        }

        return isLoggedIn;
    }

    // Same test as isLoggedIn without the analytics call; ensureSessionTokenIsValid uses it to
    // choose between the giving login and the Sccrm session path.
    public boolean noSccrmIntegration() {
        boolean isLoggedIn = !TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(sessionToken)
                && (user != null && user.pid != 0)
                && organization != null;

        return isLoggedIn;
    }

    public boolean hasUsername() {
        return !TextUtils.isEmpty(username);
    }

    public String getChurchName() {
        return organization != null ? organization.churchname : null;
    }


    // False when there is no organization or it allows only one of ACH and card.
    public boolean multiplePaymentMethodTypesAllowed() {
        return organization != null && organization.allowACH && organization.allowCard;
    }

    // Clears every session field and persists the result; resellerID is kept, or refreshed from
    // config when given.
    public void logout(Context context, AppConfigObjectV2 appDetails) {
        // Must run before user is cleared below, since the pid is needed to find the stored user
        // data.
        if (user != null)
            KitUtils.removeUserDataFromPrefs(user.pid, context);
        // Asks SharedPreferencesUtil to clear stored Organization data, passing it a fresh
        // instance.
        SharedPreferencesUtil.Companion.clearFromSharedPreferences(new Organization());
        username = null;
        sessionToken = null;
        etToken = null;
        organization = null;
        orgJSON = null;
        password = null;
        if (appDetails != null)
            resellerID = appDetails.getApp().getResellerId();
        userJSON = null;
        user = null;
        fundsJSON = "[]";
        // Reset to empty lists rather than null so code that iterates funds or paymentMethods,
        // such as setNameForPaymentMethodWithId, keeps working after logout.
        funds = new ArrayList<>();
        methodsJSON = "[]";
        paymentMethods = new ArrayList<>();
        processID = 0;
        personID = 0;
        locked = false;

        FmsUserSession.onLogout();

        save(context);
    }

    // Returns the result of commit, true when the values were written; a null string value removes
    // its key, so load then sees the default.
    public boolean save(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("username", username);
        editor.putString("password", password);
        editor.putString("sessionToken", sessionToken);
        editor.putString(ET_TOKEN, etToken);
        editor.putInt("personID", personID);
        editor.putInt("resellerID", resellerID);

        userJSON = user == null ? null : user.toJSONString();
        editor.putString("userJSON", userJSON);

        orgJSON = organization == null ? null : organization.toJSONString();
        editor.putString("orgJSON", orgJSON);

        fundsJSON = OrganizationFund.fundsToJSON(funds);
        editor.putString("fundsJSON", fundsJSON);
        methodsJSON = PaymentMethod.methodsToJSON(paymentMethods);
        editor.putString("methodsJSON", methodsJSON);
        editor.putInt("processID", processID);

        editor.putBoolean("locked", locked);

        return editor.commit();
    }

    // Renames only the first method whose id matches and does nothing when none matches; the
    // change stays in memory until save is called.
    public void setNameForPaymentMethodWithId(String newName, int id) {
        for (PaymentMethod method : paymentMethods) {
            if (method.getPaymentId() == id) {
                method.setMethodName(newName);
                break;
            }
        }
    }

    /**
     * ensures that the session hasn't expired, refreshes the token if it has expired.
     *
     * @param appDetails the app configuration providing the client and organization ids
     */
    public void ensureSessionTokenIsValid(final AppConfigObjectV2 appDetails) {
        ensureSessionTokenIsValid(appDetails, false);
    }

    /**
     * ensures that the session hasn't expired, refreshes the token if it has expired or a refresh is forced.
     *
     * @param appDetails the app configuration providing the client and organization ids
     * @param forceRefresh refresh the token even if it has not expired
     */
    public void ensureSessionTokenIsValid(final AppConfigObjectV2 appDetails, boolean forceRefresh) {
        Log.d("loginWithGivingSPLASH", "2_a");
        if (!hasUsername() && noSccrmIntegration())
            return;
        Log.d("loginWithGivingSPLASH", "2");
        Context context = GenesisAppApplication.getInstance().getApplicationContext();
        // user.pid is only read when noSccrmIntegration is true, which guarantees user is
        // non-null; otherwise the stored personID is used.
        long id = noSccrmIntegration() ? user.pid : (long) personID;

        long expiredTimeStamp = KitUtils.getExpirationTimeFromUserPrefs(id, context);

        // The timestamp is epoch milliseconds, so any value earlier than now, including 0, counts
        // as expired.
        if ((new Date(expiredTimeStamp).before(new Date())) || forceRefresh) { // expired
            // Without an app config holding a client id nothing is refreshed, even when the token
            // has expired.
            if (appDetails != null && appDetails.getApp() != null && appDetails.getApp().getGenesisAdminFMSClientID() != null) {
                Log.d("loginWithGivingSPLASH", "3");
                // A new Volley queue is created for each refresh and handed to LoginService.
                RequestQueue requestQueue = Volley.newRequestQueue(context);
                if (noSccrmIntegration()) {
                    // The callbacks are empty, so the caller of this method is not told whether
                    // the refresh worked.
                    LoginService.load(context).loginWithGiving(appDetails.getApp().getGenesisAdminFMSClientID(), new ResponseHandler<Boolean>() {
                        @Override
                        public void onSuccess(Boolean resultObject) {
                        }

                        @Override
                        public void onRequestFailure(Call call, Exception e) {
                        }

                        @Override
                        public void onResponseFailure(String errorMessage, Exception e) {
                        }
                    }, requestQueue);
                } else {

                    // Without a logged-in session, a refresh uses the Sccrm session id from
                    // Settings and is skipped when that id is missing or blank.
                    Settings settings = Settings.Companion.load(context);
                    if (settings != null && !KitUtils.isNullOrEmptyOrWhitespace(settings.getSessionID())) {
                        LoginService.load(context).loginBySccrmSession(appDetails.getApp().getGenesisAdminFMSClientID(),
                                settings.getSessionID(), appDetails.getApp().getOrganizationID(), new ResponseHandler<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean resultObject) {
                                    }

                                    @Override
                                    public void onRequestFailure(Call call, Exception e) {
                                    }

                                    @Override
                                    public void onResponseFailure(String errorMessage, Exception e) {
                                    }
                                }, requestQueue);
                    }
                }
            }
        }
    }
}
