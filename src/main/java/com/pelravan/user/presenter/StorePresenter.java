/*
 * Loads a store's profile for the store page and shows its collect state, head photo and name.
 * getStoreInfo shows a loading view, sends the map through RetrofitMethod, and hides the loading
 * view in both callbacks. On code 1 the collect label and icon are set from the returned collect
 * status, then the photo and name are filled.
 */
package com.pelravan.user.presenter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.activity.StoreActivity;
import com.pelravan.user.model.StoreInfo;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.util.Map;

public class StorePresenter {
    private StoreActivity activity;

    public StorePresenter(StoreActivity activity) {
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
                // Any other code leaves the views untouched and shows no message.
                if (response.getCode() == 1) {
                    // Only an exact match with the fixed not-collected text shows the uncollected
                    // state. Any other value, including null, is treated as collected.
                    if (TextUtils.equals("商家未收藏", response.getData().getCollectStore())) {//没有收藏过
                        activity.tv_shop_collect.setText("收藏");
                        // The icon's selected state follows the label: unselected for not
                        // collected, selected for collected.
                        activity.iv_shop_collect.setSelected(false);
                    } else {//收藏过
                        activity.tv_shop_collect.setText("已收藏");
                        activity.iv_shop_collect.setSelected(true);
                    }

                    // The empty image serves as the placeholder both while loading and when the
                    // load fails.
                    Glide.with(activity).load(response.getData().getHead_photo_url())
                            .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                            .into(activity.shopImg);
                    activity.store_name.setText(response.getData().getStore_name());
                }
            }
        });
        RetrofitMethod.getInstance().getStoreInfo(subscriber, map);
    }

}
