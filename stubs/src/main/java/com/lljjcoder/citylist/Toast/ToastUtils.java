/*
 * Stand-in for citylist.Toast.ToastUtils of the lljjcoder citypicker library, which no registry
 * serves: shows a short toast.
 */
package com.lljjcoder.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
