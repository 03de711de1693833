/*
 * Reads a notification id extra from the broadcast and, only when it is 1001, stops the streaming
 * service and clears the user-clicked flag on the StreamingState singleton.
 */
package com.norrevex.genesisapp.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.streaming.StreamingService;
import com.norrevex.genesisapp.streaming.StreamingState;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Bundle.getInt returns 0 when the key is absent, so such intents do nothing.
        final int notId = intent.getExtras().getInt(Constants.STREAMING_PLAYING_SWIPE_NOTIFICAITON);
        if (notId == 1001)   {
            StreamingService.StopStreamService(context);
            StreamingState.getInstance().setUserClicked(false);
        }
    }
}
