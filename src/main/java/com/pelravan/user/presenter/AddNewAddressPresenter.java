/*
 * Sends a new delivery address for the stored user to the server and closes the calling screen
 * once the server accepts it. addNewAdd shows the loading indicator, turns the map position into
 * text coordinates and hands a subscriber to RetrofitMethod. The subscriber hides the indicator on
 * either outcome.
 */
package com.pelravan.user.presenter;

import com.baidu.mapapi.model.LatLng;
import com.pelravan.user.activity.AddNewAddressActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

public class AddNewAddressPresenter {
    private AddNewAddressActivity activity;
    /**
     * Text form of the last submitted coordinates; each addNewAdd call overwrites both before the
     * request is built.
     */
    String longitude="";
    String latitude="";

    public AddNewAddressPresenter(AddNewAddressActivity activity){
        this.activity=activity;
    }

    public void addNewAdd(String name, String phone, String address, LatLng location){
        activity.showLoading();
        String userId = SPUtil.getShareString("userId");
        // The coordinates are sent as the decimal text of the doubles, for example 116.4 becomes
        // "116.4"; location must be non-null because its fields are read directly.
        longitude=location.longitude+"";
        latitude=location.latitude+"";
        CommonSubscriber<HttpResponse<String>> commonSubscriber=new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                activity.dismissLoading();
                activity.showToastMsg(response.getMessage());
                // Code 1 marks success: result code 1 tells the opening screen that an address was
                // added, then this screen closes. Any other code only shows the server message.
                if (response.getCode()==1){
                    activity.setResult(1);
                    activity.finish();
                }
            }
        });
        RetrofitMethod.getInstance().addNewAdd(commonSubscriber,userId,name,phone,address,longitude,latitude);
    }
}
