/*
 * Stand-in for com.xgr.easypay.activity.WXPayEntryBaseActivity of the EasyPay library, which no
 * registry serves: the base of the app's wxapi.WXPayEntryActivity, the page WeChat opens to return
 * a WeChat Pay result for the app id getWXAppId() names. In this stand-in no payment ever goes to
 * WeChat (WXPay answers unpaid at once), so there is never a result to read: the page closes.
 */
package com.xgr.easypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class WXPayEntryBaseActivity extends Activity {

    /** The WeChat app id the results are for. */
    public abstract String getWXAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("EasyPay", "no WeChat Pay result for app id " + getWXAppId());
        finish();
    }
}
