/*
 * Base screen that swaps in light-theme colours and a dark back-arrow icon for its subclasses and
 * wires an optional church-name header with a change-church button. setupYourChurchArea must run
 * after the layout is set, because it looks up both views and does nothing if either view or the
 * app config is missing. Confirming the change-church dialog stops streaming and check-in, clears
 * analytics identity, logs out when sign-in settings exist, resets the container app and drops the
 * config.
 */
package com.norrevex.genesisapp.shared;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.ProjectVersionIdAnalytics;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinHandler;
import com.norrevex.genesisapp.streaming.StreamingHandler;
import com.norrevex.genesisapp.streaming.StreamingService;
import com.norrevex.genesisapp.streaming.StreamingState;

import mb.android.kits.analytics.AnalyticsHelper;
import mb.android.kits.sccrm.signin.Logout;

@SuppressLint("Registered")
public class NonTemplateBaseActivity extends GenesisBaseActivity {

    public TextView churchName;
    public ImageButton churchSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These light-theme values are written after super.onCreate, so they override any value
        // the base class assigned to the same inherited fields.
        backgroundColorForImage = ContextCompat.getColor(this, R.color.backgroundColorForImageLight);
        backgroundColorForSecondaryButton = ContextCompat.getColor(this, R.color.backgroundColorForSecondaryButtonLight);
        textColor = ContextCompat.getColor(this, R.color.textColorLight);
        upArrow = getDrawable(R.drawable.ic_arrow_back_dark);
        demoButtonsColor = ContextCompat.getColor(this, R.color.colorForDemoButton);
    }

    public void setupYourChurchArea() {
        churchSearch = this.findViewById(R.id.churchSearch);
        churchName = this.findViewById(R.id.churchName);
        // Checking all three keeps layouts without the church header, or a screen with no config,
        // from hitting a null view.
        if (churchSearch != null && churchName != null && configObject != null) {
            churchName.setText(configObject.getApp().getOrganizationName());
            churchSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    churchSearchClicked();
                }
            });
            // This is called after the listener is attached and hides both views, so the header
            // only shows if later code makes it visible again.
            setChurchSearchVisibility();
        }
    }

    private void setChurchSearchVisibility() {
        churchSearch.setVisibility(View.GONE);
        churchName.setVisibility(View.GONE);
    }

    private void churchSearchClicked() {
        // Tapping outside cannot dismiss the dialog, so the user must answer yes or no, and only
        // yes runs the reset below.
        new MaterialDialog.Builder(this)
                .backgroundColorRes(android.R.color.white)
                .contentColorRes(R.color.container_secondaryText)
                .negativeColorRes(android.R.color.holo_blue_dark)
                .positiveColorRes(android.R.color.holo_blue_dark)
                .content(R.string.change_church)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Streaming is shut down in order: the service, then the shared player,
                        // then the live and user-click flags before a full reset.
                        StreamingService.StopStreamService(NonTemplateBaseActivity.this);
                        StreamingState.getInstance().stopPlayer();
                        StreamingState.getInstance().setLive(false);
                        StreamingState.getInstance().setUserClicked(false);
                        StreamingState.getInstance().reset();
                        StreamingHandler.getInstance().stop();
                        CheckinHandler.getInstance().stop();

                        AnalyticsHelper.INSTANCE.clearUserAndClearChurch();
                        ProjectVersionIdAnalytics.Companion.delete();
                        // Logout runs only when sign-in settings exist, and the settings are
                        // reloaded afterwards so this activity holds the post-logout state.
                        if (sccrmSettings != null) {
                            new Logout().logout(NonTemplateBaseActivity.this);
                            sccrmSettings = sccrmSettings.load(NonTemplateBaseActivity.this);
                        }

                        FlavorSpecific.clearAndResetContainerApp(NonTemplateBaseActivity.this);
                        // With the config null, a later setupYourChurchArea call skips the header,
                        // since it requires a non-null config.
                        configObject = null;
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }
}
