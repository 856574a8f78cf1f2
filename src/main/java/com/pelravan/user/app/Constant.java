package com.pelravan.user.app;

/**
 * App-wide keys and state shared between screens.
 */
public class Constant {
    /**
     * Preference key (SPUtil int) of the latest order state, which the mine page marks with a
     * dot: 0 nothing pending, 1 waiting for payment, 2 waiting for delivery.
     */
    public static final String Order_State = "Order_State";

    /**
     * Id of the market chosen in the category page; empty until the market list has loaded.
     */
    public static String MarketId = "";
}
