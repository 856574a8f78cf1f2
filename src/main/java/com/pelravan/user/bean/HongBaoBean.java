package com.pelravan.user.bean;

/**
 * Reply of the red-packet check for an order; code "1" means the order has a red packet to share.
 * code is text so that it can be compared with TextUtils.equals.
 */
public class HongBaoBean {
    private String code;

    public String getCode() {
        return code;
    }
}
