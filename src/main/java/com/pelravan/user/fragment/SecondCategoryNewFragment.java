/*
 * Builds the second-level category screen: it binds its views, wires the cart panel, the search
 * entry and checkout, and hands data work to a SecondCategoryNewPresenter1 built with this
 * fragment. initViews runs initView (view lookups, then listeners), then initIntent, then
 * initData, which creates the presenter and asks it for the cart list. cartShow records whether
 * the cart panel and its backdrop are open; the cart icon toggles it and a tap on the panel clears
 * it. A nested Handler holds the fragment weakly and reloads the cart when it receives message
 * 291. The view fields are public, so any code holding this fragment, the presenter included, can
 * reach them.
 */
package com.pelravan.user.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.activity.SearchActivity;
import com.pelravan.user.base.LazyFragment;
import com.pelravan.user.presenter.SecondCategoryNewPresenter1;
import com.pelravan.user.util.SPUtil;

import java.lang.ref.WeakReference;

/**
 * 二级菜单
 */
public class SecondCategoryNewFragment extends LazyFragment {

    /**
     * Assigned only in initData, so it is null until initViews has run; the delete, pay and
     * handler paths all call through it.
     */
    public SecondCategoryNewPresenter1 secondCategoryNewPresenter;
    public TextView sold;//销量
    public TextView price;//价格
    public RecyclerView mRecyclerView, rv_market_list, cartRecyclerView;
    private RelativeLayout bg;
    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    public RelativeLayout categoryCart, price_sort, sold_sort;
    public TextView deleteAll, pay, money, number, goodsNumber;
    public LinearLayout bigSearch;
    public LinearLayout cart, cartTitel;
    public RecyclerView groupRecycler;
    public RelativeLayout bottomCart;
    public TextView tv_remind;
    public View il_empty_data;
    private String categoryName;
    /**
     * Created with the fragment itself, so it always points back at this instance.
     */
    public mHandler mHandler = new mHandler(this);
    public RelativeLayout cartView;
    public View outside;//占位所需要的空view

    /**
     * Starts false, meaning the cart panel is closed; only the two click listeners in
     * initPopupWindow change it.
     */
    private boolean cartShow = false;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_second_new_category;
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Static, with only a WeakReference to the fragment, so queued messages do not keep a
     * destroyed fragment in memory; get() returns null once it is collected.
     */
    public static class mHandler extends Handler {
        WeakReference<SecondCategoryNewFragment> fragmentWeakReference;

        mHandler(SecondCategoryNewFragment fragment) {
            fragmentWeakReference = new WeakReference<SecondCategoryNewFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            SecondCategoryNewFragment fragment = fragmentWeakReference.get();
            int what = msg.what;
            // Messages with any other what value are ignored, as are messages that arrive after
            // the fragment has been collected.
            if (what == 291 && fragment != null) {//购物车有变动,重新加载
                fragment.secondCategoryNewPresenter.getCartList();
            }
        }
    }

    /**
     * initView must come first so that every view field is bound and its listener set before
     * initData creates the presenter and requests the cart list.
     */
    @Override
    protected void initViews() {
        initView();
        initIntent();
        initData();
    }

