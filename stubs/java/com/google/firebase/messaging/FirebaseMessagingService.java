// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging): a plain
// Service with the two callbacks the app overrides; no push connection is made, so messages arrive
// only when something calls onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
