/*
 * Shows the merchant's avatar and name, both parsed from a JSON "qccode" extra, then sends the
 * typed amount and the merchant key to QccodePayPresenter when pay is tapped. onCreate runs its
 * steps in a fixed order: view lookup, intent parsing, presenter creation, then listeners. Intent
 * parsing needs the views already found. The click handler needs both the parsed bean and the
 * presenter.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.common.XEditText;
import com.pelravan.user.model.QccodePayBean;
import com.pelravan.user.presenter.QccodePayPresenter;

import java.math.BigDecimal;

/**
 * 扫码支付界面 向ta支付
 */
public class QccodePayActivity extends BaseActivity {
    private TextView storeName;
    private TextView pay;
    private ImageView storeHead;
    private XEditText money;
    private QccodePayPresenter qccodePayPresenter;
    public QccodePayBean qccodePayBean;  //二维码相关信息
    String qccodePay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qccode_pay);
        initView();
        initIntent();
        initData();
        initListener();
    }

    /*初始化控件*/
    private void initView() {
        setTitle(true, "向商家付款");
        storeName = (TextView) findViewById(R.id.tv_store_name);
        pay = (TextView) findViewById(R.id.tv_pay);
        storeHead = (ImageView) findViewById(R.id.iv_store_head);
        money = (XEditText) findViewById(R.id.et_money);
    }

    /*初始化Intent*/
    private void initIntent() {
        // finish() only schedules the close; onCreate still goes on through initData and
        // initListener after it.
        if (getIntent().getExtras() == null) {
            //没有商家信息无从付款，关闭本页
            finish();
        } else {
            // The anonymous TypeToken gives Gson the target class; the bean then feeds the avatar
            // and the name below.
            qccodePayBean = new Gson().fromJson(getIntent().getExtras().getString("qccode"),
                    new TypeToken<QccodePayBean>() {
                }.getType());
            // empty_image is shown while the avatar loads and stays if the load fails.
            Glide.with(this)
                    .load(qccodePayBean.getAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.empty_image)
                            .error(R.mipmap.empty_image))
                    .into(storeHead);
            storeName.setText(qccodePayBean.getName());
        }
    }

    /*初始化数据*/
    private void initData() {
        qccodePayPresenter = new QccodePayPresenter(this);
    }

    /*事件监听*/
    private void initListener() {
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (money.getText().toString().length() == 0) {
                    showToast("请输入金额");
                } else {
                    // BigDecimal keeps the typed text exactly, so "12.50" reaches the presenter as
                    // 12.50 with scale 2, not as a rounded binary double.
                    BigDecimal amount = new BigDecimal(money.getText().toString());
                    // The key from the parsed QR bean tells the presenter which merchant is paid.
                    qccodePayPresenter.scanPayment(amount, qccodePayBean.getKey());
                }
            }
        });

        money.setDecimalFilter(2);
    }

}
