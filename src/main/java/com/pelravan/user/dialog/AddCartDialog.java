package com.pelravan.user.dialog;

import android.content.Context;

/**
 * Bottom sheet for choosing a quantity and adding a goods item to the cart. It is a BottomDialog
 * over the caller's layout (dialog_add_cart); the caller fills in the name and price and handles
 * the quantity and add buttons after show().
 */
public class AddCartDialog extends BottomDialog {

    public AddCartDialog(Context context, int layoutResID) {
        super(context, layoutResID);
    }
}
