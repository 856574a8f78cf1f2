/*
 * Stand-in for com.igexin.sdk.PushManager of the Getui push SDK, which no registry serves: push
 * registration. initialize() starts the app's push service (a PushService); registerPushIntentService()
 * names the app's GTIntentService, which hears, while the push service runs, the service's process
 * id, this install's client id and the online state. getClientid() gives this install's client id:
 * made once (a random 32-digit hex id) and kept in the SharedPreferences file "getui_push".
 * No push server is reached, so no pushed messages arrive.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "clientid";

    private Class<? extends GTIntentService> intentServiceClass;
    private boolean serviceRunning;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service (userServiceClass, declared in the manifest). */
    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    /** Names the app's service that hears the client id and the online state. */
    public synchronized <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
        if (serviceRunning) {
            tellConnected(context);
        }
    }

    /** This install's client id; the same on every call. */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    synchronized void onPushServiceStarted(Context context) {
        serviceRunning = true;
        tellConnected(context);
    }

    synchronized void onPushServiceStopped(Context context) {
        serviceRunning = false;
        tell(context, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_ONLINE_STATE)
                .putExtra(GTIntentService.EXTRA_VALUE, false));
    }

    private void tellConnected(Context context) {
        tell(context, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_SERVICE_PID)
                .putExtra(GTIntentService.EXTRA_VALUE, Process.myPid()));
        tell(context, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_VALUE, getClientid(context)));
        tell(context, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_ONLINE_STATE)
                .putExtra(GTIntentService.EXTRA_VALUE, true));
    }

    private void tell(Context context, Intent event) {
        if (intentServiceClass == null) {
            return;
        }
        try {
            context.startService(event.setClass(context, intentServiceClass));
        } catch (IllegalStateException e) {
            // Android 8+ refuses to start a service while the app is in the background.
            Log.w("PushManager", "event not delivered: " + e.getMessage());
        }
    }
}
