package com.pelravan.user.service;

import com.igexin.sdk.PushService;

/**
 * The app's push service, started by PushManager.initialize in MainActivity. It is the push SDK's
 * service under the app's own name (declared in the manifest), so the push channel runs in the
 * app's process; while it runs, IntentService hears the channel's events.
 */
public class DemoPushService extends PushService {
}
