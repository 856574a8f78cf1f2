/*
 * Stand-in for com.igexin.sdk.GTIntentService of the Getui push SDK, which no registry serves: the
 * base of the app's service that hears the push channel's events (registered with
 * PushManager.registerPushIntentService). Each event arrives as a start of this service and is
 * handed to the matching callback on the service's worker thread.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GTIntentService extends IntentService {

    static final String EXTRA_EVENT = "com.igexin.sdk.EVENT";
    static final String EXTRA_VALUE = "com.igexin.sdk.VALUE";
    static final int EVENT_SERVICE_PID = 1;
    static final int EVENT_CLIENT_ID = 2;
    static final int EVENT_ONLINE_STATE = 3;

    public GTIntentService() {
        super("GTIntentService");
    }

    /** The process id of the running push service. */
    public abstract void onReceiveServicePid(Context context, int pid);

    /** This install's client id (the same as PushManager.getClientid). */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** Whether the push channel is connected. */
    public abstract void onReceiveOnlineState(Context context, boolean online);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
            case EVENT_SERVICE_PID:
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_VALUE, 0));
                break;
            case EVENT_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(EXTRA_VALUE));
                break;
            case EVENT_ONLINE_STATE:
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_VALUE, false));
                break;
            default:
                break;
        }
    }
}
