/*
 * Part of the stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: the
 * IWXAPI that WXAPIFactory makes. Where the SDK passes a share to the phone's WeChat app, this one
 * hands it on the way the phone shares anything: a text share (ACTION_SEND: the card's title,
 * description and page address) through the system's share sheet, titled for the scene (chat or
 * Moments). sendReq is true when the share sheet was opened. There is no WeChat app to have sent a
 * request, so sendResp has nothing to answer and is false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

final class ShareApi implements IWXAPI {

    private static final String TAG = "WXAPI";

    private final Context context;
    private String appId;

    ShareApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendMessageToWX.Req) || !req.checkArgs()) {
            Log.w(TAG, "request not handed on: not a complete share");
            return false;
        }
        SendMessageToWX.Req share = (SendMessageToWX.Req) req;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(share.message.title)) {
            text.append(share.message.title).append('\n');
        }
        if (!TextUtils.isEmpty(share.message.description)) {
            text.append(share.message.description).append('\n');
        }
        if (share.message.mediaObject instanceof WXWebpageObject) {
            text.append(((WXWebpageObject) share.message.mediaObject).webpageUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, share.message.title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        Intent chooser = Intent.createChooser(send, share.scene == 1 ? "分享到朋友圈" : "分享给微信好友");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "request not handed on: nothing can share", e);
            return false;
        }
        Log.i(TAG, "share handed on (app id " + appId + ", transaction " + share.transaction + ")");
        return true;
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        Log.i(TAG, "no WeChat request to answer (type " + resp.getType() + ")");
        return false;
    }
}
