/*
 * Shows the signed-in user's points: onCreate binds the TextView and the title, then initData asks
 * the server for the integral of the userId stored in shared preferences and writes the returned
 * number into the view.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

public class ExchangeActivity extends BaseActivity {

    private TextView tv_integral;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        tv_integral = (TextView) findViewById(R.id.tv_exchange);
        setTitle(true, "积分兑换");
        initData();
    }

    private void initData() {

        CommonSubscriber<HttpResponse<Integer>> mSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<Integer>>() {
            @Override
            public void onError(String msg, int code) {

            }

            @Override
            public void onNext(HttpResponse<Integer> httpResponse) {
                // Only code 1 updates the text; any other code, and any call to onError, leave the
                // TextView as it was.
                if (httpResponse.getCode() == 1) {
                    tv_integral.setText(String.valueOf(httpResponse.getData()));
                }
            }
        });
        RetrofitMethod.getInstance().getIntegral(mSubscriber, SPUtil.getShareString("userId"));
    }

}
