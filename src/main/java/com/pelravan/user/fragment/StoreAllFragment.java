/*
 * Shows one store's full product list in a RecyclerView, with pull-to-refresh, load-more and two
 * sort headers for price and sales. Every request goes through StoreAllPresenter.getStoreAll with
 * a map holding action commodity_store_all, the store id read from the host activity's intent, and
 * type 1. The header state kept in priceNo and soldNo decides which sort key, if any, is added.
 * The presenter is only created in lazyLoad, so the header clicks and pull callbacks expect
 * lazyLoad to have run first.
 */
package com.pelravan.user.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.base.LazyFragment;
import com.pelravan.user.presenter.StoreAllPresenter;

import java.util.HashMap;
import java.util.Map;

public class StoreAllFragment extends LazyFragment {

    public RecyclerView mRecyclerView;
    private StoreAllPresenter storeAllPresenter;
    private int storeId;
    private  RelativeLayout price_sort;
    private  RelativeLayout sold_sort;
    private  TextView price;
    private  TextView sold;

    /**
     * Price sort state: 0 is inactive, 1 shows the up arrow and sends price_type 1, and 2 shows
     * the down arrow and sends price_type 2. soldNo uses the same codes for sell_type.
     */
    private int  priceNo = 0;
    private int soldNo = 0;
    /**
     * Load-more asks for page pageIndex + 1.
     */
    public int pageIndex;
    public SHSwipeRefreshLayout shSwipeRefreshLayout;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_store_all;
    }

    /**
     * Views are looked up before initListener and initRefreshLayout, because those attach
     * listeners to them.
     */
    @Override
    protected void initViews() {
        price = (TextView) mRootView.findViewById(R.id.price);
        sold = (TextView) mRootView.findViewById(R.id.sold);
        price_sort = (RelativeLayout) mRootView.findViewById(R.id.price_sort);
        sold_sort =(RelativeLayout) mRootView.findViewById(R.id.sold_sort);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        shSwipeRefreshLayout = (SHSwipeRefreshLayout) mRootView.findViewById(R.id.srl_store_all);
        initIntent();
        initListener();
        initRefreshLayout();
    }

    @Override
    protected void lazyLoad() {
        // First request: page 1 with no sort key, which gives the server's default order.
        storeAllPresenter = new StoreAllPresenter(this);
        Map<String, Object> param = new HashMap<>();
        param.put("action", "commodity_store_all");
        param.put("store_id", storeId);
        param.put("type", "1");
        param.put("page_index", 1);
        storeAllPresenter.getStoreAll(param);
    }

    private  void initIntent(){
        // Expects the host activity's intent to carry extras. Bundle.getInt returns 0 when
        // "store_id" is absent.
        Bundle bundle = getActivity().getIntent().getExtras();
        storeId = bundle.getInt("store_id");
    }

    private void initRefreshLayout(){
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String, Object> param1 = new HashMap<>();
                param1.put("action", "commodity_store_all");
                param1.put("store_id", storeId);
                param1.put("type", "1");
                // At most one sort key is sent. Choosing a header from state 0 resets the other
                // counter, so both are never non-zero together. With both at zero, no key is
                // added.
                if(priceNo == 0 && soldNo != 0){
                    param1.put("sell_type", soldNo);
                }else if(priceNo != 0 && soldNo == 0){
                    param1.put("price_type", priceNo);
                }
                // A refresh always restarts at page 1 and keeps the current sort.
                param1.put("page_index", 1);
                storeAllPresenter.getStoreAll(param1);
            }

            @Override
            public void onLoading() {
                Map<String, Object> param2 = new HashMap<>();
                param2.put("action", "commodity_store_all");
                param2.put("store_id", storeId);
                param2.put("type", "1");
                if(priceNo == 0 && soldNo != 0){
                    param2.put("sell_type", soldNo);
                }else if(priceNo != 0 && soldNo == 0){
                    param2.put("price_type", priceNo);
                }
                // Builds the same map as a refresh but asks for the next page. For example,
                // pageIndex 3 gives page_index 4.
                param2.put("page_index", pageIndex+1);
                storeAllPresenter.getStoreAll(param2);
            }

            // These pull-progress callbacks are required by the listener interface and do nothing
            // here.
            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });

    }

    private void initListener(){
        price_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceSort();
            }
        });
        sold_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soldSort();
            }
        });
    }

    /**
     * Handles a tap on the price header. It clears the sales header's highlight and arrow, then
     * steps priceNo and requests page 1 with the matching price_type.
     */
    private void priceSort(){
        sold.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_black_51));
        sold.setCompoundDrawables(null,null,null,null);
        Map<String, Object> param = new HashMap<>();
        param.put("action", "commodity_store_all");
        param.put("type",1);
        param.put("store_id", storeId);
        Drawable image = ContextCompat.getDrawable(getActivity(),R.drawable.up_arrow_icon);
        Drawable image2 = ContextCompat .getDrawable(getActivity(),R.drawable.down_arrow_icon);
        // setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
        // arrows would have zero size.
        image2.setBounds(0,0,image2.getMinimumWidth(),image2.getMinimumHeight());
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        // Cycle from a fresh state: the first tap moves 0 to 1 (highlight plus up arrow), the
        // second moves 1 to 2 (down arrow), and the third moves 2 back to 1. The text color is
        // only set on the first tap because later taps keep it.
        if(priceNo == 0){
            param.put("price_type", 1);
            param.put("page_index",1);
            storeAllPresenter.getStoreAll(param);
            price.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_green));
            price.setCompoundDrawables(null,null,image,null);
            priceNo = 1;
            // Clears the sales sort so the refresh and load-more callbacks send only price_type.
            soldNo = 0;
        }else if(priceNo == 1){
            param.put("price_type", 2);
            param.put("page_index",1);
            storeAllPresenter.getStoreAll(param);
            price.setCompoundDrawables(null,null,image2,null);
            priceNo = 2;
        }else {
            param.put("price_type", 1);
            param.put("page_index",1);
            storeAllPresenter.getStoreAll(param);
            price.setCompoundDrawables(null,null,image,null);
            priceNo = 1;
        }
    }

    /**
     * Mirror of priceSort for the sales header. It steps soldNo through 0, 1, 2, 1, 2 and sends
     * sell_type.
     */
    private void soldSort() {
        price.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_black_51));
        price.setCompoundDrawables(null,null,null,null);
        Map<String, Object> param = new HashMap<>();
        param.put("action", "commodity_store_all");
        param.put("type",1);
        param.put("store_id", storeId);
        Drawable image = ContextCompat.getDrawable(getActivity(),R.drawable.up_arrow_icon);
        Drawable image2 = ContextCompat .getDrawable(getActivity(),R.drawable.down_arrow_icon);
        image2.setBounds(0,0,image2.getMinimumWidth(),image2.getMinimumHeight());
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        if(soldNo == 0){
            param.put("sell_type", 1);
            param.put("page_index",1);
            storeAllPresenter.getStoreAll(param);
            sold.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_green));
            sold.setCompoundDrawables(null,null,image,null);
            soldNo = 1;
            // Clears the price sort so that only sell_type is sent from now on.
            priceNo = 0;
        }else if(soldNo == 1){
            param.put("sell_type", 2);
            param.put("page_index",1);
            storeAllPresenter.getStoreAll(param);
            sold.setCompoundDrawables(null,null,image2,null);
            soldNo = 2;
        }else {
            param.put("sell_type", 1);
            param.put("page_index",1);
            storeAllPresenter.getStoreAll(param);
            sold.setCompoundDrawables(null,null,image,null);
            soldNo = 1;
        }
    }

    /**
     * Resets both sort states and both headers to the default color with no arrow. After this,
     * refresh and load-more send no sort key.
     */
    private void initial(){
        soldNo = 0;
        priceNo = 0;
        price.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_black_51));
        price.setCompoundDrawables(null,null,null,null);
        sold.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_black_51));
        sold.setCompoundDrawables(null,null,null,null);
    }
}
