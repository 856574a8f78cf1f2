/*
 * Stand-in for com.alibaba.sdk.android.oss.common.OSSLog of the Aliyun OSS SDK, which no registry
 * serves: once enabled, OSSClient writes each request and its outcome to the Android log (tag "OSS").
 */
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public final class OSSLog {

    private static volatile boolean enabled;

    private OSSLog() {
    }

    public static void enableLog() {
        enabled = true;
    }

    /** Logs msg when logging is enabled. */
    public static void logDebug(String msg) {
        if (enabled) {
            Log.d("OSS", msg);
        }
    }
}
