/*
 * Builds the Intent that opens the app's first menu, choosing the navigation activity from the
 * config's menu style, and keeps message-navigation state in a private SharedPreferences file that
 * all four accessors share. The setters use commit, which writes synchronously, so a getter called
 * right after a setter returns the new value. The message id uses a literal key, so its setter and
 * getter must keep the same string.
 */
package com.norrevex.genesisapp.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norrevex.genesisapp.messages.MessageConstants;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.navigation.DrawerNavigationActivity;
import com.norrevex.genesisapp.navigation.TabbedNavigationActivity;
import com.norrevex.genesisapp.navigation.TiledNavigationActivity;
import com.norrevex.genesisapp.streaming.StreamingState;

import javax.annotation.Nullable;

public class NavigationUtil {
    public static boolean GO_BACK_TO_MENU = true;

    public static Intent getStartingMenuIntent(Context activity, AppConfigObjectV2 appConfigObjectV2){
        AppConfigObjectV2.Menu currentMenuObject = appConfigObjectV2.getFirstMenu();
        // Drawer navigation is the default; any menu style other than Tabs or Tiled keeps it and
        // leaves the StreamingState flags untouched.
        Intent intent = new Intent(activity, DrawerNavigationActivity.class);
        switch(appConfigObjectV2.getMenuStyle()) {
            case Tabs:
                // Each branch sets its own flag on the StreamingState singleton but never clears
                // the other, so the flags keep whatever earlier calls set.
                StreamingState.getInstance().setTabbedNavigation(true);
                intent = new Intent(activity, TabbedNavigationActivity.class);
                break;
            case Tiled:
                StreamingState.getInstance().setTiledNavigation(true);
                intent = new Intent(activity, TiledNavigationActivity.class);
                break;
            default:
                break;
        }
        // The same two extras, the whole config and the first menu taken above, go on whichever
        // activity was chosen.
        intent.putExtra(Constants.argAppConfig, appConfigObjectV2);
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject);
        // With SINGLE_TOP, if the target activity is already at the top of its task, it receives
        // the intent through onNewIntent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static void setNavigateToMessages(Context context, boolean navigate) {
        SharedPreferences prefs = context.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(MessageConstants.PREF_MESSAGES_NAVIGATE_TO_MESSAGES, navigate);

        editor.commit();
    }

    public static boolean getNavigateToMessages(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);

        // Returns false when the flag was never stored.
        return prefs.getBoolean(MessageConstants.PREF_MESSAGES_NAVIGATE_TO_MESSAGES, false);
    }

    public static void setMessageId(Context context, String messageId) {
        SharedPreferences prefs = context.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("MESSAGE_ID_ARG", messageId);

        editor.commit();
    }

    @Nullable
    public static String getMessageId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MessageConstants.SHARED_PREFERENCE_FILE_MESSAGES, Context.MODE_PRIVATE);

        // Returns null when no message id was stored.
        return prefs.getString("MESSAGE_ID_ARG", null);
    }
}
