// Stand-in for Firebase Cloud Messaging (a Google service, not rebuilt here): a plain Service whose callbacks the app overrides; nothing delivers pushes but a caller of onMessageReceived; see README.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }

    public void onNewToken(@NonNull String token) {
    }

    public void onDeletedMessages() {
    }
}
