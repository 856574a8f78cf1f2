package com.pelravan.user.bean;

/**
 * One usable coupon of find_usable_coupon.
 */
public class CouponBean {
    private int id;
    /**
     * 面额, a double because it is handed on with putExtra and read back with getDoubleExtra.
     */
    private double denomination;
    private String expiration_time;//到期时间

    public int getId() {
        return id;
    }

    public double getDenomination() {
        return denomination;
    }

    public String getExpiration_time() {
        return expiration_time;
    }
}
