/*
 * Takes an app configuration from the launching intent and checks that it has both modules and
 * menus, showing a dialog that finishes the screen when it does not. The configuration is then
 * stored in shared preferences. Two launch paths use it: startPreviewActivity opens the demo
 * splash screen, and startMainActivity opens a drawer, tabbed or tiled navigation screen chosen by
 * the config's menu style. Back is disabled, so the screen only closes through that dialog or a
 * started activity.
 */
package com.norrevex.genesisapp.demo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.navigation.DrawerNavigationActivity;
import com.norrevex.genesisapp.navigation.TabbedNavigationActivity;
import com.norrevex.genesisapp.navigation.TiledNavigationActivity;
import com.norrevex.genesisapp.shared.GenesisBaseAnalyticsActivity;
import com.norrevex.genesisapp.streaming.StreamingState;

class StartDemoActivity extends GenesisBaseAnalyticsActivity {
    public String SCREEN_NAME = "Load Project Preview"; //$NON-NLS-1$
    AppConfigObjectV2 configObject;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no config extra, nothing is validated or stored.
        configObject = getIntent().getParcelableExtra(Constants.argAppConfig);

        if(configObject != null) {

            //validate the config object
            validateConfig(configObject);
            // The config is stored even when validation fails; the alert is shown, but storing
            // still goes ahead.
            configObject.storeInSharedPrefs(this);
        }
    }

    /**
     * True only when the config has both modules and menus. It shows the alert itself when either
     * one is missing.
     */
    private boolean validateConfig(@NonNull final AppConfigObjectV2 configObject) {

        //validate the config object
        boolean configIsValid = configObject.hasModules() && configObject.hasMenus();

        // THIS SHOULD NEVER HAPPEN but let's display an alert if it does.
        if (!configIsValid) {
            handleNoModulesForConfig();
        }

        return configIsValid;
    }

    /**
     * Left empty so the system back action is swallowed.
     */
    @Override
    public void onBackPressed() {
        // override this and do nothing so the user can't leave this screen with back
    }

    /**
     * Logs the screen view, then opens the demo splash screen with the config and SINGLE_TOP.
     */
    protected void startPreviewActivity() {

        trackScreenView(SCREEN_NAME);

        //validate the config object
        if (validateConfig(configObject)) {

            final Intent intent = new Intent(this, DemoSplashActivity.class);
            intent.putExtra(Constants.argAppConfig, configObject);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            handleNoModulesForConfig();
        }
    }

    protected void startMainActivity() {

        //validate the config object
        if (validateConfig(configObject)) {

            final AppConfigObjectV2.Menu firstMenu = configObject.getFirstMenu();
            Intent intent = new Intent(this, DrawerNavigationActivity.class);

            // The intent defaults to the drawer screen when no case matches. Each case sets both
            // streaming navigation flags, so a value from an earlier launch never carries over.
            // For example, Tabs sets tabbed to true and tiled to false.
            switch (configObject.getMenuStyle()) {
                case Deck:
                    StreamingState.getInstance().setTabbedNavigation(false);
                    StreamingState.getInstance().setTiledNavigation(false);
                    intent = new Intent(this, DrawerNavigationActivity.class);
                    break;

                case Tabs:
                    StreamingState.getInstance().setTabbedNavigation(true);
                    StreamingState.getInstance().setTiledNavigation(false);
                    intent = new Intent(this, TabbedNavigationActivity.class);
                    break;

                case Tiled:
                    StreamingState.getInstance().setTiledNavigation(true);
                    StreamingState.getInstance().setTabbedNavigation(false);
                    intent = new Intent(this, TiledNavigationActivity.class);
                    break;
            }

            intent.putExtra(Constants.argAppConfig, configObject);
            // The first menu is passed so the navigation screen opens on it.
            intent.putExtra(Constants.argCurrentMenuConfig, configObject.getFirstMenu());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            handleNoModulesForConfig();
        }
    }


    /**
     * The button colour comes from the config's action colour through Color.parseColor, which
     * throws IllegalArgumentException for a string it cannot parse. Confirming finishes this
     * screen.
     */
    private void handleNoModulesForConfig() {
        new MaterialDialog.Builder(this)
                .backgroundColorRes(android.R.color.white)
                .titleColorRes(android.R.color.darker_gray)
                .contentColorRes(android.R.color.black)
                .positiveColor(Color.parseColor(configObject.getAppearance().getColorScheme().getAction()))
                .title(R.string.demo_no_modules_for_preview_code_title)
                .content(R.string.demo_no_modules_for_preview_code_body)
                .positiveText(R.string.ok_button)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        StartDemoActivity.this.finish();
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }
}
