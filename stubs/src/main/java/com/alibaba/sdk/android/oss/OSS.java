/*
 * Stand-in for com.alibaba.sdk.android.oss.OSS of the Aliyun OSS SDK, which no registry serves:
 * a client of the object store (made as an OSSClient).
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {

    /** Stores the request's bytes under its bucket and key; the callback runs on a worker thread. */
    void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);
}
