// Stand-in for Auth0's Android SDK (com.auth0.android:auth0, not on the build): the account
// (client id and domain) the web login is started with; no network is used.
package com.auth0.android;

public class Auth0 {
    private final String clientId;
    private final String domain;
    private boolean oidcConformant;

    public Auth0(String clientId, String domain) {
        this.clientId = clientId;
        this.domain = domain;
    }

    public String getClientId() { return clientId; }

    public String getDomain() { return domain; }

    public boolean isOIDCConformant() { return oidcConformant; }

    public void setOIDCConformant(boolean enabled) { oidcConformant = enabled; }
}
