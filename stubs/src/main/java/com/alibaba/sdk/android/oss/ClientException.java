/*
 * Stand-in for com.alibaba.sdk.android.oss.ClientException of the Aliyun OSS SDK, which no
 * registry serves: a request that did not reach the store or got no answer (network, timeout).
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
