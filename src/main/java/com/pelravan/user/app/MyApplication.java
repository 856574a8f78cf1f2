package com.pelravan.user.app;

import android.app.Application;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The application: the app-wide Context for code that has none of its own, and the WeChat API
 * used for sharing.
 */
public class MyApplication extends Application {
    /**
     * WeChat app id; the same id as wxapi.WXPayEntryActivity.getWXAppId().
     */
    public static final String WX_APP_ID = "appid";

    public static IWXAPI api;

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.registerApp(WX_APP_ID);
    }
}
