/*
 * Lists the stores that match a search key from the host activity's intent, with pull-to-refresh,
 * load-more and two sort toggles, by score and by sales, of which at most one is active. Every
 * request goes through ShopSearchResultPresenter.categoryStoreSearch as a map of action,
 * search_key, page_index and at most one sort key, score_type or sell_type. initViews binds the
 * list, its adapter and the listeners; lazyLoad reads the key, creates the presenter and requests
 * page 1, and the listeners use that presenter. collectStoreListBeans backs resultAdapter2, and
 * item clicks index into it by adapter position to open a store or one of its top commodities.
 */
package com.pelravan.user.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.StoreActivity;
import com.pelravan.user.adapter.ShopSearchResultAdapter2;
import com.pelravan.user.base.LazyFragment;
import com.pelravan.user.bean.SearchCategoryStoreBean;
import com.pelravan.user.presenter.ShopSearchResultPresenter;
import com.pelravan.user.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSearchResultFragment extends LazyFragment {
    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    /**
     * Only read in this class, by load-more, which asks for pageIndex + 1; for example 3 requests
     * page 4.
     */
    public int pageIndex;
    /**
     * The same list object is handed to resultAdapter2, so the adapter shows whatever this list
     * holds, and click positions index straight into it.
     */
    public List<SearchCategoryStoreBean.StoreListBean> collectStoreListBeans;
    public ShopSearchResultAdapter2 resultAdapter2;
    /**
     * Set in lazyLoad and used by the two sort requests; refresh and load-more read the key from
     * the intent again instead.
     */
    String searchKey;

    /**
     * Created in lazyLoad; every list request in this class goes through it.
     */
    private ShopSearchResultPresenter shopSearchResultPresenter;

    private TextView sold, score;
    private RelativeLayout sold_sort, score_sort;
    /**
     * Score sort state: 0 none, 2 high score first, 1 low score first.
     */
    private int scoreNo = 0;//默认
    /**
     * Sales sort state: 0 none, 1 lowest sales first, 2 highest first. At most one of scoreNo and
     * soldNo is non-zero.
     */
    private int soldNo = 0;
    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_category_shop;
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        score = (TextView) mRootView.findViewById(R.id.score);
        sold = (TextView) mRootView.findViewById(R.id.sold);
        score_sort = (RelativeLayout) mRootView.findViewById(R.id.score_sort);
        sold_sort = (RelativeLayout) mRootView.findViewById(R.id.sold_sort);
        shSwipeRefreshLayout = (SHSwipeRefreshLayout) mRootView.findViewById(R.id.srl_category_shop);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is created before the adapter so that both share one instance.
        collectStoreListBeans = new ArrayList<>();
        resultAdapter2 = new ShopSearchResultAdapter2(R.layout.item_shop_search_result, collectStoreListBeans, getContext());
        mRecyclerView.setAdapter(resultAdapter2);
        // Only child-view clicks are handled; the child ids are listed in the switch of
        // onItemChildClickListener.
        resultAdapter2.setOnItemChildClickListener(onItemChildClickListener);
        initListener();
    }

    @Override
    protected void lazyLoad() {
        // Needs the host activity's intent to carry extras with a search_key entry, because
        // getExtras() is dereferenced directly.
        searchKey = getActivity().getIntent().getExtras().getString("search_key");
        shopSearchResultPresenter = new ShopSearchResultPresenter(this);
        Map<String, Object> paramsCate = new HashMap<String, Object>();
        paramsCate.put("action", "commodity_category_store");
        paramsCate.put("search_key", getActivity().getIntent().getExtras().getString("search_key"));
        // The first load asks for page 1 and sends no sort key, which matches scoreNo and soldNo
        // both being 0 at this point.
        paramsCate.put("page_index", 1);
        shopSearchResultPresenter.categoryStoreSearch(paramsCate);
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is taken as an index into collectStoreListBeans, the adapter's backing
            // list.
            SearchCategoryStoreBean.StoreListBean bean = collectStoreListBeans.get(position);
            switch (view.getId()) {
                case R.id.tv_go_store:
                    Intent intent = new Intent(getContext(), StoreActivity.class);
                    intent.putExtra("store_id", bean.getId());
                    intent.putExtra("store_name", bean.getStore_name());
                    intent.putExtra("", bean.getHead_photo_url());

                    getContext().startActivity(intent);
                    break;
                case R.id.iv_top0:
                    // Each top-item image checks the list size before reading its index, so a
                    // store with only two top commodities does nothing when iv_top2 is tapped.
                    if (bean.getTop3Commoditys().size() > 0) {
                        Intent intent1 = new Intent(getContext(), GoodsDetailActivity.class);
                        int id0 = bean.getTop3Commoditys().get(0).getId();
                        // The detail page address combines the stored ChinaId with the commodity
                        // id, and the id is also passed on its own as an extra.
                        intent1.putExtra("url", String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), id0));
                        intent1.putExtra("id", id0);
                        getContext().startActivity(intent1);
                    }
                    break;
                case R.id.iv_top1:
                    if (bean.getTop3Commoditys().size() > 1) {
                        Intent intent2 = new Intent(getContext(), GoodsDetailActivity.class);
                        int id1 = bean.getTop3Commoditys().get(1).getId();
                        intent2.putExtra("url", String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), id1));
                        intent2.putExtra("id", id1);
                        getContext().startActivity(intent2);
                    }
                    break;

                case R.id.iv_top2:
                    if (bean.getTop3Commoditys().size() > 2) {
                        Intent intent3 = new Intent(getContext(), GoodsDetailActivity.class);
                        int id2 = bean.getTop3Commoditys().get(2).getId();
                        intent3.putExtra("url", String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), id2));
                        intent3.putExtra("id", id2);
                        getContext().startActivity(intent3);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initListener() {
        // Refresh and load-more build the same parameters and differ only in page_index.
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String, Object> paramsCate = new HashMap<String, Object>();
                paramsCate.put("action", "commodity_category_store");
                paramsCate.put("search_key", getActivity().getIntent().getExtras().getString("search_key"));
                // Refresh and load-more resend whichever single sort is active.
                if (scoreNo == 0 && soldNo != 0) {
                    paramsCate.put("sell_type", soldNo);
                } else if (scoreNo != 0 && soldNo == 0) {
                    paramsCate.put("score_type", scoreNo);
                }
                // Refresh always restarts from page 1, keeping the current sort.
                paramsCate.put("page_index", 1);
                shopSearchResultPresenter.categoryStoreSearch(paramsCate);
            }

            @Override
            public void onLoading() {
                Map<String, Object> paramsCate = new HashMap<String, Object>();
                paramsCate.put("action", "commodity_category_store");
                paramsCate.put("search_key", getActivity().getIntent().getExtras().getString("search_key"));
                // If neither sort is active, no sort key is sent; both being non-zero cannot
                // happen because each sort method clears the other counter.
                if (scoreNo == 0 && soldNo != 0) {
                    paramsCate.put("sell_type", soldNo);
                } else if (scoreNo != 0 && soldNo == 0) {
                    paramsCate.put("score_type", scoreNo);
                }
                // Asks for the page after pageIndex, so the next page follows from whatever
                // pageIndex currently holds.
                paramsCate.put("page_index", pageIndex + 1);
                shopSearchResultPresenter.categoryStoreSearch(paramsCate);
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {
            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {
            }
        });

        // Each header click goes to its sort method, which also resets the other header to its
        // default look.
        score_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreSort();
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
     * Resets the sales header to its default, then cycles the score sort 0 -> 2 -> 1 -> 2 and so
     * on, clearing soldNo and requesting page 1 with the new score_type each time.
     */
    private void scoreSort() {
        sold.setText("销量");
        sold.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_51));
        sold.setCompoundDrawables(null, null, null, null);
        Map<String, Object> paramsCate = new HashMap<String, Object>();
        paramsCate.put("action", "commodity_category_store");
        paramsCate.put("search_key", searchKey);
        // setCompoundDrawables draws a drawable using its own bounds, so both arrows get bounds
        // equal to their intrinsic minimum size; with no bounds set they would not appear.
        Drawable drawableUp = ContextCompat.getDrawable(getActivity(), R.drawable.up_arrow_icon);
        Drawable drawableDown = ContextCompat.getDrawable(getActivity(), R.drawable.down_arrow_icon);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        // Example: from no sort, the first tap sends score_type 2 (high first), the second sends 1
        // (low first), and the third sends 2 again.
        if (scoreNo == 0) {
            paramsCate.put("score_type", 2);
            paramsCate.put("page_index", 1);
            // The green colour is set only when leaving state 0: in states 1 and 2 the label is
            // already green, and soldSort resets the colour only when it also sets scoreNo back to
            // 0.
            score.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_green));
            score.setCompoundDrawables(null, null, drawableUp, null);
            score.setText("高分优先");
            scoreNo = 2;
            soldNo = 0;
            shopSearchResultPresenter.categoryStoreSearch(paramsCate);
        } else if (scoreNo == 2) {
            paramsCate.put("score_type", 1);
            paramsCate.put("page_index", 1);
            score.setCompoundDrawables(null, null, drawableDown, null);
            score.setText("低分优先");
            scoreNo = 1;
            soldNo = 0;
            shopSearchResultPresenter.categoryStoreSearch(paramsCate);

        } else {
            paramsCate.put("score_type", 2);
            paramsCate.put("page_index", 1);
            score.setCompoundDrawables(null, null, drawableUp, null);
            score.setText("高分优先");
            scoreNo = 2;
            soldNo = 0;
            shopSearchResultPresenter.categoryStoreSearch(paramsCate);

        }

    }

    /**
     * Mirrors scoreSort for sales: resets the score header, then cycles 0 -> 1 -> 2 -> 1 and so
     * on, clearing scoreNo; here the request is sent before the header text and icon change.
     */
    private void soldSort() {
        score.setText("评分");
        score.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_51));
        score.setCompoundDrawables(null, null, null, null);
        Map<String, Object> paramsCate = new HashMap<String, Object>();
        paramsCate.put("action", "commodity_category_store");
        paramsCate.put("search_key", searchKey);
        Drawable drawableUp = ContextCompat.getDrawable(getActivity(), R.drawable.up_arrow_icon);
        Drawable drawableDown = ContextCompat.getDrawable(getActivity(), R.drawable.down_arrow_icon);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        // Example: the first tap sends sell_type 1 (lowest sales first), the second sends 2
        // (highest first), and the third sends 1 again.
        if (soldNo == 0) {
            paramsCate.put("sell_type", 1);
            paramsCate.put("page_index", 1);
            shopSearchResultPresenter.categoryStoreSearch(paramsCate);
            // As with the score header, the colour only needs setting when leaving state 0,
            // because a non-zero soldNo means the label is already green.
            sold.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_green));
            sold.setCompoundDrawables(null, null, drawableUp, null);
            sold.setText("销量最低");
            soldNo = 1;
            scoreNo = 0;
        } else if (soldNo == 1) {
            paramsCate.put("sell_type", 2);
            paramsCate.put("page_index", 1);
            shopSearchResultPresenter.categoryStoreSearch(paramsCate);
            sold.setCompoundDrawables(null, null, drawableDown, null);
            sold.setText("销量优先");
            soldNo = 2;
            scoreNo = 0;
        } else {
            paramsCate.put("sell_type", 1);
            paramsCate.put("page_index", 1);
            shopSearchResultPresenter.categoryStoreSearch(paramsCate);
            sold.setCompoundDrawables(null, null, drawableUp, null);
            sold.setText("销量最低");
            soldNo = 1;
            scoreNo = 0;
        }
    }

}
