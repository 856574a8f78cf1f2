/*
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPI of the WeChat SDK, which no registry serves:
 * the app's channel to the WeChat app (made by WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPI {

    /** Registers the app's WeChat app id; true when it is taken. */
    boolean registerApp(String appId);

    /** Hands a request on to WeChat; true when it was handed on. */
    boolean sendReq(BaseReq req);

    /** Answers a request WeChat started; true when the answer was handed on. */
    boolean sendResp(BaseResp resp);
}
