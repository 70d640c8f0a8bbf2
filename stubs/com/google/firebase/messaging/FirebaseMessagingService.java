// Stand-in for the push service's FirebaseMessagingService (not served): a plain Service whose
// onMessageReceived the push service would call; here a test plays that part.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {}
}
