/*
 * Shows a store's home page: it reads the store id from the host activity's intent and asks
 * StoreHomePresenter for commodity_store_home data, which fills mRecyclerView.
 */
package com.pelravan.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.pelravan.user.R;
import com.pelravan.user.base.LazyFragment;
import com.pelravan.user.presenter.StoreHomePresenter;

import java.util.HashMap;
import java.util.Map;

public class StoreHomeFragment extends LazyFragment {

    public RecyclerView mRecyclerView;
    private StoreHomePresenter storeHomePresenter;
    private int storeId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_store_home;
    }

    @Override
    protected void initViews() {
        initIntent();
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
    }

    @Override
    protected void lazyLoad() {
        // The presenter is created at load time and sends only the action and store id, without
        // paging or sort.
        storeHomePresenter = new StoreHomePresenter(this);
        Map<String, Object> param = new HashMap<>();
        param.put("action", "commodity_store_home");
        param.put("store_id", storeId);
        storeHomePresenter.getStoreHome(param);
    }

    private  void initIntent(){
        // Expects the host intent to carry extras. A missing "store_id" gives 0.
        Bundle bundle = getActivity().getIntent().getExtras();
        storeId = bundle.getInt("store_id");
    }
}
