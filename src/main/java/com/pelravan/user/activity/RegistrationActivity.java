/*
 * Registers a user from a phone number, an SMS code and a region picked on another screen.
 * ThreeJumpActivity returns the region as a dash-separated string kept in textContent. The first
 * part is shown in tv_city, and the second part is sent to RegistrationPresenter. setTime runs a
 * once-per-second countdown on the get-code button from a Timer thread and posts each label change
 * back to the button. onDestroy cancels that timer.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.RegistrationPresenter;
import com.pelravan.user.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RegistrationActivity extends BaseActivity {
    private TextView registration_btn,rules,login_phone, get_code,code,registration,login_text;
    private ImageView login_back;
    private RelativeLayout login_tit;
    private RegistrationPresenter registrationPresenter;
    private TextView tv_city;
    private View rlocation;
    private String textContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_registration);
        registration_btn = (TextView) findViewById(R.id.registration_btn);
        rules = (TextView) findViewById(R.id.rules);
        login_phone = (TextView) findViewById(R.id.login_phone);
        get_code = (TextView) findViewById(R.id.get_code);
        code = (TextView) findViewById(R.id.code);
        login_tit = (RelativeLayout) findViewById(R.id.login_tit);
        login_back = (ImageView) findViewById(R.id.login_back);
        registration = (TextView) findViewById(R.id.registration);
        login_text = (TextView) findViewById(R.id.login_text);
        rlocation = findViewById(R.id.rl_location);
        tv_city = (TextView) findViewById(R.id.tv_city);
        registrationPresenter = new RegistrationPresenter(this);
        init();
        setTitle(true, "注册");
    }


    @Override
    public void init() {
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check is made here; the phone text goes to the presenter as typed.
                registrationPresenter.getCode(login_phone.getText().toString());
            }
        });
        registration_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // textContent stays null until onActivityResult stores a region, so registering
                // needs a pick first. For "North-17" the code sends "17".
                if (!TextUtils.isEmpty(textContent))
                registrationPresenter.registration(login_phone.getText().toString(),code.getText().toString(),textContent.split("-")[1]);
                else ToastUtil.getInstance(RegistrationActivity.this).showToast("请选择地区");
            }
        });

        rlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistrationActivity.this, ThreeJumpActivity.class);
                // Request code 900 is matched in onActivityResult together with result code 110.
                startActivityForResult(intent, 900);
            }
        });

        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RegistrationActivity.this, WebViewActivity.class);
                // Opens the terms page in WebViewActivity through its "url" extra.
                intent.putExtra("url", "http://www.shop.example/protocol/index.html?type=1");
                startActivity(intent);
            }
        });
    }

    /**
     * Seconds left in the countdown; set back to 60 when a run ends so the next run starts full.
     */
    int s = 60;
     Timer timer;  //计时器
    TimerTask timerTask;

    /**
     * 设置短信验证码倒计时
     */
    public void setTime() {
        // Disabling the button first stops another tap from starting a second timer while this one
        // runs.
        get_code.setEnabled(false);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so every view change is posted to the
                // button. The decrement happens inside the posted runnable. Starting from 60, the
                // label reads 59 down to 0, one step per second, and the next tick finds 0 and
                // ends the run.
                if (s > 0) {
                    get_code.post(new Runnable() {
                        @Override
                        public void run() {
                            String text = --s + "秒后获取";
                            get_code.setText(text);
                        }
                    });
                } else {
                    // Cancelling both the task and the timer stops further ticks. s is reset, and
                    // the label and enabled state are restored on the UI thread.
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    timer.cancel();
                    s = 60;
                    get_code.post(new Runnable() {
                        @Override
                        public void run() {
                            get_code.setText("获取验证码");
                            get_code.setEnabled(true);
                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // timer is null if setTime never ran. Cancelling stops ticks from posting to the button
        // after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 110 for request 900 carries a region. Any other result, such as backing out,
        // keeps the previous choice.
        if (requestCode == 900 && resultCode == 110) {
            textContent = data.getStringExtra("TextContent");
            // For "North-17" this shows "North".
            tv_city.setText(textContent.split("-")[0]);
        }
    }
}
