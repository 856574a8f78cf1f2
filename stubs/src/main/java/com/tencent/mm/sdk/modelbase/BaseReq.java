/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseReq of the WeChat SDK, which no registry serves:
 * a request the app hands to WeChat through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** The caller's tag for this request. */
    public String transaction;

    /** Whether the request carries what WeChat needs. */
    public abstract boolean checkArgs();
}
