/*
 * Lists the child orders of one parent order. onCreate reads parent_order_id from the extras,
 * finds the RecyclerView, then asks ChildrenOrderPresenter, which is given this activity, for the
 * list with action commodity_children_order_list. initIntent must run before initData so the id is
 * set when the request map is built.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.ChildrenOrderPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 拆单详情
 */

public class ChildrenOrderActivity extends BaseActivity {

    private RecyclerView mRecycler;

    private ChildrenOrderPresenter childrenOrderPresenter;

    private String parentOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_son_order);
        initIntent();
        initView();
        initData();

    }

    private void initIntent(){


        Bundle bundle = getIntent().getExtras();
        parentOrderId = bundle.getString("parent_order_id");




    }

    private void initView(){

        mRecycler = (RecyclerView) findViewById(R.id.mRecyclerView);

    }

    /**
     * No page index is sent; the request carries only the action and the parent id.
     */
    private void initData(){
        childrenOrderPresenter = new ChildrenOrderPresenter(this);
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("action","commodity_children_order_list");
        params.put("parent_order_id",parentOrderId);
        childrenOrderPresenter.getChildrenOrderList(params);
    }

}
