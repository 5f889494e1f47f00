// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessagingService: started
// with the action "com.google.firebase.MESSAGING_EVENT" it hands the intent's extras over as a
// RemoteMessage on a worker thread, as the real service does; with
// "com.google.firebase.messaging.NEW_TOKEN" it passes on the extra "token".
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction()) && intent.getExtras() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                    stopSelf(startId);
                }
            }, "FirebaseMessaging").start();
            return START_NOT_STICKY;
        } else if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
