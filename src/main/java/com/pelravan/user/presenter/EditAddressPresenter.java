/*
 * Sends an edited delivery address to the server for EditAddressActivity and closes the screen
 * when the server accepts it.
 */
package com.pelravan.user.presenter;

import com.baidu.mapapi.model.LatLng;
import com.pelravan.user.activity.EditAddressActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

//编辑地址 presenter
public class EditAddressPresenter {

    private EditAddressActivity activity;
     String longitude = "";
     String latitude = "";
    public EditAddressPresenter(EditAddressActivity activity) {
        this.activity = activity;
    }


    //编辑收货地址
    public void editAdd( int id, String consignee, String phone, String address, LatLng latLng) {
        activity.showLoading();
        // The coordinates are turned into decimal strings by concatenation and kept in the fields,
        // which each call overwrites.
        longitude = latLng.longitude + "";
        latitude = latLng.latitude +"";
        CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(final String msg, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(final HttpResponse<String> httpResponse) {
                activity.dismissLoading();
                // Code 1 sets result 1 and finishes, so the caller can tell that the edit was
                // saved; other codes and errors only end the loading state and leave the screen
                // open.
                if (httpResponse.getCode() == 1) {
                    activity.setResult(1);
                    activity.finish();
                }

            }
        });
        RetrofitMethod.getInstance().editAdd(commonSubscriber, id, consignee, phone, address, longitude, latitude);
    }
}
