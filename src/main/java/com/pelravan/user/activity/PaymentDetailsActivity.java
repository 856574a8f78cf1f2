/*
 * Lists the user's income and expense entries. onCreate binds the ListView and creates the
 * presenter; initList then attaches an adapter over an empty list and asks the presenter for the
 * entries through getBlDe. The two getters return that same ListView and list instance.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.pelravan.user.R;
import com.pelravan.user.adapter.PaymentDetailsAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.model.BalanceDetailBean;
import com.pelravan.user.presenter.PaymentDetailsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PaymentDetailsActivity
 * @Description: 收支明细
 */
public class PaymentDetailsActivity extends BaseActivity {
    private ListView pay_ListView;
    private List<BalanceDetailBean> list;
    private PaymentDetailsPresenter paymentDetailsPresenter;
    PaymentDetailsAdapter paymentDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment_details);
        pay_ListView = findViewById(R.id.pay_ListView);
        initData();
        setTitle(true, "收支明细");
    }

    public void initData() {
        paymentDetailsPresenter = new PaymentDetailsPresenter(this);
        initList();
    }

    public void initList() {
        // A fresh empty list is handed to the adapter before getBlDe is called, so the screen
        // starts empty and the adapter already exists when the request starts.
        list = new ArrayList<>();
        paymentDetailsAdapter = new PaymentDetailsAdapter(this, list);
        pay_ListView.setAdapter(paymentDetailsAdapter);
        paymentDetailsPresenter.getBlDe();
    }

    public ListView getPay_ListView() {
        return pay_ListView;
    }

    /**
     * Returns the list object that was given to the adapter in initList, not a copy.
     */
    public List<BalanceDetailBean> getList() {
        return list;
    }
}
