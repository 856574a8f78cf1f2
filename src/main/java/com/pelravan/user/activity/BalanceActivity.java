package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.BalancePresenter;

/**
 * 我的余额: shows the balance and leads on to top-up, withdrawal and the balance statement. A
 * top-up or withdrawal that went through (result code 1) reloads the balance.
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_RECHARGE = 1;
    private static final int REQUEST_WITHDRAW = 2;

    /**
     * Filled by the presenter: the label with the ¥ sign, and the number that caps a withdrawal.
     */
    public TextView balance;
    public double balanceNumber;

    private BalancePresenter balancePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance);
        setTitle(true, "我的余额");
        balance = (TextView) findViewById(R.id.tv_balance);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.rl_payment_details).setOnClickListener(this);
        balancePresenter = new BalancePresenter(this);
        balancePresenter.getBalance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                startActivityForResult(new Intent(this, RechargeActivity.class), REQUEST_RECHARGE);
                break;
            case R.id.tv_withdraw:
                Intent intent = new Intent(this, WithdrawActivity.class);
                // The withdraw screen caps the amount at this balance.
                intent.putExtra("balance", balanceNumber);
                startActivityForResult(intent, REQUEST_WITHDRAW);
                break;
            case R.id.rl_payment_details:
                startActivity(new Intent(this, PaymentDetailsActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_RECHARGE || requestCode == REQUEST_WITHDRAW) && resultCode == 1) {
            balancePresenter.getBalance();
        }
    }
}
