/*
 * Lists the user's withdrawal history in a pull-to-refresh RecyclerView, loading pages through
 * WithdrawDetailPresenter. initData requests page 1 when the screen opens, pulling down requests
 * page 1 again, and pulling up requests page pageIndex + 1. Every request is the same three-field
 * map: action user_encashment_detail, the stored userId and the page number.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.WithdrawDetailPresenter;
import com.pelravan.user.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class WithdrawDetailActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public SHSwipeRefreshLayout shSwipeRefreshLayout;

    private WithdrawDetailPresenter withdrawDetailPresenter;

    /**
     * This class only reads it, in onLoading, to compute the next page; it starts at 0, so a
     * load-more asks for page 1 unless something else updates it.
     */
    public int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        initView();
        initData();
        setTitle(true, "提现明细");

    }

    private void initView() {
        shSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.mShswipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        // The listener is registered before initData creates the presenter; its callbacks read
        // withdrawDetailPresenter when they fire, so they need initData to have run by then.
        initList();
    }

    private void initData() {
        withdrawDetailPresenter = new WithdrawDetailPresenter(this);

        final Map<String, Object> map = new HashMap<>();
        map.put("action", "user_encashment_detail");
        map.put("user_id", SPUtil.getShareString("userId"));
        map.put("pageIndex", 1);
        withdrawDetailPresenter.getWithdrawDetail(map);

    }

    private void initList() {
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                final Map<String, Object> map = new HashMap<>();
                map.put("action", "user_encashment_detail");
                map.put("user_id", SPUtil.getShareString("userId"));
                map.put("pageIndex", 1);
                withdrawDetailPresenter.getWithdrawDetail(map);
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoading() {
                final Map<String, Object> map = new HashMap<>();
                map.put("action", "user_encashment_detail");
                map.put("user_id", SPUtil.getShareString("userId"));
                // Asks for the page after the last one recorded, for example page 3 when pageIndex
                // is 2.
                map.put("pageIndex", pageIndex+1);
                withdrawDetailPresenter.getWithdrawDetail(map);
            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }

        });

    }

}
