// Stand-in for Auth0's Android SDK (1.x): the web logout's result callback.
package com.auth0.android.provider;

import com.auth0.android.Auth0Exception;

public interface VoidCallback {
    void onSuccess(Void payload);

    void onFailure(Auth0Exception error);
}
