/*
 * Stand-in for com.alibaba.sdk.android.oss.callback.OSSCompletedCallback of the Aliyun OSS SDK,
 * which no registry serves: the outcome of an asynchronous request, told on a worker thread.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<T1, T2> {

    void onSuccess(T1 request, T2 result);

    /** One of the two exceptions is set: clientException when the store was not reached, else serviceException. */
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
