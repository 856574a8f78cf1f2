/*
 * Collects a card number and password and passes both to RechargePresenter once neither field is
 * empty; a separate link opens WXactivity. Each field has its own clear icon, visible only while
 * that field holds text. Tapping the icon empties the field, and the field's watcher then hides
 * the icon again. The views are looked up in onCreate before init() attaches listeners to them.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.RechargePresenter;

public class RechargeActivity extends BaseActivity {
    
    private EditText number;
    private EditText password;
    private TextView recharge,wx;
    private ImageView delete_all0,delete_all1;
    private RechargePresenter rechargePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge);
        number = (EditText) findViewById(R.id.number);
        password = (EditText) findViewById(R.id.password);
        recharge = (TextView) findViewById(R.id.recharge);
        delete_all1 = (ImageView) findViewById(R.id.delete_all1);
        delete_all0 = (ImageView) findViewById(R.id.delete_all0);
        wx = (TextView) findViewById(R.id.tv_wx);
        // The presenter is created before init() sets up the click handler that uses it.
        initData();
        init();
        setTitle(true, "充值");
    }

    public void initData() {
    rechargePresenter = new RechargePresenter(this);
    }

    @Override
    public void init() {
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so an empty card number is reported even when the password
                // is also empty.
                if (number.getText().length() == 0){
                    showToastMsg("卡号不能为空");
                }else if (password.getText().length() == 0){
                    showToastMsg("请输入密码");
                }else {
                    // Values go out exactly as typed, without trimming, so a field holding only
                    // spaces passes the length checks.
                    rechargePresenter.recharge(number.getText().toString(),password.getText().toString());
                }
            }
        });

        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WXactivity with no extras; this screen stays on the back stack.
                Intent intent = new Intent(RechargeActivity.this,WXactivity.class);
                startActivity(intent);
            }
        });

        number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // afterTextChanged runs after every edit, including setText(""), so the
                        // icon follows the current length: one character shows it, zero hides it.
                        if (s.length() > 0) {
                            delete_all0.setVisibility(View.VISIBLE);
                        } else {
                            delete_all0.setVisibility(View.GONE);
                        }
                    }
                }
        );
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the password field and its own icon, delete_all1.
                if (s.length() > 0) {
                    delete_all1.setVisibility(View.VISIBLE);
                } else {
                    delete_all1.setVisibility(View.GONE);
                }
            }
        }
        );

        delete_all0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the number watcher, which then hides delete_all0.
                number.setText("");
            }
        });

        delete_all1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the password fires its watcher, which hides delete_all1.
                password.setText("");
            }
        });
    }


}
