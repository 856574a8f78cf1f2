/*
 * Shows a recharge screen with an amount field and two recharge options, binding those views and
 * creating a WXPresenter for this activity; no click listeners are attached here.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.WXPresenter;

public class WXactivity extends BaseActivity {

    public EditText etMoney;
    public TextView wxRecharge;
    public TextView zfbRecharge;

    private WXPresenter wxPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        initView();
        initData();


    }

    private void initView() {
        etMoney = (EditText)findViewById(R.id.et_money);
        wxRecharge = (TextView)findViewById(R.id.tv_wx_recharge);
        zfbRecharge = (TextView)findViewById(R.id.tv_zfb_recharge);
    }

    private void initData() {
        // initView runs first, so the public view fields are already bound when the presenter is
        // constructed.
        wxPresenter = new WXPresenter(this);
    }
}
