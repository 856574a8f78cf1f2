/*
 * Shows a store page with two fragment tabs and the store's header details, and lets the user
 * toggle the store in their collection. initAll binds views and tabs, reads store_id, builds a
 * StorePresenter that requests commodity_store_info with the stored user id, then wires up clicks.
 * The store header opens StoreInfoActivity and the search text opens ShopSearchActivity, both
 * passed the same store_id. Toggling collection sends an update_collect request and, on a reply,
 * reruns initData to fetch the store info again.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.adapter.StoreAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.fragment.StoreAllFragment;
import com.pelravan.user.fragment.StoreNewFragment;
import com.pelravan.user.presenter.StorePresenter;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.MyToastUtil;
import com.pelravan.user.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @描述 查看店铺
 */

public class StoreActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager shop_ViewPager;
    /**
     * Parallel to mNameList: the same index in each list pairs a fragment with its tab title.
     */
    private List<Fragment> list;
    private List<String> mNameList;
    private LinearLayout shop_back;
    private StoreAdapter storeAdapter;
    public TextView store_name;
    private LinearLayout store;
    public ImageView shopImg;
    public TextView search_tx;
    public ImageView fenlei;
    private int storeId;
    private StorePresenter storePresenter;
    private RelativeLayout shop_search;
    public TextView tv_shop_collect;
    public ImageView iv_shop_collect;
    private LinearLayout ll_shop_collect;
    private LinearLayout shop_front;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        initAll();
    }
    int position = 0;

    private void initAll() {
        // storeId is read in initIntent, after the views exist and before initData and the
        // listeners use it.
        initView();
        initIntent();
        initData();
        initListener();
        setTitle();
    }

    private void initView() {
        shop_search = (RelativeLayout) findViewById(R.id.shop_search);
        fenlei = (ImageView) findViewById(R.id.fenlei);

        shop_back = (LinearLayout) findViewById(R.id.shop_back);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        shop_ViewPager = (ViewPager) findViewById(R.id.shop_ViewPager);
        store_name = (TextView) findViewById(R.id.store_name);
        store = (LinearLayout) findViewById(R.id.store);
        shopImg = (ImageView) findViewById(R.id.iv_shop_img);
        search_tx = (TextView) findViewById(R.id.search_tx);
        tv_shop_collect = (TextView) findViewById(R.id.tv_shop_collect);
        iv_shop_collect = (ImageView) findViewById(R.id.iv_shop_collect);
        ll_shop_collect = (LinearLayout) findViewById(R.id.ll_shop_collect);
        initViewPager();
    }

    private void initIntent() {
        storeId = getIntent().getExtras().getInt("store_id");
    }

    private void initData() {
        storePresenter = new StorePresenter(this);

        Map<String, Object> map = new HashMap<>();
        map.put("action", "commodity_store_info");
        map.put("store_id", storeId);
        // Unlike StoreInfoActivity's request for the same action, this one includes the stored
        // user id.
        map.put("user_id", SPUtil.getShareString("userId"));
        storePresenter.getStoreInfo(map);
    }

    public void initListener() {
        shop_search.setVisibility(View.VISIBLE);
        shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreActivity.this.finish();
            }
        });
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreActivity.this, StoreInfoActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
            }
        });
          search_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreActivity.this, ShopSearchActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
            }
        });
         ll_shop_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCollect();
            }
        });

    }

    public void initViewPager() {
        list = new ArrayList<>();
        mNameList = new ArrayList<>();
        mNameList.add("全部宝贝");
        mNameList.add("新品上架");
        list.add(new StoreAllFragment());
        list.add(new StoreNewFragment());
        storeAdapter = new StoreAdapter(getSupportFragmentManager(), list, mNameList);
        shop_ViewPager.setAdapter(storeAdapter);
        // Tabs are created from the pager's adapter, so they follow the order of list and
        // mNameList.
        mTabLayout.setupWithViewPager(shop_ViewPager);
    }

    private void cancelCollect() {
        String userId = SPUtil.getShareString("userId");
        // Requires login: with no stored user id a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(userId)) {
            MyToastUtil.toastShort("请先登录");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("action", "update_collect");
        // collect_type is chosen from the label currently shown, 2 when it reads "收藏" and 1 for
        // any other text, so the label must match the server state before a tap.
        if (TextUtils.equals("收藏",tv_shop_collect.getText().toString())) {
            map.put("collect_type", 2);
        } else {
            map.put("collect_type", 1);
        }
        // The store id travels in commodity_id, with type set to 2 alongside it.
        map.put("commodity_id", storeId);
        map.put("type", 2);
        map.put("user_id", userId);

        CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {

            @Override
            public void onError(String message, int code) {
                // Errors leave the label unchanged, so the next tap sends the same collect_type
                // again.
                dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                dismissLoading();
                // initData builds a new StorePresenter and requests the store info again; the
                // label is not changed directly here.
                initData();
            }
        });
        RetrofitMethod.getInstance().cancelCollect(commonSubscriber, map);
    }
}
