// Stand-in for Auth0's Android SDK (1.x) web login: there is no browser or Auth0 tenant here, so
// start() answers at once on the main thread, as the member finishing the hosted login page would.
// The access token handed back is the system property "stubs.auth0.accessToken" (a token the
// stand-in server's data maps to a MinistryId user); without it the login counts as cancelled.
package com.auth0.android.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.result.Credentials;

import java.util.HashMap;
import java.util.Map;

public final class WebAuthProvider {
    public static final String TOKEN_PROPERTY = "stubs.auth0.accessToken";

    private WebAuthProvider() { }

    public static Builder login(Auth0 account) { return new Builder(account); }

    public static LogoutBuilder logout(Auth0 account) { return new LogoutBuilder(account); }

    public static final class Builder {
        private final Auth0 account;
        private final Map<String, Object> parameters = new HashMap<>();
        private String scheme = "https", redirectUri, audience;

        Builder(Auth0 account) { this.account = account; }

        public Builder withScheme(String scheme) { this.scheme = scheme; return this; }

        public Builder withRedirectUri(String redirectUri) { this.redirectUri = redirectUri; return this; }

        public Builder withAudience(String audience) { this.audience = audience; return this; }

        public Builder withParameters(Map<String, Object> parameters) { this.parameters.putAll(parameters); return this; }

        /**
         * The scheme, redirect URI, audience and parameters are stored but never used here; the
         * SDK builds its authorize URL from them.
         */
        public void start(Activity activity, AuthCallback callback) {
            String token = System.getProperty(TOKEN_PROPERTY, "");
            new Handler(Looper.getMainLooper()).post(() -> {
                if (token.isEmpty()) {
                    callback.onFailure(new AuthenticationException("a0.authentication_canceled", "The user closed the browser app"));
                } else {
                    callback.onSuccess(new Credentials(null, token, "Bearer", null));
                }
            });
        }
    }

    public static final class LogoutBuilder {
        private final Auth0 account;
        private String scheme = "https";

        LogoutBuilder(Auth0 account) { this.account = account; }

        public LogoutBuilder withScheme(String scheme) { this.scheme = scheme; return this; }

        /**
         * Always succeeds, with no browser step.
         */
        public void start(Context context, VoidCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
        }
    }
}
