/*
 * Shows the search term and two result tabs, goods and shops, opening on the tab index given by
 * the "type" extra. initView builds the pager before initIntent calls setCurrentItem, so there are
 * pages to select. type then follows the selected page. Back asks activityManager to finish
 * SearchActivity as well. Tapping the search text closes only this screen.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.adapter.MyOrderAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.fragment.GoodsSearchResultFragment;
import com.pelravan.user.fragment.ShopSearchResultFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager search_ViewPager;
    MyOrderAdapter myOrderAdapter;
    private TabLayout mTabLayout;
    private List<String> mNameList;  //viewpager标题文字

    public TextView search_text;
    int type;
    public TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initView();
        initIntent();
        initListener();
        setTitle();
        setTitle(true, "搜索结果");
    }

    /*初始化view*/
    private void initView() {
        search_text = (TextView) findViewById(R.id.tv_search_text);
        search_ViewPager = (ViewPager) findViewById(R.id.search_ViewPager);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        back = (TextView) findViewById(R.id.tv_back);
        initViewPager();

    }

    /*初始化Intent*/
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // Missing extras only bring up a toast. The screen stays open on the first tab with an
        // empty heading.
        if (bundle == null) {
            showToast("异常,请重新操作");
        } else {
            // A missing "type" opens the first tab (goods).
            if (bundle.get("type") == null) {
                type = 0;
            } else {
                type = bundle.getInt("type");
            }
            search_text.setText(bundle.getString("search_key"));
            // Index 0 is goods and 1 is shops, matching the order in initViewPager.
            search_ViewPager.setCurrentItem(type);
        }
    }

    /*事件监听*/
    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back also asks activityManager to finish SearchActivity, then closes this
                // screen.
                activityManager.finishActivity(SearchActivity.class);
                finish();
            }
        });

        search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the heading closes only this screen; SearchActivity is not finished
                // here.
                finish();
            }
        });

        search_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps type in step with the page the user swipes or taps to.
                setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Same title/fragment pairing as the search screen, with result fragments. list is set at its
     * declaration, so it exists before onCreate calls this.
     */
    public void initViewPager() {
        mNameList = new ArrayList<>();
        mNameList.add("商品");
        mNameList.add("店铺");
        list.add(new GoodsSearchResultFragment());
        list.add(new ShopSearchResultFragment());
        myOrderAdapter = new MyOrderAdapter(getSupportFragmentManager(), list, mNameList);
        search_ViewPager.setAdapter(myOrderAdapter);
        mTabLayout.setupWithViewPager(search_ViewPager);
    }

    private void setPosition(int type) {
        // type is written only here and in initIntent.
        this.type = type;
    }

    //fragment List
    List<Fragment> list = new ArrayList<>();

}
