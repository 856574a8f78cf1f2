/*
 * Shows a bottom-anchored, full-width dialog where the user picks a date and a 24-hour time.
 * onCreate sets up the window and inflates the layout, then initView wires the confirm button and
 * configures the pickers. On confirm, the picker values are joined into "year-month-day
 * hour:minute" text and handed to the host activity's selectTime before the dialog closes. The
 * IBaseView callbacks are empty here.
 */
package com.pelravan.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.pelravan.user.R;
import com.pelravan.user.activity.ConfirmOrderActivity;
import com.pelravan.user.base.IBaseView;

public class TimerDialog extends Dialog implements IBaseView {

    private final Activity activity;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private String dayTime;

    public TimerDialog(Activity activity) {
        super(activity, R.style.dialog_bottom_custom);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            // Returning here skips setContentView and initView, so the dialog shows no content and
            // no confirm listener is attached.
            return;
        }
        //底部弹出
        window.setGravity(Gravity.BOTTOM);
        //底部弹出动画
        window.setWindowAnimations(R.style.bottom_menu_animation);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView, because Android rejects
        // feature requests once content has been set.
        setContentView(R.layout.dialog_timer);

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Uses the full display width so the bottom sheet spans the screen edge to edge.
        lp.width = defaultDisplay.getWidth();  //设置宽度
        getWindow().setAttributes(lp);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence the +1; month and day are not
                // zero-padded, so month index 2 and day 5 give "-3-5".
                String datePickerString = datePicker.getYear() + "-"
                        + (datePicker.getMonth() + 1) + "-"
                        + datePicker.getDayOfMonth();
                Integer currentMinute = timePicker.getCurrentMinute();
                String minute = "";
                // Only the minute is padded to two digits: hour 9 and minute 5 give "9:05", and
                // minute 42 stays "42".
                if (currentMinute < 10) {
                    minute = "0" + currentMinute;
                } else {
                    minute = "" + currentMinute;
                }

                String timeString = timePicker.getCurrentHour() + ":" + minute;

                // The cast on the next line requires the host activity to be a
                // ConfirmOrderActivity; any other host throws ClassCastException on confirm.
                dayTime = datePickerString + " " + timeString;
                ((ConfirmOrderActivity) activity).selectTime(dayTime);
                dismiss();
            }
        });
        // The pickers are looked up after the listener is set, which is fine because the listener
        // reads them only when clicked.
        datePicker = (DatePicker) findViewById(R.id.DatePicker);
        timePicker = (TimePicker) findViewById(R.id.TimePicker);
        // Blocks focus on the picker's inner fields, so values change by scrolling rather than by
        // typing.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // In 24-hour mode getCurrentHour returns 0–23, matching the unpadded hour in the confirm
        // text.
        timePicker.setIs24HourView(true);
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
