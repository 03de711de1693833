// Stand-in for Auth0's Android SDK: the base error of its callbacks.
package com.auth0.android;

public class Auth0Exception extends RuntimeException {
    public Auth0Exception(String message) { super(message); }

    public Auth0Exception(String message, Throwable cause) { super(message, cause); }
}
