/*
 * Builds the intents that open OrgSearchActivity, checks that an AppConfigObjectV2 is usable and
 * shows an error dialog when it is not, and rejects the container-only reset. Both launch intents
 * clear the current task so the search screen becomes its root, and they differ only by the
 * messages extra.
 */
package com.norrevex.genesisapp.shared;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.orgSearch.OrgSearchActivity;

public class FlavorSpecific {

    @NonNull private static final String APP_CONFIG_STATE_INVALID = "APP_CONFIG_STATE_INVALID";
    @NonNull private static final String SHOULD_ONLY_BE_CALLED_FROM_THE_CONTAINER_APP =
            "Should only be called from the container app";

    public static Intent getLaunchForMessagesIntent(Context context) {
        Intent messagesIntent = new Intent(context, OrgSearchActivity.class);
        // CLEAR_TASK takes effect only with NEW_TASK; together they discard every activity in the
        // existing task, so Back cannot return to an earlier screen.
        messagesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Only this intent carries the extra; getLaunchIntent builds the same intent without it.
        messagesIntent.putExtra("LAUNCH_FOR_MESSAGES_ARG", true);
        return messagesIntent;
    }

    @NonNull
    public static Intent getLaunchIntent(@NonNull Context context) {
        Intent messagesIntent = new Intent(context, OrgSearchActivity.class);
        messagesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return messagesIntent;
    }

    /**
     * Method to check that the {@link AppConfigObjectV2} is in a valid state.
     *
     * @param context the {@link Context}.
     * @param config the {@link AppConfigObjectV2} to check.
     * @param launchActivity boolean representing if an {@link OrgSearchActivity} should be
     *                              launched.
     * @return true if the config object is valid, false if it is invalid.
     */
    public static boolean verifyAppConigState(@NonNull Context context,
                                              @Nullable AppConfigObjectV2 config,
                                              boolean launchActivity) {
        // A null config is handled the same way as one whose isValid returns false, so both take
        // the logging and dialog path.
        if (config != null && config.isValid()) {
            return true;
        } else {
            Logging.log(0, APP_CONFIG_STATE_INVALID, context.getString(R.string.app_invalid_config_state));
            // The dialog is shown without blocking, so false is returned at once, before the user
            // taps OK.
            new MaterialDialog.Builder(context)
                    .title(context.getString(R.string.oops))
                    .positiveText(R.string.ok_button)
                    .content(context.getString(R.string.error_loading_church_config_description))
                    .onPositive((dialog, which) -> {
                        if (launchActivity) {
                            // This intent sets no flags, so the search screen is pushed on top of
                            // the current task instead of replacing it.
                            context.startActivity(new Intent(context, OrgSearchActivity.class));
                        }
                    })
                    .show();
            return false;
        }
    }

    // Not supported in this flavor; only the container app may call this
    public static void clearAndResetContainerApp(@NonNull Context context) {
        // Always throws, so nothing in this flavor can complete a call to this method.
        throw new UnsupportedOperationException(SHOULD_ONLY_BE_CALLED_FROM_THE_CONTAINER_APP);
    }
}
