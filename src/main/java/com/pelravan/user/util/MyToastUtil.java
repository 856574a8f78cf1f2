package com.pelravan.user.util;

import android.widget.Toast;

import com.pelravan.user.app.MyApplication;

/**
 * Toasts for code that has no Context at hand; shown through the application Context.
 */
public class MyToastUtil {

    public static void toastShort(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
