/*
 * Stand-in for com.alibaba.sdk.android.oss.model.PutObjectResult of the Aliyun OSS SDK, which no
 * registry serves: the store's answer to a stored object. The app reads nothing from it.
 */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
