/*
 * Shows a dialog with one text field; when the input is submitted, it sets the endpoint
 * environment to the typed value, points Retrofit's global base domain at that environment's URL,
 * and toasts the environment name, or a title string for PROD.
 */
package com.norrevex.genesisapp.api;

import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.genesisapp.R;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public final class ShakeDialog {
    public static void onShake(Context c) {
        new MaterialDialog.Builder(c)
                .title(c.getString(R.string.oops))
                .positiveText(R.string.ok_button)
                .negativeText(R.string.cancel_button)
                .input("", "", (dialog, input) -> {
                    Endpoints.setEnvironment(c, input.toString());
                    String environment = Endpoints.getEnvironment(c).environment.name();
                    // Removes every "api/" segment from the environment URL before making it the
                    // global domain.
                    RetrofitUrlManager.getInstance().setGlobalDomain(Endpoints.getEnvironment(c).genesisUrl.replace("api/", ""));
                    Toast.makeText(c, environment.equals(Endpoints.Environment.PROD.name()) ? c.getString(R.string.ministry_one_title) : environment , Toast.LENGTH_LONG).show();
                })
                .show();
    }
}
