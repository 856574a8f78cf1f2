/*
 * Shows a bottom-anchored, full-width dialog with two share buttons. Each button calls toShare on
 * the host activity with a target code, 0 for the first button and 1 for the second, and then
 * dismisses the dialog. The constructor's activityName string chooses which activity type the host
 * is cast to. The window setup is the same as in the date and time dialog.
 */
package com.pelravan.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.pelravan.user.R;
import com.pelravan.user.activity.ChildOrderActivity;
import com.pelravan.user.activity.EatDetailActivity;
import com.pelravan.user.base.IBaseView;

public class WeiXinShareDialog extends Dialog implements IBaseView {

    private final Activity activity;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private String dayTime;
    /**
     * Selects the cast in the click handlers, so it must match the host's real class. Only the
     * exact text "ChildOrderActivity" selects ChildOrderActivity; any other value, null included,
     * takes the EatDetailActivity branch.
     */
    private String activityName;

    public WeiXinShareDialog(Activity activity,String activityName) {
        super(activity, R.style.dialog_bottom_custom);
        this.activity = activity;
        this.activityName = activityName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            // With no window, nothing is inflated and neither share button gets a listener.
            return;
        }
        //底部弹出
        window.setGravity(Gravity.BOTTOM);
        //底部弹出动画
        window.setWindowAnimations(R.style.bottom_menu_animation);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_weixin_share);

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full display width, so the sheet spans the screen.
        lp.width = defaultDisplay.getWidth();  //设置宽度
        getWindow().setAttributes(lp);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals is null-safe, so a null activityName goes to the else branch
                // instead of throwing.
                if(TextUtils.equals("ChildOrderActivity",activityName)){
                    ((ChildOrderActivity) activity).toShare(0);
                }else {
                    ((EatDetailActivity) activity).toShare(0);
                }

                dismiss();
            }
        });

        findViewById(R.id.iv_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same branching as the first button, but it passes target code 1.
                if(TextUtils.equals("ChildOrderActivity",activityName)){
                    ((ChildOrderActivity) activity).toShare(1);
                }else {
                    ((EatDetailActivity) activity).toShare(1);
                }
                // Dismisses only after toShare returns, so an exception thrown by the host leaves
                // the dialog open.
                dismiss();
            }
        });
    }

    private void initData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showToastMsg(String msg) {

    }
}
