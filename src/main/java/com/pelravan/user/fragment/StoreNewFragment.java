/*
 * Shows a store's newest products. It hides the sort header bar (ll_top) and asks
 * StoreNewPresenter for commodity_store_all with type 2, using the store id from the host
 * activity's intent.
 */
package com.pelravan.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pelravan.user.R;
import com.pelravan.user.base.LazyFragment;
import com.pelravan.user.presenter.StoreNewPresenter;

import java.util.HashMap;
import java.util.Map;

public class StoreNewFragment extends LazyFragment {

    public RecyclerView mRecyclerView;
    private StoreNewPresenter storeNewPresenter;
    private int storeId;
    private LinearLayout top;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_store_new;
    }

    @Override
    protected void initViews() {
        initIntent();
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        top = (LinearLayout) mRootView.findViewById(R.id.ll_top);
        // The shared layout contains a header bar that this list does not use, so it is hidden.
        top.setVisibility(View.GONE);
        initListener();
    }

    @Override
    protected void lazyLoad() {
        storeNewPresenter = new StoreNewPresenter(this);
        // Unlike the full list, this request sends no page_index and no sort key.
        Map<String, Object> param = new HashMap<>();
        param.put("action", "commodity_store_all");
        param.put("store_id", storeId);
        param.put("type", 2);
        storeNewPresenter.getStoreAll(param);
    }

    private  void initIntent(){
        // Expects the host intent to carry extras. A missing "store_id" gives 0.
        Bundle bundle = getActivity().getIntent().getExtras();
        storeId = bundle.getInt("store_id");
    }

    private void initListener(){

    }


}
