/*
 * Lists the user's coupons and, when opened from ConfirmOrderActivity, lets the user pick one to
 * apply. initViews sets up the RecyclerView over couponBeans and fetches the coupons. A tap checks
 * the coupon against the order price from the intent and returns it with result code 110. When the
 * screen is opened any other way, taps do nothing.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelravan.user.R;
import com.pelravan.user.adapter.CouponAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.CouponBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.MyToastUtil;
import com.pelravan.user.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {

    private CouponAdapter couponAdapter;
    /**
     * Backing list for couponAdapter; each fetch clears and refills it in place.
     */
    private List<CouponBean> couponBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initViews();
    }

    protected void initViews() {

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的优惠券");
        RecyclerView rv_collection_list = (RecyclerView) findViewById(R.id.rv_collection_list);
        rv_collection_list.setLayoutManager(new LinearLayoutManager(this));
        rv_collection_list.setNestedScrollingEnabled(false);
        rv_collection_list.setHasFixedSize(true);
        rv_collection_list.setFocusable(false);
        couponBeans = new ArrayList<>();
        couponAdapter = new CouponAdapter(R.layout.coupon_list_item, couponBeans);
        rv_collection_list.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(onItemClickListener);
        getCouponList();
    }
    private BaseQuickAdapter.OnItemClickListener onItemClickListener =new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            CouponBean couponBean = couponBeans.get(position);
            //传参给订单页面中的优惠券使用
            double orderPrice = getIntent().getDoubleExtra("OrderPrice",0);
            // Since one side is a literal, TextUtils.equals is false when the "Activity" extra is
            // missing, so a plain launch never returns a result.
            if (TextUtils.equals("ConfirmOrderActivity", getIntent().getStringExtra("Activity"))){
                // The order must cost strictly more than the coupon: with an OrderPrice of 50, a
                // coupon of 20 is returned, while a coupon of 50 shows the toast and the screen
                // stays open.
                if (orderPrice > couponBean.getDenomination()){
                    Intent intent =new Intent();
                    intent.putExtra("CouponPrice",couponBean.getDenomination());
                    intent.putExtra("couponId",couponBean.getId());
                    // Result code 110 sends back "CouponPrice" (the denomination) and "couponId".
                    setResult(110,intent);
                    finish();
                }else {
                    MyToastUtil.toastShort("优惠券金额大于订单金额，不能使用该优惠券");
                }
            }
        }
    };



    /**
     * Fetches the coupon list for the user id stored under "userId" and rebuilds couponBeans from
     * it.
     */
    public void getCouponList() {
        CommonSubscriber<HttpResponse<List<CouponBean>>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CouponBean>>>() {
            @Override
            public void onNext(HttpResponse<List<CouponBean>> httpResponse) {
                // Only code 1 updates the list, skipping null entries; other codes and errors
                // leave it unchanged and show the user nothing.
                if (httpResponse.getCode() == 1) {
                    couponBeans.clear();
                    List<CouponBean> data = httpResponse.getData();
                    for (CouponBean couponBean : data){
                        if (couponBean != null){
                            couponBeans.add(couponBean);
                        }
                    }
                    couponAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message, int code) {
            }
        });
        RetrofitMethod.getInstance().getCouponList(commonSubscriber, SPUtil.getShareString("userId"));

    }
}
