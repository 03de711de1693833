// Stand-in for Auth0's Android SDK: the tokens a web login gives back.
package com.auth0.android.result;

public class Credentials {
    private final String idToken, accessToken, type, refreshToken;

    public Credentials(String idToken, String accessToken, String type, String refreshToken) {
        this.idToken = idToken; this.accessToken = accessToken; this.type = type; this.refreshToken = refreshToken;
    }

    public String getIdToken() { return idToken; }

    public String getAccessToken() { return accessToken; }

    public String getType() { return type; }

    public String getRefreshToken() { return refreshToken; }
}
