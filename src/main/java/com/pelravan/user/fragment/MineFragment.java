/*
 * Builds the profile tab from a data-bound layout. initView shows one of two order markers based
 * on the stored Order_State, then sends two requests with the stored userId: one for the points
 * total and one for the coupon list. lazyLoad attaches a MineVM to the binding. onStart reruns
 * initView and calls getInf on that MineVM, so lazyLoad must already have run.
 */
package com.pelravan.user.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.app.Constant;
import com.pelravan.user.bean.CouponBean;
import com.pelravan.user.databinding.MineView;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.viewmodel.MineVM;

import java.util.List;

public class MineFragment extends LazyFragment2{
    MineView mMineView;
    MineVM mineVM;
    private static final int CHANGE_LOGIN = 1;
    private TextView tv_coupon_number;
    private TextView tv_integral;

    @Override
    protected View initDatabindingAndView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMineView = DataBindingUtil.inflate(inflater, R.layout.frag_mine, container, false);
        initView();
        return mMineView.getRoot();
    }

    /**
     * Runs from initDatabindingAndView and again on every onStart, so the marker visibility and
     * both requests are redone on each start.
     */
    private void initView() {
        tv_coupon_number = (TextView) mMineView.getRoot().findViewById(R.id.tv_coupon_number);
        tv_integral = (TextView) mMineView.getRoot().findViewById(R.id.tv_integral);
        View v_wait_pay = mMineView.getRoot().findViewById(R.id.v_wait_pay);
        View v_wait_send = mMineView.getRoot().findViewById(R.id.v_wait_send);
        // 0 hides both markers, 1 shows only wait-pay and 2 shows only wait-send; any other value
        // leaves the markers as they were.
        switch (SPUtil.getShareInt(Constant.Order_State)) {
            case 0:
                v_wait_pay.setVisibility(View.INVISIBLE);
                v_wait_send.setVisibility(View.INVISIBLE);
                break;
            case 1:
                v_wait_pay.setVisibility(View.VISIBLE);
                v_wait_send.setVisibility(View.INVISIBLE);
                break;
            case 2:
                v_wait_pay.setVisibility(View.INVISIBLE);
                v_wait_send.setVisibility(View.VISIBLE);
                break;
        }
        initData();
    }

    private void initData() {
        CommonSubscriber<HttpResponse<Integer>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<Integer>>() {
            @Override
            public void onNext(HttpResponse<Integer> httpResponse) {
                // Code 1 means success, so data 120 shows "120". Other codes, and errors, leave
                // the text unchanged.
                if(httpResponse.getCode() == 1){
                    tv_integral.setText(""+String.valueOf(httpResponse.getData()));
                }
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
        RetrofitMethod.getInstance().getIntegral(subscriber, SPUtil.getShareString("userId"));

        CommonSubscriber<HttpResponse<List<CouponBean>>> coupon = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CouponBean>>>() {
            @Override
            public void onNext(HttpResponse<List<CouponBean>> listHttpResponse) {
                if(listHttpResponse.getCode() == 1){
                    // Shows the list size with a 张 suffix, so three coupons show "3张".
                    tv_coupon_number.setText(listHttpResponse.getData().size() + "张");
                }
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
        RetrofitMethod.getInstance().getCouponList(coupon,SPUtil.getShareString("userId"));

    }

    @Override
    protected void lazyLoad() {
        mineVM = new MineVM(this);
        mMineView.setIMineView(mineVM);
    }

    @Override
    public void onStart() {
        super.onStart();
        initView();
        // getInf runs only while the static MineVM.back is false. Setting it to true here makes
        // later starts skip the call until other code resets it.
        if(!MineVM.back) {
            mineVM.getInf();
            MineVM.back = true;
        }
    }
}
