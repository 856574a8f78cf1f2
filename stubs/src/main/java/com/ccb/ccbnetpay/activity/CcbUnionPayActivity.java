/*
 * Stand-in for com.ccb.ccbnetpay.activity.CcbUnionPayActivity of the China Construction Bank
 * payment SDK, which no registry serves: the bank's pay page, opened with the payment order number
 * ("Py_Ordr_No") and the bank's cashier address ("httpurl"). Billing: this stand-in takes no
 * payment. It says so (a toast naming the order) and closes; the order stays unpaid.
 */
package com.ccb.ccbnetpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class CcbUnionPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderNo = getIntent().getStringExtra("Py_Ordr_No");
        Log.i("CcbUnionPay", "bank payment not available; order " + orderNo + " not paid (cashier "
                + getIntent().getStringExtra("httpurl") + ")");
        Toast.makeText(this, "建行支付暂不可用，订单" + (orderNo == null ? "" : orderNo) + "未支付", Toast.LENGTH_LONG).show();
        finish();
    }
}
