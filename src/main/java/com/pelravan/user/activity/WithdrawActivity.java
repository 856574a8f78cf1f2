/*
 * Collects a withdrawal request (account, name, payout type and amount) and hands it to
 * WithdrawPresenter. The amount is capped at the balance passed in the launching intent. onCreate
 * binds the views, then initIntent reads the balance, initData creates the presenter and init
 * wires the listeners; this order is needed because init uses balanceNumber for the cap. The two
 * option rows act as a radio pair whose selection setType maps to type, and the submit button
 * checks each field before calling withdraw.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.common.XEditText;
import com.pelravan.user.presenter.WithdrawPresenter;

public class WithdrawActivity extends BaseActivity {
    /**
     * "0" means no payout type has been chosen and blocks submission; setType replaces it with "1"
     * or "3".
     */
    String type = "0";
    String balance;
    /**
     * Stays 0.0 when the intent has no extras, which also leaves the amount hint unset.
     */
    double balanceNumber;
    private LinearLayout zfb, bank;
    private ImageView default_btn0;
    private ImageView default_btn1;
    private TextView name, number;
    private TextView withdraw, withdrawDetail;
    private XEditText money;
    private WithdrawPresenter withdrawPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw);
        withdrawDetail = (TextView) findViewById(R.id. tv_withdraw_detail);
        money = (XEditText)findViewById(R.id.money);
        withdraw = (TextView) findViewById(R.id.withdraw);
        number = (TextView) findViewById(R.id.number);
        name = (TextView) findViewById(R.id.name);
        zfb = (LinearLayout) findViewById(R.id.zfb);
        bank = (LinearLayout) findViewById(R.id.bank);
        default_btn0 = (ImageView) findViewById(R.id.default_btn0);
        default_btn1 = (ImageView) findViewById(R.id.default_btn1);

        initIntent();
        initData();
        init();
        setTitle(true,"提现");
    }

    public void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        // getDouble returns 0.0 when the extras have no balance key.
        balanceNumber = bundle.getDouble("balance");
        money.setHint("可提现总额:"+balanceNumber);


    }

    public void initData() {
        withdrawPresenter =new WithdrawPresenter(this);
    }

    @Override
    public void init() {


        withdrawDetail.setVisibility(View.VISIBLE);
        withdrawDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawActivity.this, WithdrawDetailActivity.class);
                startActivity(intent);
            }
        });

        //这里要求提现的金额，不能超过用户的拥有的余额
       money.setMaximumFilter(balanceNumber,2);

        zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting one row clears the other, so setType, which reads the states after
                // they are set, sees exactly one selected button.
                default_btn0.setSelected(true);
                default_btn1.setSelected(false);
                setType();
            }
        });
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                default_btn1.setSelected(true);
                default_btn0.setSelected(false);
                setType();
            }
        });
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure: account, name, type,
                // amount; the request is sent only when all pass.
                if (number.getText().toString().length() == 0) {
                    showToastMsg("提现帐号不能为空");
                    return;
                }

                if (name.getText().toString().length() == 0) {
                    showToastMsg("姓名不能为空");
                    return;
                }
                if (type.equals("0")) {
                    showToastMsg("请选择提现类型");
                    return;
                }
                if (money.getText().length() == 0) {
                    showToastMsg("请输入提现金额");
                    return;
                }
                // The amount is passed as the raw text of the field.
                withdrawPresenter.withdraw(number.getText().toString(), name.getText().toString(), type ,money.getText().toString());
            }
        });

    }

    /**
     * Maps the selected button to a type code: the zfb row gives "1" and the bank row gives "3";
     * with neither selected, type keeps its previous value.
     */
    private void setType() {
        if (default_btn0.isSelected())
            type = "1";
        else if (default_btn1.isSelected())
            type = "3";
    }
}
