/*
 * Lists goods that match a search key taken from the host activity's intent, with price and sales
 * sort headers and pull-to-refresh paging. Every request is a map holding the action
 * "commodity_category_goods", the key and a page index, passed to the presenter that lazyLoad
 * creates. priceNo and soldNo hold the sort state shared by the header clicks and the refresh
 * listeners. 0 means off, 1 and 2 are the two directions, and at most one of them is nonzero.
 * Refreshes and header taps request page 1, while load-more asks for pageIndex + 1.
 */
package com.pelravan.user.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.base.LazyFragment;
import com.pelravan.user.presenter.GoodsSearchResultPresenter;

import java.util.HashMap;
import java.util.Map;

public class GoodsSearchResultFragment extends LazyFragment {
    private GoodsSearchResultPresenter goodsSearchResultPresenter;
    public RecyclerView mRecyclerView;
    private TextView price, sold;
    private RelativeLayout price_sort, sold_sort;
    /**
     * Each header sets the other to 0 when it switches on from 0, and its later taps happen only
     * while the other is already 0, so both values are never nonzero together.
     */
    private int priceNo = 0, soldNo = 0;
    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    public View include;
    String searchKey;
    /**
     * Public and only read in this class; onLoading requests the page after the value it holds.
     */
    public int pageIndex;


    @Override
    protected void initViews() {
        include = mRootView.findViewById(R.id.include);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        price = (TextView) mRootView.findViewById(R.id.price);
        sold = (TextView) mRootView.findViewById(R.id.sold);
        price_sort = (RelativeLayout) mRootView.findViewById(R.id.price_sort);
        sold_sort = (RelativeLayout) mRootView.findViewById(R.id.sold_sort);
        shSwipeRefreshLayout = (SHSwipeRefreshLayout) mRootView.findViewById(R.id.srl_category_result);

        // The included view is hidden as soon as the views are bound.
        include.setVisibility(View.GONE);
        initListener();

    }


    @Override
    protected void lazyLoad() {
        // Requires the host activity's intent to carry extras; if "search_key" is absent, the key
        // is null and is still sent in the map.
        searchKey = getActivity().getIntent().getExtras().getString("search_key");
        goodsSearchResultPresenter = new GoodsSearchResultPresenter(this);

        Map<String, Object> map = new HashMap<>();
        map.put("action", "commodity_category_goods");
        map.put("search_key", searchKey);
        // The first load sends no sort field and asks for page 1.
        map.put("page_index", 1);

        goodsSearchResultPresenter.categoryGoodsSearch(map);
    }

    private void initListener() {
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String, Object> map = new HashMap<>();
                map.put("action", "commodity_category_goods");
                map.put("search_key", searchKey);
                // At most one sort field goes into the map, matching the active header; with both
                // at 0 the request is unsorted. Example: after one price tap, priceNo is 1 and
                // soldNo is 0, so a refresh sends price_type 1.
                if (priceNo == 0 && soldNo != 0) {
                    map.put("sell_type", soldNo);
                } else if (priceNo != 0 && soldNo == 0) {
                    map.put("price_type", priceNo);
                }
                map.put("page_index", 1);
                goodsSearchResultPresenter.categoryGoodsSearch(map);
            }

            @Override
            public void onLoading() {
                Map<String, Object> map = new HashMap<>();
                map.put("action", "commodity_category_goods");
                map.put("search_key", searchKey);
                if (priceNo == 0 && soldNo != 0) {
                    map.put("sell_type", soldNo);
                } else if (priceNo != 0 && soldNo == 0) {
                    map.put("price_type", priceNo);
                }
                // Load-more repeats the current sort and asks for the page after pageIndex, so a
                // pageIndex of 3 requests page 4.
                map.put("page_index", pageIndex+1);
                goodsSearchResultPresenter.categoryGoodsSearch(map);
            }

