/*
 * Shows the user's orders in five tabs, each an OrderFragment given one status string, with tab
 * titles from R.array.OrderTitles. onCreate builds the fragments, attaches them to the ViewPager
 * and TabLayout, and then picks the starting tab from the launch intent.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.common.CommonPagerAdapter;
import com.pelravan.user.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    List<Fragment> orderFragments;
    /**
     * Starts at 4 and is replaced by the "position" extra, or the tab already chosen, whenever the
     * intent has extras; initTabAndPager does not read this field.
     */
    int position=4;
    TabLayout orderTab;
    ImageView back;
    public ViewPager orderPager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        back=(ImageView)findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.this.finish();
            }
        });
        initFragments();
        // The fragments must exist before the pager adapter is built, and initIntent must come
        // after because it uses orderPager.
        initTabAndPager(0);
        initIntent();
        setTitle();
    }
    private void initIntent(){
               Bundle bundle = getIntent().getExtras();
               if(bundle!=null){
                   position=bundle.getInt("position", orderPager.getCurrentItem());
                   orderPager.setCurrentItem(position);
               }
    }
    public void initTabAndPager(int position) {
        orderTab = (TabLayout) findViewById(R.id.tab_order);
        orderPager = (ViewPager) findViewById(R.id.vp_order);
        orderPager.setAdapter(new CommonPagerAdapter(this, orderFragments, R.array.OrderTitles, getSupportFragmentManager()));
        // A limit of 5 covers all four neighbours of any page, so no tab's fragment is torn down
        // when the user switches tabs.
        orderPager.setOffscreenPageLimit(5);
        orderTab.setupWithViewPager(orderPager);
        // Selects "order_position", or the argument (0 here) when it is absent, without animation;
        // initIntent may then move the pager again.
        orderPager.setCurrentItem(getIntent().getIntExtra("order_position", position), false);
    }
    public void initFragments(){
        orderFragments=new ArrayList<>();
        orderFragments.add(new OrderFragment("0"));
        // Each fragment gets its status string as given; the second tab's string holds two values
        // separated by a comma.
        orderFragments.add(new OrderFragment("1,5"));
        orderFragments.add(new OrderFragment("2"));
        orderFragments.add(new OrderFragment("3"));
        orderFragments.add(new OrderFragment("-1"));
    }
}
