package com.pelravan.user.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.AppraisePresenter;

/**
 * 评价: rates the goods and the store of one sub-order, named by the "children_order_id" extra.
 * The presenter fills the list (one row per goods item, then the store row) and sends the rating.
 */
public class AppraiseActivity extends BaseActivity {

    public RecyclerView recyclerView;

    private AppraisePresenter appraisePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_appraise);
        setTitle(true, "评价");
        recyclerView = (RecyclerView) findViewById(R.id.rv_appraise);
        appraisePresenter = new AppraisePresenter(this);
        appraisePresenter.findAppraise(getIntent().getStringExtra("children_order_id"));
        findViewById(R.id.tv_submit_appraise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter sends the ratings held by the list's adapter, which exists only
                // once the goods have loaded.
                if (recyclerView.getAdapter() == null) {
                    showToast("正在加载评价商品,请稍候");
                    return;
                }
                appraisePresenter.orderAppraise();
            }
        });
    }
}
