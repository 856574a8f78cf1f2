package com.pelravan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pelravan.user.R;

/**
 * Full-width sheet at the bottom of the screen showing the layout its caller passes, sliding in
 * and out with bottom_menu_animation. The layout is set when the dialog is first shown, so callers
 * look up its views after show().
 */
public class BottomDialog extends Dialog {
    private final int layoutResID;

    public BottomDialog(Context context, int layoutResID) {
        super(context, R.style.dialog_bottom_custom);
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
        window.setGravity(Gravity.BOTTOM); // 显示在底部
        window.setWindowAnimations(R.style.bottom_menu_animation); // 添加动画
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为屏幕宽度
        window.setAttributes(p);
    }
}
