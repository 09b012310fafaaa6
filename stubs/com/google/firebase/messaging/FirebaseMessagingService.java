// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which needs a
// FirebaseApp and Google's servers: the service the app extends; a test calls its methods directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
