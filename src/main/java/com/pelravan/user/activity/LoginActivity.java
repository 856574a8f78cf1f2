/*
 * Phone-number login screen. Taps on get-code and login pass the raw text of the two fields to
 * LoginPresenter, and further behaviour lives there. setTime runs a once-per-second countdown that
 * disables the get-code button, updates its label on the UI thread, and re-enables it when the
 * count runs out. Back opens MainActivity and closes this screen, and the registration link opens
 * RegistrationActivity.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.LoginPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {

    private View ll_back;
    private View iv_back;
    private View tv_back;
    private TextView tv_title;
    private TextView registration;
    public TextView phone_number;
    private TextView get_code;
    public TextView code;
    private TextView login;
    private LoginPresenter loginPresenter;
    private RelativeLayout login_tit;
    private ImageView login_back;
    /**
     * countdown is read and reset on the Timer thread but decremented on the UI thread through
     * post().
     */
    Timer timer;
    TimerTask timerTask;
    int countdown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ll_back=findViewById(R.id.ll_back);
        iv_back=findViewById(R.id.iv_back);
        tv_back=findViewById(R.id.tv_back);
        tv_title=(TextView)findViewById(R.id.tv_title);
        registration=(TextView)findViewById(R.id.tv_registration);
        phone_number=(TextView)findViewById(R.id.phone_number);
        get_code=(TextView)findViewById(R.id.get_code);
        code=(TextView)findViewById(R.id.code);
        login=(TextView)findViewById(R.id.login);
        tv_title.setText("登录");
        initData();
        // init runs after initData, so loginPresenter exists before any click listener can use it.
        init();
    }

    private void initData() {
        loginPresenter=new LoginPresenter(this);
    }


    @Override
    public void init(){
        // Back starts MainActivity and finishes, rather than returning to whatever screen opened
        // login.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
            }
        });
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // The number is passed untrimmed and unchecked; any validation happens in
                        // LoginPresenter.
                        loginPresenter.getCode(phone_number.getText().toString());
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     loginPresenter.login(phone_number.getText().toString(),code.getText().toString());
            }
        });
        // The header is reconfigured here: the registration link and text back label are shown and
        // the back icon is hidden.
        registration.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);

        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(LoginActivity.this,RegistrationActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Disables the button, then ticks every 1000 ms starting at once. Trace: 60 shows "59秒后获取" on
     * the first tick, and after 60 ticks countdown is 0. On the next tick the task cancels itself
     * and its Timer, resets countdown to 60, and restores the label and button, about 61 seconds
     * in all. Leaving the screen cancels the Timer too (onDestroy).
     */
    public void setTime() {
        get_code.setEnabled(false);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (countdown > 0) {
                    // The decrement is posted, so the comparison above sees the value from before
                    // any still-pending decrement.
                    get_code.post(new Runnable() {
                        @Override
                        public void run() {
                            countdown -= 1;
                            String btnText = countdown + "秒后获取";
                            get_code.setText(btnText);
                        }
                    });
                } else {
                    // Cancelling the task stops further ticks, cancelling the Timer ends its thread,
                    // and resetting to 60 prepares the next countdown.
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    timer.cancel();
                    countdown = 60;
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
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