    public void initView() {
        il_empty_data = mRootView.findViewById(R.id.il_empty_data);
        tv_remind = (TextView) mRootView.findViewById(R.id.tv_remind);
        // Text for the empty-state view, set each time the views are bound.
        tv_remind.setText("暂时还没有商品哦");
        price = (TextView) mRootView.findViewById(R.id.price);
        sold = (TextView) mRootView.findViewById(R.id.sold);
        price_sort = (RelativeLayout) mRootView.findViewById(R.id.price_sort);
        sold_sort = (RelativeLayout) mRootView.findViewById(R.id.sold_sort);
        bg = (RelativeLayout) mRootView.findViewById(R.id.rl_bg);
        groupRecycler = (RecyclerView) mRootView.findViewById(R.id.rv_group);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        rv_market_list = (RecyclerView) mRootView.findViewById(R.id.rv_market_list);
        cartRecyclerView = (RecyclerView) mRootView.findViewById(R.id.cartRecyclerView);
        shSwipeRefreshLayout = (SHSwipeRefreshLayout) mRootView.findViewById(R.id.mShswipeRefreshLayout);
        categoryCart = (RelativeLayout) mRootView.findViewById(R.id.rl_bottom_cart);//购物车图标
        cart = (LinearLayout) mRootView.findViewById(R.id.ll_cart);
        deleteAll = (TextView) mRootView.findViewById(R.id.tv_delete_all);
        outside = mRootView.findViewById(R.id.v_outside);
        pay = (TextView) mRootView.findViewById(R.id.tv_category_pay);
        money = (TextView) mRootView.findViewById(R.id.tv_category_money);
        number = (TextView) mRootView.findViewById(R.id.tv_category_number);
        cartView = (RelativeLayout) mRootView.findViewById(R.id.rl_cart_rv);
        goodsNumber = (TextView)mRootView.findViewById(R.id.tv_goods_number);
        cartTitel = (LinearLayout)mRootView.findViewById(R.id.ll_title);
        bigSearch = (LinearLayout) mRootView.findViewById(R.id.bigSearch);
        // Must run after all the lookups above, because it sets listeners on cartTitel, bigSearch,
        // categoryCart, cart, deleteAll and pay.
        initPopupWindow();
    }

    private void initPopupWindow() {
        // The empty listener still makes the title clickable, so taps on it are handled by the
        // title rather than passed up to its parent views.
        cartTitel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        bigSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        categoryCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both animations are loaded on every tap and both get the listener from
                // animation(), which turns off clicks on the icon and the panel while one runs, so
                // a second tap cannot start a new toggle halfway through.
                Animation bottomEnter = AnimationUtils.loadAnimation(v.getContext(), R.anim.bottom_menu_enter);
                Animation bottomExit = AnimationUtils.loadAnimation(v.getContext(), R.anim.bottom_menu_exit);
                animation(bottomEnter);
                animation(bottomExit);
                // Example: first tap with cartShow false shows the backdrop, slides the panel in
                // and sets cartShow to true; the next tap takes the else branch, hides both and
                // sets it back to false.
                if (!cartShow) {//显示
                    bg.setVisibility(View.VISIBLE);
                    cart.setAnimation(bottomEnter);
                    cart.setVisibility(View.VISIBLE);
                    cartShow = true;
                } else {
                    bg.setVisibility(View.GONE);
                    cart.setAnimation(bottomExit);
                    cart.setVisibility(View.GONE);
                    cartShow = false;
                }
            }
        });

        // Closes the panel whatever cartShow was, using the same steps as the hide branch above,
        // so the next icon tap opens it again.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation bottomExit = AnimationUtils.loadAnimation(v.getContext(), R.anim.bottom_menu_exit);
                animation(bottomExit);
                    bg.setVisibility(View.GONE);
                    cart.setAnimation(bottomExit);
                    cart.setVisibility(View.GONE);
                cartShow = false;
            }
        });

        // Clearing the cart is left entirely to the presenter.
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondCategoryNewPresenter.deleteAll();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored userId means no one is logged in; the pay button then only shows
                // a prompt; otherwise checkout is delegated to the presenter.
                if (SPUtil.getShareString("userId").equals("")) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    secondCategoryNewPresenter.pay();
                }
            }
        });
    }

    /**
     * Attaches a listener to the given animation that disables clicks on categoryCart and cart at
     * its start and enables them again at its end.
     */
    private void animation(Animation animation) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                categoryCart.setClickable(false);
                cart.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                categoryCart.setClickable(true);
                cart.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void initIntent() {
        getActivity();
    }

    /**
     * Builds a new presenter on each call and starts by loading the cart list.
     */
    public void initData() {
        secondCategoryNewPresenter = new SecondCategoryNewPresenter1(this);
        secondCategoryNewPresenter.getCartList();
    }

    /**
     * Each time the fragment becomes visible again, initViews runs in full: views are looked up
     * again, listeners reattached, a new presenter created and the cart list requested again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initViews();
        }
    }
}
