/*
 * Saves, reads and clears a username and password in the shared SecuredPreferenceStore under two
 * fixed keys. getCredentials returns a Credentials object holding the values read at that moment.
 */
package com.norrevex.genesisapp.helpers;

import devliving.online.securedpreferencestore.SecuredPreferenceStore;

public class Credentials {
    private static final String USERNAME= "username";
    private static final String PASSWORD= "password";

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    private String username;
    private String password;

    public static void setCredentials(final String username, final String password) {
        SecuredPreferenceStore preferencestore = SecuredPreferenceStore.getSharedInstance();
        // Two separate edits, each applied on its own, so the keys are written as two writes
        // rather than one.
        preferencestore.edit().putString(USERNAME, username).apply();
        preferencestore.edit().putString(PASSWORD, password).apply();
    }

    public static Credentials getCredentials() {
        Credentials credentials = new Credentials();
        SecuredPreferenceStore preferencestore = SecuredPreferenceStore.getSharedInstance();
        credentials.username = preferencestore.getString(USERNAME, "");
        credentials.password = preferencestore.getString(PASSWORD, "");
        return credentials;
    }

    public static void clearCredentials() {
        SecuredPreferenceStore preferencestore = SecuredPreferenceStore.getSharedInstance();
        // Writes empty strings instead of removing the keys. hasCredentials and getCredentials
        // treat this the same as never set, since both default to "".
        preferencestore.edit().putString(USERNAME, "").apply();
        preferencestore.edit().putString(PASSWORD, "").apply();
    }

    public static boolean hasCredentials() {
        SecuredPreferenceStore preferencestore = SecuredPreferenceStore.getSharedInstance();
        // Both values must be non-empty; for example, a username "a" with an empty password
        // returns false.
        return (preferencestore.getString(USERNAME, "").length() > 0 && preferencestore.getString(PASSWORD, "").length() > 0);
    }
}
