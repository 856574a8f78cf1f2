/*
 * Requests the sub-order list for the query given in the map and shows the loading indicator while
 * it runs.
 */
package com.pelravan.user.presenter;

import com.pelravan.user.activity.ChildrenOrderActivity;
import com.pelravan.user.model.ChildrenOrderBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.util.List;
import java.util.Map;

public class ChildrenOrderPresenter {

    private ChildrenOrderActivity activity;

    public ChildrenOrderPresenter(ChildrenOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The map goes to the request unchanged, so its keys alone decide the query.
     */
    public void getChildrenOrderList(Map<String, Object> map) {

        activity.showLoading();
        CommonSubscriber<HttpResponse<List<ChildrenOrderBean>>> commonSubscriber=new CommonSubscriber<HttpResponse<List<ChildrenOrderBean>>>(new SubscriberListener<HttpResponse<List<ChildrenOrderBean>>>() {
            @Override
            public void onError(String msg, int code) {
                // Failure only hides the indicator, with no message to the user.
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<List<ChildrenOrderBean>> response) {
                // Success also only hides the indicator; nothing from the reply is put on the
                // screen here.
                activity.dismissLoading();
                response.getCode();

            }

        });

        RetrofitMethod.getInstance().getChildrenOrderList(commonSubscriber,map);
    }
}