            @Override
            public void onRefreshPulStateChange(float percent,
                                                int state) {
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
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
     * Each tap resets the sales header to its plain label, colour and no icon, then advances the
     * price sort. 0 goes to 1 with the up arrow and green text, and clears the sales state. 1 goes
     * to 2 with the down arrow. 2 returns to 1. After the first tap, price_type therefore
     * alternates 1, 2, 1, 2, and every tap sends a new page 1 request.
     */
    private void priceSort() {
        sold.setText("销量");
        sold.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_51));
        sold.setCompoundDrawables(null, null, null, null);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "commodity_category_goods");
        map.put("search_key", searchKey);
        Drawable drawableIsUp = ContextCompat.getDrawable(getActivity(),
                R.drawable.up_arrow_icon);
        Drawable drawableIsDown = ContextCompat.getDrawable(getActivity(),
                R.drawable.down_arrow_icon);
        // Bounds are required because setCompoundDrawables draws only drawables whose bounds have
        // already been set.
        drawableIsDown.setBounds(0, 0, drawableIsDown.getMinimumWidth(),
                drawableIsDown.getMinimumHeight());
        drawableIsUp.setBounds(0, 0, drawableIsUp.getMinimumWidth(),
                drawableIsUp.getMinimumHeight());

        if (priceNo == 0) {
            map.put("price_type", 1);
            map.put("page_index", 1);
            goodsSearchResultPresenter.categoryGoodsSearch(map);
            // The text colour changes only on the switch from 0; later taps keep this green until
            // the sales header resets it.
            price.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_green));
            price.setCompoundDrawables(null, null, drawableIsUp, null);
            price.setText("价低优先");
            priceNo = 1;
            soldNo = 0;
        } else if (priceNo == 1) {
            map.put("price_type", 2);
            map.put("page_index", 1);
            goodsSearchResultPresenter.categoryGoodsSearch(map);
            price.setCompoundDrawables(null, null, drawableIsDown, null);
            price.setText("价高优先");
            priceNo = 2;
        } else {
            map.put("price_type", 1);
            map.put("page_index", 1);
            goodsSearchResultPresenter.categoryGoodsSearch(map);
            price.setCompoundDrawables(null, null, drawableIsUp, null);
            price.setText("价低优先");
            priceNo = 1;
        }
    }

    /**
     * Mirrors priceSort for the sales header. The price header is reset, sell_type cycles 1, 2, 1
     * with up and down arrows, and priceNo is cleared only when soldNo leaves 0.
     */
    private void soldSort() {
        price.setText("价格");
        price.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_51));
        price.setCompoundDrawables(null, null, null, null);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "commodity_category_goods");
        map.put("search_key", searchKey);
        Drawable drawableIsUp = ContextCompat.getDrawable(getActivity(),
                R.drawable.up_arrow_icon);
        Drawable drawableIsDown = ContextCompat.getDrawable(getActivity(),
                R.drawable.down_arrow_icon);
        drawableIsDown.setBounds(0, 0, drawableIsDown.getMinimumWidth(),
                drawableIsDown.getMinimumHeight());
        drawableIsUp.setBounds(0, 0, drawableIsUp.getMinimumWidth(),
                drawableIsUp.getMinimumHeight());
        if (soldNo == 0) {
            map.put("sell_type", 1);
            map.put("page_index", 1);
            goodsSearchResultPresenter.categoryGoodsSearch(map);
            // The green colour is set only on the first tap; the 1 and 2 branches change just the
            // arrow and the label.
            sold.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_green));
            sold.setCompoundDrawables(null, null, drawableIsUp, null);
            sold.setText("销量优先");
            soldNo = 1;
            priceNo = 0;
        } else if (soldNo == 1) {
            map.put("sell_type", 2);
            map.put("page_index", 1);
            goodsSearchResultPresenter.categoryGoodsSearch(map);
            sold.setCompoundDrawables(null, null, drawableIsDown, null);
            sold.setText("销量最低");
            soldNo = 2;
        } else {
            map.put("sell_type", 1);
            map.put("page_index", 1);
            goodsSearchResultPresenter.categoryGoodsSearch(map);
            sold.setCompoundDrawables(null, null, drawableIsUp, null);
            sold.setText("销量优先");
            soldNo = 1;
        }
    }

    @Override
    protected int attachLayoutRes() {
        // Layout that holds the include, list, sort headers and refresh layout looked up in
        // initViews.
        return R.layout.activity_category;
    }
}
