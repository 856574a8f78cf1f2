/*
 * Loads one sub-order's detail and fills the detail screen with its status, consignee, address and
 * item list. getCOD makes the request and getState turns the numeric order state into a status
 * label. The address is shown as province, city, region and detail joined with no separator.
 */
package com.pelravan.user.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.pelravan.user.activity.ChildrenOrderDetailActivity;
import com.pelravan.user.adapter.ChildrenOrderDetailAdapter;
import com.pelravan.user.model.ChildrenOrderDetailBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

public class ChildrenOrderDetailPresenter {

    private ChildrenOrderDetailActivity activity;

    private ChildrenOrderDetailAdapter childrenOrderDetailAdapter;

    public ChildrenOrderDetailPresenter(ChildrenOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void getCOD(String orderId) {
        activity.showLoading();
        CommonSubscriber<HttpResponse<ChildrenOrderDetailBean>> commonSubscriber=new CommonSubscriber<HttpResponse<ChildrenOrderDetailBean>>(new SubscriberListener<HttpResponse<ChildrenOrderDetailBean>>() {
            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
                // Request errors show their message to the user as well as hiding the indicator.
                activity.showToastMsg(msg);
            }

            @Override
            public void onNext(HttpResponse<ChildrenOrderDetailBean> response) {
                activity.dismissLoading();
                if (response.getCode() == 1) {
                    activity.order_state.setText(getState(response.getData().getOrder_detail().getOrder_state()));
                    activity.consignee_name.setText(response.getData().getAddress_info().getConsignee_name());
                    activity.consignee_phone.setText(response.getData().getAddress_info().getConsignee_phone());
                    ////收货地址
                    activity.address.setText(response.getData().getAddress_info().getAddress_detail_json().getProvince() +
                            response.getData().getAddress_info().getAddress_detail_json().getCity() +
                            response.getData().getAddress_info().getAddress_detail_json().getRegion() +
                            response.getData().getAddress_info().getAddress_detail_json().getDetail());
                    // The adapter gets the whole detail bean and the activity, not just a list of
                    // items.
                    childrenOrderDetailAdapter = new ChildrenOrderDetailAdapter(response.getData(),activity);
                    activity.mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    activity.mRecyclerView.setAdapter(childrenOrderDetailAdapter);
                    // Nested scrolling is turned off so the list does not handle nested scroll
                    // events itself.
                    activity.mRecyclerView.setNestedScrollingEnabled(false);
                } else {
                    // Codes other than 1 show the server message and leave the fields unchanged.
                    activity.showToastMsg(response.getMessage());
                }
            }

        });
        RetrofitMethod.getInstance().getCOD(commonSubscriber,orderId);
    }

    /**
     * Maps the state code to a label: 0 unpaid, 1 awaiting delivery, 2 awaiting sign-off, 3
     * completed; every other value, negative ones included, reads as closed.
     */
    private String getState(int order_state) {
        String state = "";
        switch (order_state) {
            case 0:
                state="未支付";
                break;
            case 1:
                state="待配送";
                break;
            case 2:
                state="待签收";
                break;
            case 3:
                state="交易成功";
                break;
            default:
                state="订单已关闭";
                break;
        }
        return state;
    }
}
