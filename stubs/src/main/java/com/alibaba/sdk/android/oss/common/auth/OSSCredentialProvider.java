/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider of the Aliyun OSS
 * SDK, which no registry serves: where an OSSClient gets the key pair it signs requests with.
 */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {

    String getAccessKeyId();

    String getAccessKeySecret();
}
