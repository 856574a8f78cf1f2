/*
 * Stand-in for com.alibaba.sdk.android.oss.ServiceException of the Aliyun OSS SDK, which no
 * registry serves: the store answered with an error (its HTTP status and the answer's body).
 */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

    public ServiceException(int statusCode, String responseBody) {
        super("HTTP " + statusCode + ": " + responseBody);
    }
}
