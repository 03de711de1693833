/*
 * Signs a user in through two chained LoginService requests: a giving login, then an ET auth token
 * for the same configured client ID. Only when both report true is the progress dialog dismissed,
 * a toast shown and the activity finished with RESULT_OK and its original intent. Any false result
 * or request failure dismisses the dialog and shows the same failure toast. Every UI change is
 * posted with runOnUiThread, whatever thread the handlers run on. Long clicks on the sign-in view
 * are consumed through menuLongClick, which subclasses can override.
 */
package com.norrevex.genesisapp.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norrevex.genesisapp.demo.activities.ExitActivity;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.handlers.ResponseHandler;
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity;

import okhttp3.Call;

public class AuthBaseActivity extends NonTemplateBaseActivity {

    /**
     * Entry point of the flow; a true result starts the token step with a fixed success message,
     * so the msg passed here is not what the user finally sees.
     */
    protected void authCompletedWithSuccess(String msg, final Boolean done) {
        ResponseHandler responseHandler = new ResponseHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean results) {
                if (results) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            authETCompletedWithSuccess("Login successful", done);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showToastWithMessage("Oops! Authentication failed, please check your internet connection and try again.");
                        }
                    });
                }
            }

            // Both failure callbacks dismiss the progress dialog and report the failure.
            @Override
            public void onResponseFailure(String errorMessage, Exception exception) {
                showAuthFailure();
            }

            @Override
            public void onRequestFailure(Call call, Exception exception) {
                showAuthFailure();
            }
        };
        LoginService.load(this).loginWithGiving(configObject.getApp().getGenesisAdminFMSClientID(), responseHandler, mRequestQueue);
    }

    /**
     * Second step; can also be called directly to fetch only the token, and its msg becomes the
     * success toast.
     */
    protected void authETCompletedWithSuccess(String msg, final Boolean done) {
        ResponseHandler responseHandler = new ResponseHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean results) {
                if (results) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showToastWithMessage(msg);
                            // Returns the launching intent as result data so the caller receives
                            // RESULT_OK.
                            setResult(Activity.RESULT_OK, getIntent());
                            finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showToastWithMessage("Oops! Authentication failed, please check your internet connection and try again.");
                        }
                    });
                }
            }

            @Override
            public void onResponseFailure(String errorMessage, Exception exception) {
                showAuthFailure();
            }

            @Override
            public void onRequestFailure(Call call, Exception exception) {
                showAuthFailure();
            }
        };
        LoginService.load(this).getETAuthTokenForGivingUser(configObject.getApp().getGenesisAdminFMSClientID(), responseHandler, mRequestQueue);
    }

    /**
     * The returned listener calls menuLongClick on every long click, so an override also changes
     * listeners already created.
     */
    public View.OnLongClickListener signInActivityOnLongClick(View view) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return menuLongClick();
            }
        };
    }

    private void exitDialog() {
        Intent intent = new Intent(this, ExitActivity.class);
        startActivity(intent);
    }

    /**
     * Shared by the failure callbacks of both steps.
     */
    private void showAuthFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                showToastWithMessage("Oops! Authentication failed, please check your internet connection and try again.");
            }
        });
    }

    /**
     * Returning true consumes the long click so no default long-press handling follows.
     */
    public boolean menuLongClick() {
        return true;
    }
}
