/*
 * Shows the goods of one category and lets the user re-query them sorted by price or by sales.
 * onCreate reads the category id from the intent extras, finds the views, then asks
 * CategoryPresenter for page 1. Every later query builds a fresh parameter map with the same
 * action and category id and hands it to categorySearch; these queries come from pull-to-refresh,
 * load-more and the two sort taps. The sort counters priceNo and soldNo are shared by the sort
 * handlers and the refresh listener, so refreshes and page loads repeat whichever sort is active.
 */
package com.pelravan.user.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.CategoryPresenter;

import java.util.HashMap;
import java.util.Map;

public class CategoryActivity extends BaseActivity {

    public RecyclerView mRecyclerView;
    /**
     * Page last loaded; onLoading asks for pageIndex+1. Nothing in this class assigns it, so it
     * stays 0 unless code outside this class sets it.
     */
    public int pageIndex;
    public SHSwipeRefreshLayout shSwipeRefreshLayout;

    private int category_id;
    private String categoryName;

    //排序字段
    private RelativeLayout price_sort, sold_sort;
    private TextView price, sold;
    /**
     * Sort state per column: 0 means not sorted by this column, 1 shows the up arrow and 2 the
     * down arrow. The handlers keep at most one of priceNo and soldNo nonzero, because turning one
     * column on from 0 resets the other to 0.
     */
    private int priceNo = 0;
    private int soldNo = 0;

    private CategoryPresenter categoryPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Order matters: initData sends category_id read by initIntent, and initListener attaches
        // listeners to views found by initView.
        initIntent();
        initView();
        initData();
        initListener();
    }

    public void initIntent(){
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the category_id extra is absent.
        category_id = bundle.getInt("category_id");
        categoryName = bundle.getString("category_name");
    }

    public void initView(){
        price = (TextView) findViewById(R.id.price);
        sold = (TextView) findViewById(R.id.sold);

        price_sort = (RelativeLayout) findViewById(R.id.price_sort);
        sold_sort = (RelativeLayout) findViewById(R.id.sold_sort);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        shSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.srl_category_result) ;
    }

    public void initData(){
        categoryPresenter = new CategoryPresenter(this);
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("action","commodity_category_goods");
        params.put("category_id",category_id);
        // The first query has no sort key and always starts at page 1.
        params.put("page_index",1);
        categoryPresenter.categorySearch(params);
    }

    public void initListener(){
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("action","commodity_category_goods");
                params.put("category_id",category_id);
                // Adds only the active column's key; since the sort handlers never leave both
                // counters nonzero, these branches cover every sorted state, and with both at 0
                // the request carries no sort key.
                if(priceNo == 0 && soldNo != 0 ){
                    params.put("sell_type",soldNo);
                }else if(priceNo != 0 && soldNo == 0 ){
                    params.put("price_type",priceNo);
                }
                // A refresh restarts at page 1 but keeps the current sort.
                params.put("page_index",1);
                categoryPresenter.categorySearch(params);
            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoading() {
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("action","commodity_category_goods");
                params.put("category_id",category_id);
                if(priceNo == 0 && soldNo != 0 ){
                    params.put("sell_type",soldNo);
                }else if(priceNo != 0 && soldNo == 0 ){
                    params.put("price_type",priceNo);
                }
                // Load-more keeps the same sort and asks for the next page; for example, pageIndex
                // 2 requests page 3.
                params.put("page_index",pageIndex+1);
                categoryPresenter.categorySearch(params);
            }
        });

        price_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceSort();
            }
        });

        sold_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soldSort();
            }
        });
    }

    /**
     * Cycles the price column through 0, 1, 2, 1, 2 and so on, sending price_type equal to the new
     * state and always page 1. Example: three taps from unsorted send price_type 1, 2, 1 with up,
     * down, up arrows. The sales label is first reset to the default colour without an arrow.
     */
    private void priceSort(){

        sold.setTextColor(ContextCompat.getColor(CategoryActivity.this,R.color.text_black_51));
        sold.setCompoundDrawables(null,null,null,null);

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("action","commodity_category_goods");
        params.put("category_id",category_id);
        Drawable upDrawable = ContextCompat.getDrawable(this,R.drawable.up_arrow_icon);
        Drawable downDrawable = ContextCompat.getDrawable(this , R.drawable.down_arrow_icon);
        // setCompoundDrawables draws nothing without bounds, so both arrows are sized to their
        // minimum width and height.
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        if(priceNo == 0) {
            params.put("price_type",1);
            params.put("page_index",1);
            categoryPresenter.categorySearch(params);
            price.setTextColor(ContextCompat.getColor(this,R.color.app_green));
            price.setCompoundDrawables(null, null, upDrawable, null);
            priceNo = 1;
            // Entering from the other column clears soldNo so later refreshes send only
            // price_type. The green colour is set only here because later taps keep it.
            soldNo = 0;
        }else if(priceNo == 1) {
            params.put("price_type",2);
            params.put("page_index",1);
            categoryPresenter.categorySearch(params);
            price.setCompoundDrawables(null, null, downDrawable, null);
            priceNo = 2;
        }else {
            params.put("price_type",1);
            params.put("page_index",1);
            categoryPresenter.categorySearch(params);
            price.setCompoundDrawables(null, null, upDrawable, null);
            priceNo = 1;
        }
    }

    /**
     * Mirrors priceSort for sales: sell_type follows the cycle 1, 2, 1, 2, and the price label is
     * reset first.
     */
    private void soldSort(){

        price.setTextColor(ContextCompat.getColor(CategoryActivity.this,R.color.text_black_51));
        price.setCompoundDrawables(null,null,null,null);

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("action","commodity_category_goods");
        params.put("category_id",category_id);
        Drawable upDrawable = ContextCompat.getDrawable(this,R.drawable.up_arrow_icon);
        Drawable downDrawable = ContextCompat.getDrawable(this , R.drawable.down_arrow_icon);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());

        if(soldNo == 0) {
            params.put("sell_type",1);
            params.put("page_index",1);
            categoryPresenter.categorySearch(params);
            sold.setTextColor(ContextCompat.getColor(this,R.color.app_green));
            sold.setCompoundDrawables(null, null, upDrawable, null);
            soldNo = 1;
            // Clearing priceNo keeps the at-most-one-active rule the refresh listener relies on.
            priceNo = 0;
        }else if(soldNo == 1) {
            params.put("sell_type",2);
            params.put("page_index",1);
            categoryPresenter.categorySearch(params);
            sold.setCompoundDrawables(null, null, downDrawable, null);
            soldNo = 2;
        }else {
            params.put("sell_type",1);
            params.put("page_index",1);
            categoryPresenter.categorySearch(params);
            sold.setCompoundDrawables(null, null, upDrawable, null);
            soldNo = 1;
        }
    }

}
