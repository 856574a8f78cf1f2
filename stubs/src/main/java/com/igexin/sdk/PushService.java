/*
 * Stand-in for com.igexin.sdk.PushService of the Getui push SDK, which no registry serves: the base
 * of the app's push service, which PushManager.initialize starts. While it runs the push channel
 * counts as connected: on start the app's GTIntentService hears the process id, the client id and
 * online = true; when it stops, online = false. It keeps running (START_STICKY) and is not bound.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        PushManager.getInstance().onPushServiceStarted(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        PushManager.getInstance().onPushServiceStopped(getApplicationContext());
        super.onDestroy();
    }
}
