package com.pelravan.user.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;

/**
 * Hears the push channel's events, registered with PushManager.registerPushIntentService in
 * MainActivity. The client id needs no keeping here: login and registration read it from
 * PushManager.getClientid when they send it to the server. The events are logged.
 */
public class IntentService extends GTIntentService {
    private static final String TAG = "IntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "push service pid = " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d(TAG, "push client id = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "push online = " + online);
    }
}
