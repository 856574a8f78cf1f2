/*
 * Loads a store's profile and fills the views of StoreInfoActivity with it. getStoreInfo shows a
 * loading view, sends the map through RetrofitMethod, and hides the loading view when either
 * callback runs. On code 1 the text views get the store's name, number, scores and opening time.
 * Glide loads the head photo, the sanitary certificate and the business license into their image
 * views.
 */
package com.pelravan.user.presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.activity.StoreInfoActivity;
import com.pelravan.user.model.StoreInfo;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.util.Map;

public class StoreInfoPresenter {
    private StoreInfoActivity activity;

    public StoreInfoPresenter(StoreInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * 获店铺 信息
     *
     * @param map
     */
    public void getStoreInfo(Map<String, Object> map) {
        activity.showLoading();
        CommonSubscriber<HttpResponse<StoreInfo>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<StoreInfo>>() {
            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<StoreInfo> response) {
                activity.dismissLoading();
                // Any other code leaves every view as it was and shows no message.
                if (response.getCode() == 1) {

                    // The empty image is shown both while a load runs and when it fails, so a bad
                    // or missing address still leaves a placeholder.
                    Glide.with(activity).load(response.getData().getHead_photo_url())
                            .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                            .into(activity.head_photo);
                    // Each value goes to setText exactly as the response gives it, with no
                    // formatting.
                    activity.store_name.setText(response.getData().getStore_name());
                    activity.store_number.setText(response.getData().getStore_number());
                    activity.score.setText(response.getData().getScore());
                    activity.store_open_time.setText(response.getData().getStore_open_time());
                    activity.description_score.setText(response.getData().getDescription_score());
                    activity.service_score.setText(response.getData().getService_score());
                    activity.logistics_score.setText(response.getData().getLogistics_score());

                    // The two certificate images load the same way as the head photo, each into
                    // its own view.
                    Glide.with(activity).load(response.getData().getSanitary_certificate_url())
                            .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                            .into(activity.sanitary_certificate);

                    Glide.with(activity).load(response.getData().getBusiness_license_url())
                            .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                            .into(activity.business_license);
                }
            }
        });
        RetrofitMethod.getInstance().getStoreInfo(subscriber, map);
    }

}
