/*
 * Displays one store's details. The id arrives as the "store_id" extra, which StoreActivity sends,
 * the views are bound, and a StoreInfoPresenter is created and asked for commodity_store_info for
 * that store. Unlike StoreActivity's request, this one carries no user id.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.StoreInfoPresenter;

import java.util.HashMap;
import java.util.Map;

public class StoreInfoActivity extends BaseActivity {

    private StoreInfoPresenter storeInfoPresenter;
    private int storeId;
    private ImageView back;
    /**
     * Public so code holding this activity, such as the presenter built in initData with this, can
     * reach them.
     */
    public TextView store_name;
    public TextView score;
    public TextView store_number;
    public TextView store_open_time;
    public TextView logistics_score;
    public TextView description_score;
    public TextView service_score;
    public ImageView head_photo;
    public ImageView sanitary_certificate;
    public ImageView business_license;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        // Only initData depends on storeId, so initIntent must run before it; initData stays after
        // initView so the views are bound before loading starts.
        initIntent();
        initView();
        initData();
        setTitle(true, "店铺信息");
    }

    private void initIntent() {
        // getInt returns 0 when store_id is absent, but getExtras() itself must be non-null.
        storeId = getIntent().getExtras().getInt("store_id");
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        head_photo = (ImageView) findViewById(R.id.head_photo);
        store_name = (TextView) findViewById(R.id.store_name);
        sanitary_certificate = (ImageView) findViewById(R.id.sanitary_certificate);
        business_license = (ImageView) findViewById(R.id.business_license);
        store_number = (TextView) findViewById(R.id.store_number);
        score = (TextView) findViewById(R.id.score);
        store_open_time = (TextView) findViewById(R.id.store_open_time);
        description_score = (TextView) findViewById(R.id.description_score);
        service_score = (TextView) findViewById(R.id.service_score);
        logistics_score = (TextView) findViewById(R.id.logistics_score);
    }

    private void initData() {
        storeInfoPresenter = new StoreInfoPresenter(this);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "commodity_store_info");
        map.put("store_id", storeId);
        storeInfoPresenter.getStoreInfo(map);
    }
}
