/*
 * Loads the home screen data and binds it into HomeFragment. Both requests go through
 * RetrofitMethod with the stored ChinaId, or a fixed id when none is stored. getApp fills the
 * rounded ad image and its click routing, the commodity list, the category icon grid and the
 * carousel. getMessages puts a pushed message text into the home message view. The commodity list
 * is rebuilt on every successful getApp. The icon grid and the carousel are built only while their
 * adapters are null, so they are set once per presenter. Every reply, success or error, ends the
 * fragment's refresh indicator.
 */
package com.pelravan.user.presenter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.activity.WebViewActivity;
import com.pelravan.user.adapter.CVAdapter;
import com.pelravan.user.adapter.HomeIconAdapter;
import com.pelravan.user.adapter.HomeMoreAdapter;
import com.pelravan.user.bean.MessagePushBean;
import com.pelravan.user.fragment.HomeFragment;
import com.pelravan.user.model.AppHomeBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.CornerTransform;
import com.pelravan.user.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter {
    private HomeFragment fragment;


    private HomeIconAdapter homeIconAdapter;
    private CVAdapter cvAdapter;
    private HomeMoreAdapter homeMoreAdapter;
    /**
     * Reset to an empty list at the start of each request, and replaced by the server's banner
     * list only when the carousel adapter is first created.
     */
    private List<AppHomeBean.BannerBean> banner;

    public HomePresenter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only a reply with code 1 changes the screen; other codes and errors only stop the refresh
     * and fade the fragment in.
     */
    public void getApp() {
        banner = new ArrayList<AppHomeBean.BannerBean>();
        CommonSubscriber<HttpResponse<AppHomeBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<AppHomeBean>>() {
            @Override
            public void onError(String msg, int code) {
                fragment.swipeRefreshLayout.finishRefresh();
                fragment.fadeIn();
            }

            @Override
            public void onNext(HttpResponse<AppHomeBean> response) {
                fragment.swipeRefreshLayout.finishRefresh();
                fragment.fadeIn();

                if (response.getCode() == 1) {
                    final List<AppHomeBean.BannersBean> banners = response.getData().getBanners();

                    // With banners, the first one is drawn with 50-radius rounded corners. Jump
                    // type 2 switches the category page through MainActivity using its sort order,
                    // and any other type opens WebViewActivity with its URL.
                    if (banners.size() != 0) {
                        final AppHomeBean.BannersBean bannersBean = banners.get(0);

                        if (banners.size() != 0) {
                            RequestOptions options = new RequestOptions().transform(new CornerTransform(50));
                            Glide.with(fragment.getActivity()).load(bannersBean.getBanner_img_url()).apply(options).into(fragment.getGuangGaoz());
                        }
                        fragment.getGuangGaoz().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (bannersBean.getJump_type() == 2) {
                                    ((MainActivity) fragment.getActivity()).selectClassify2(bannersBean.getSort_order());
                                } else {
                                    Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                                    intent.putExtra("url", bannersBean.getType_url());
                                    fragment.getActivity().startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // With no banners, a bundled drawable is shown and no new click listener
                        // is set, so a listener from an earlier reply stays on the view.
                        RequestOptions options = new RequestOptions().transform(new CornerTransform(50));
                        Glide.with(fragment.getActivity()).load(R.drawable.timg).apply(options).into(fragment.getGuangGaoz());
                    }

                    // Rebuilt on each successful reply, so refreshing replaces the commodity list.
                    homeMoreAdapter = new HomeMoreAdapter(response.getData().getCommodity());
                    fragment.moreRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                    fragment.moreRecyclerView.setAdapter(homeMoreAdapter);
                    fragment.moreRecyclerView.setNestedScrollingEnabled(false);

                    // Built once; the first category id is saved in SPUtil.CategoryId for other
                    // screens, and a click passes the category at that position from the reply
                    // captured here to MainActivity.
                    if (homeIconAdapter == null) {
                        final List<AppHomeBean.CategoryBean> category = response.getData().getCategory();
                        if (category != null && category.size() != 0) {
                            SPUtil.CategoryId = category.get(0).getId();
                        }

                        homeIconAdapter = new HomeIconAdapter(category);
                        // The category icons are laid out four per row.
                        fragment.iconRecycle.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
                        homeIconAdapter.setOnItemClickListener(new HomeIconAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                ((MainActivity) fragment.getActivity()).selectClassify(response.getData().getCategory().get(position));
                            }
                        });
                        fragment.iconRecycle.setAdapter(homeIconAdapter);
                        fragment.iconRecycle.setNestedScrollingEnabled(false);

                    }

                    // Built once, so the carousel keeps its first banner list even after later
                    // refreshes.
                    if (cvAdapter == null) {
                        banner = response.getData().getBanner();
                        cvAdapter = new CVAdapter(fragment.getActivity(), banner);
                        fragment.getCarouselView().setAdapter(cvAdapter);
                    }
                }
            }
        });

        // An empty stored area id falls back to a fixed id so the request still has a region.
        String id = SPUtil.getShareString(SPUtil.ChinaId);
        if (TextUtils.isEmpty(id)) {
            id = "330302";
        }
        RetrofitMethod.getInstance().getApp(subscriber, id);
    }

    /**
     * Fetches the home message for the same area id, falling back to the same fixed id.
     */
    public void getMessages() {
        banner = new ArrayList<AppHomeBean.BannerBean>();
        CommonSubscriber<HttpResponse<MessagePushBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<MessagePushBean>>() {
            @Override
            public void onError(String msg, int code) {
                fragment.swipeRefreshLayout.finishRefresh();

            }

            @Override
            public void onNext(HttpResponse<MessagePushBean> response) {
                fragment.swipeRefreshLayout.finishRefresh();

                if (response.getCode() == 1) {
                    // Appending an empty string turns the message value into text before it is
                    // shown.
                    fragment.getHomeMessage().setText(response.getData().getMessage() + "");


                }
            }
        });

        String id = SPUtil.getShareString(SPUtil.ChinaId);
        if (TextUtils.isEmpty(id)) {
            id = "330302";
        }
        RetrofitMethod.getInstance().getMessages(subscriber, id);
    }
}
