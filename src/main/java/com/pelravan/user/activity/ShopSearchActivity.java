/*
 * Searches goods inside one store while the user types. The store id comes from the launching
 * intent's "store_id" extra. The presenter is then created, and a text watcher sends a
 * commodity_category_goods request with the store id and the current text after every edit that
 * leaves the field non-empty. The back button closes the screen.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.ShopSearchPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @描述 店铺内的搜索
 */

public class ShopSearchActivity extends BaseActivity {


    public EditText searchKey;
    private TextView back, search;
    public RecyclerView mRecyclerView;
    /**
     * Stays 0 unless initIntent reads a store_id; 0 is also what getInt returns when the key is
     * absent.
     */
    int storeId;
    private ShopSearchPresenter shopSearchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        // initData must run before initListener so the presenter exists before the watcher can
        // fire.
        initView();
        initIntent();
        initData();
        initListener();
        setTitle();
    }

    private void initView() {
        searchKey = (EditText) findViewById(R.id.et_search_key);
        back = (TextView) findViewById(R.id.tv_shopSearch_back);
        search = (TextView) findViewById(R.id.tv_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    }

    private void initIntent() {
        if (getIntent() != null) {
            // Assumes the extras exist; StoreActivity sends store_id as an int, which this reads.
            storeId = getIntent().getExtras().getInt("store_id");
        } else {
            showToast("网络异常,请重新打开搜索页");
        }
    }

    private void initData() {
        shopSearchPresenter = new ShopSearchPresenter(this);
    }

    private void initListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on each edit, so typing "ab" sends one request for "a" and then one for
                // "ab"; an emptied field sends nothing.
                if (searchKey.getText().length() > 0) {

                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "commodity_category_goods");
                    map.put("store_id", storeId);
                    map.put("search_key", searchKey.getText().toString());
                    shopSearchPresenter.shopSearch(map);
                }
            }
        });
    }
}
