package com.pelravan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pelravan.user.R;

/**
 * Centred prompt showing the layout its caller passes (a question with confirm and cancel), over
 * a dimmed screen. The layout is set when the dialog is first shown, so callers look up its views
 * after show().
 */
public class CenterDialog extends Dialog {
    private final int layoutResID;

    public CenterDialog(Context context, int layoutResID) {
        super(context, R.style.dialog_load_custom);
        this.layoutResID = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setContentView(layoutResID);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        // Four fifths of the screen width, e.g. 1080 px gives 864 px.
        p.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // The style leaves the screen undimmed (it is shared with the loading dialog); a prompt
        // dims what is behind it.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.5f;
        window.setAttributes(p);
    }
}
