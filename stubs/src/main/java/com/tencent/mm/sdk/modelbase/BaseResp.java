/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp of the WeChat SDK, which no registry serves:
 * an answer the app gives to a request WeChat started (IWXAPI.sendResp).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** The kind of request this answers. */
    public abstract int getType();

    /** Whether the answer carries what WeChat needs. */
    public abstract boolean checkArgs();
}
