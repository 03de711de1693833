// Stand-in for Auth0's Android SDK: a failed or cancelled web login.
package com.auth0.android.authentication;

import com.auth0.android.Auth0Exception;

public class AuthenticationException extends Auth0Exception {
    private final String code;

    public AuthenticationException(String code, String description) {
        super(description);
        this.code = code;
    }

    public String getCode() { return code; }

    public String getDescription() { return getMessage(); }
}
