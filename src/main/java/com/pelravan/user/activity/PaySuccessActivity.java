/*
 * Shows a payment receipt screen. The store name and amount come from the starting intent's
 * extras, and the date line is the device clock at the moment the screen opens, not a time carried
 * with the payment; the back label just finishes the activity.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: PaySuccessActivity
 * @Description: 支付成功
 */
public class PaySuccessActivity extends BaseActivity {
    public TextView storeName;
    public TextView money;
    public TextView date;
    public TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initView();
        initIntent();
    }

    private void initView() {
        storeName = findViewById(R.id.tv_store_name);
        money = findViewById(R.id.tv_money);
        date = findViewById(R.id.tv_date);
        back = findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initIntent() {
        if (getIntent() != null) {
            // Bundle.getString returns null for a missing key, so an absent extra shows as the
            // label followed by "null".
            storeName.setText("商户名称:" + getIntent().getExtras().getString("store_name"));
            money.setText("金额:" + getIntent().getExtras().getString("money"));
            date.setText(getNowTime());
        }
    }

    /**
     * Uses the default locale and time zone; HH is the 24-hour field, so a quarter past nine in
     * the evening shows as 21:15:00.
     */
    public static String getNowTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }
}
