/*
 * Supplies the WeChat app id to the easypay library's base payment-result activity.
 */
package com.pelravan.user.wxapi;

import com.xgr.easypay.activity.WXPayEntryBaseActivity;

public class WXPayEntryActivity extends WXPayEntryBaseActivity {

    @Override
    public String getWXAppId() {
        return "appid";
    }
}
