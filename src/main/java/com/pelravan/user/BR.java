package com.pelravan.user;

/**
 * Variable ids of the data-binding layouts, as the data-binding compiler would hand them out:
 * sorted by name, with 0 for "_all". The hand-written bindings in the databinding package use
 * these ids.
 */
public class BR {
    public static final int _all = 0;
    public static final int iCartView = 1;
    public static final int IChildOrderView = 2;
    public static final int iMineView = 3;
    public static final int iOrderView = 4;
    public static final int ISetupView = 5;
    public static final int itemCart = 6;
    public static final int itemFatherOrder = 7;
    public static final int itemOrder = 8;

    private static final String[] NAMES = {
            "_all",
            "iCartView",
            "IChildOrderView",
            "iMineView",
            "iOrderView",
            "ISetupView",
            "itemCart",
            "itemFatherOrder",
            "itemOrder"
    };

    /**
     * Name of a variable id, or null for an id no layout declares.
     */
    public static String name(int id) {
        if (id < 0 || id >= NAMES.length) {
            return null;
        }
        return NAMES[id];
    }
}
