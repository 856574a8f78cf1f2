/*
 * Loads one commodity's details from the server and writes them into CommodityDetailNewActivity's
 * views. getCommodityDetail shows the loading state and sends the request. On a success code it
 * splits the picture list by type into a top carousel, built by setHeadImage, and a bottom list.
 * It then fills the price, name, store and stock, keeps stock and price on the activity, wires the
 * store link, and lets canBuy choose between the buy and the unavailable button. The presenter
 * writes straight into the activity's public fields, so those views must exist before the response
 * arrives.
 */
package com.pelravan.user.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.activity.CommodityDetailNewActivity;
import com.pelravan.user.activity.StoreActivity;
import com.pelravan.user.adapter.CommodityDetailBottomAdapter;
import com.pelravan.user.adapter.CommodityDetailCVAdapter;
import com.pelravan.user.adapter.HomeImageAdapter;
import com.pelravan.user.model.CategoryGoodsDetailsBean;
import com.pelravan.user.model.PictureBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//商品详情 presenter
public class CommodityDetailNewPresenter {
    private CommodityDetailNewActivity activity;

    //头部图片集合
    private List<PictureBean> listTop;
    //底部图片集合
    private List<PictureBean> listBottom;
    //底部图片适配器
    private CommodityDetailBottomAdapter commodityDetailBottomAdapter;
    //顶部图片适配器
    private HomeImageAdapter homeImageAdapter;
    private CommodityDetailCVAdapter commodityDetailCVAdapter;

    public CommodityDetailNewPresenter(CommodityDetailNewActivity activity) {
        this.activity = activity;
    }

    //获取商品详情
    public void getCommodityDetail(Map<String, Object> map) {

        // Both callbacks below call dismissLoading, so the loading state ends on success and on
        // error alike.
        activity.showLoading();
        CommonSubscriber<HttpResponse<CategoryGoodsDetailsBean>> commonSubscriber = new CommonSubscriber<HttpResponse<CategoryGoodsDetailsBean>>(new SubscriberListener<HttpResponse<CategoryGoodsDetailsBean>>() {
            @Override
            public void onError(final String msg, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(final HttpResponse<CategoryGoodsDetailsBean> httpResponse) {
                activity.dismissLoading();
                // Both lists are rebuilt for each response, so a repeated call replaces the
                // pictures instead of adding to them.
                listTop = new ArrayList<>();
                listBottom = new ArrayList<>();

                // Code 1 means success; any other code only shows the server message and leaves
                // the views untouched.
                if (httpResponse.getCode() == 1) {

                    // A null or empty picture list skips the image setup, but the text fields
                    // below are still filled.
                    if (httpResponse.getData().getPicturelist() != null) {
                        if (httpResponse.getData().getPicturelist().size() > 0) {

                            // Type 2 pictures go to the top carousel and type 3 pictures to the
                            // bottom list; other types are dropped. For types [2, 3, 2, 5] the top
                            // gets two pictures, the bottom gets one, and the type 5 picture is
                            // ignored.
                            for (int i = 0; i < httpResponse.getData().getPicturelist().size(); i++) {

                                //遍历集合
                                if (httpResponse.getData().getPicturelist().get(i).getPicture_type() == 2) {
                                    listTop.add(httpResponse.getData().getPicturelist().get(i));

                                }
                                if (httpResponse.getData().getPicturelist().get(i).getPicture_type() == 3) {
                                    listBottom.add(httpResponse.getData().getPicturelist().get(i));

                                }
                            }

                            // The carousel adapter is replaced only when there is at least one top
                            // picture; otherwise the pager keeps whatever it already had.
                            if (listTop.size() > 0) {
                                setHeadImage();
                            }
                            if (listBottom.size() > 0) {
                                commodityDetailBottomAdapter = new CommodityDetailBottomAdapter(listBottom);
                                // A vertical linear layout with nested scrolling turned off, so
                                // the list takes no part in nested scrolling with an enclosing
                                // scroll container.
                                activity.mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                activity.mRecyclerView.setAdapter(commodityDetailBottomAdapter);
                                activity.mRecyclerView.setNestedScrollingEnabled(false);
                            }
                        }
                    }

                    //设置数据
                    activity.price.setText("¥" + httpResponse.getData().getSale_price());
                    // Name and weight are joined with two spaces and a gram suffix, e.g. name
                    // Apple and weight 500 give "Apple  500g".
                    activity.commodity_name.setText(httpResponse.getData().getCommodity_name() + "  " + httpResponse.getData().getWeight() + "g");
                    activity.store_name.setText(httpResponse.getData().getStore_name());
                    //设置库存数量
                    activity.stockNumberText.setText("库存" + httpResponse.getData().getStock_number() + "份");
                    //赋值库存数量
                    activity.stockNumber = httpResponse.getData().getStock_number();
                    activity.salePrice = Double.valueOf(httpResponse.getData().getSale_price());
                    //跳转到店铺首页
                    activity.store_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, StoreActivity.class);
                            // The listener captures this response, so the store that opens comes
                            // from the most recently loaded detail; id and name travel as the
                            // store_id and store_name extras.
                            intent.putExtra("store_id", httpResponse.getData().getStore_id());
                            intent.putExtra("store_name", httpResponse.getData().getStore_name());
                            activity.startActivity(intent);
                        }
                    });
                    canBuy(httpResponse);


                }else {
                    activity.showToastMsg(httpResponse.getMessage());
                }

            }
        });
        // The request starts only after the subscriber is built; the callbacks above run later,
        // when the response or the error arrives.
        RetrofitMethod.getInstance().getCommodityDetail(commonSubscriber, map);
    }


    //设置轮播
    private void setHeadImage() {
        // One inflated item view per top picture, in list order, is handed to the pager adapter.
        List<View> list = new ArrayList<>();
        for (int i = 0; i < listTop.size(); i++) {
            View view = View.inflate(activity, R.layout.item, null);
            ImageView imageView = view.findViewById(R.id.image);
            // Glide shows empty_image while the picture loads and also when its URL fails.
            Glide.with(activity).load(listTop.get(i).getPicture_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(imageView);
            list.add(view);
        }
        homeImageAdapter = new HomeImageAdapter(activity, list);
        activity.headPictureViewPager.setAdapter(homeImageAdapter);
    }


    //根据店铺状态判断能否购买  0可购买
    private void canBuy(HttpResponse<CategoryGoodsDetailsBean> httpResponse) {
        // A store_enabled value of 0 shows the buy button and hides the unavailable one; any other
        // value does the reverse, so exactly one of the two is visible.
        if (httpResponse.getData().getStore_enabled() == 0) {
            activity.canNotBuy.setVisibility(View.GONE);
            activity.buy.setVisibility(View.VISIBLE);
        } else {
            activity.canNotBuy.setVisibility(View.VISIBLE);
            activity.buy.setVisibility(View.GONE);
        }
    }

}
