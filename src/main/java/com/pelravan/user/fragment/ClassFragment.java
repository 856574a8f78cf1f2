/*
 * Binds a category goods screen made of sort headers, several lists, a swipe-refresh layout and a
 * bottom cart bar whose panel slides up and down. initViews binds every view first and then wires
 * the cart listeners, so all fields must be set before initPopupWindow runs. The panel's open
 * state lives in cartShow and is changed only by the bar and panel click handlers, while a shared
 * animation listener disables both targets for the length of each slide. Clearing the cart is
 * passed to the presenter, and the pay button only reacts when no user id is stored.
 */
package com.pelravan.user.fragment;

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
import com.pelravan.user.base.LazyFragment;
import com.pelravan.user.model.AppHomeBean;
import com.pelravan.user.presenter.SecondCategoryNewPresenter1;
import com.pelravan.user.util.SPUtil;

import java.lang.ref.WeakReference;

public class ClassFragment extends LazyFragment {
    public AppHomeBean.CategoryBean category;
    public SecondCategoryNewPresenter1 secondCategoryNewPresenter;
    //控件
    public TextView price, sold, money, number, deleteAll, pay, goodsNumber;
    public RelativeLayout price_sort, sold_sort, categoryCart, cartView;
    public LinearLayout cart, cartTitel;
    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    public RecyclerView mRecyclerView, rv_market_list, groupRecycler, cartRecyclerView;
    //new Handler
    public mHandler mHandler = new mHandler(this);
    public int category_id;
    //弹出菜单状态
    private boolean cartShow = false;
    public RelativeLayout bottomCart;
    //弹出菜单的背景
    private RelativeLayout bg;
    private String categoryName;
    private View outside;

    @Override
    protected void initViews() {
        // Views must be bound before anything else, because initPopupWindow, called at the end of
        // initView, attaches listeners to them.
        initView();
        initIntent();
        initData();
    }

    public void initView() {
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
        //购物车
        categoryCart = (RelativeLayout) mRootView.findViewById(R.id.rl_bottom_cart);
        cart = (LinearLayout) mRootView.findViewById(R.id.ll_cart);
        deleteAll = (TextView) mRootView.findViewById(R.id.tv_delete_all);
        outside = mRootView.findViewById(R.id.v_outside);
        pay = (TextView) mRootView.findViewById(R.id.tv_category_pay);
        money = (TextView) mRootView.findViewById(R.id.tv_category_money);
        number = (TextView) mRootView.findViewById(R.id.tv_category_number);
        cartView = (RelativeLayout) mRootView.findViewById(R.id.rl_cart_rv);
        goodsNumber = (TextView) mRootView.findViewById(R.id.tv_goods_number);
        //生成透明view事件截取
        cartTitel = (LinearLayout) mRootView.findViewById(R.id.ll_title);
        // Runs last, so every cart view it attaches a listener to has already been looked up.
        initPopupWindow();
    }

    /**
     * 弹出菜单
     */
    private void initPopupWindow() {


        //上下截取
        cartTitel.setOnClickListener(new View.OnClickListener() {
            // An empty handler still marks the title clickable, so taps on it are consumed here
            // instead of reaching the views behind it or its parent.
            @Override
            public void onClick(View view) {

            }
        });
        // Toggles the panel. When it is closed, the handler shows the backdrop and slides the
        // panel in; when it is open, it hides both with the exit slide. cartShow records which
        // case ran.
        categoryCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation enterMenuAnim = AnimationUtils.
                        loadAnimation(view.getContext(), R.anim.bottom_menu_enter);
                final Animation exitMenuAnim = AnimationUtils.
                        loadAnimation(view.getContext(), R.anim.bottom_menu_exit);
                // Both animations get the click-locking listener, although only one of them is
                // started on each tap.
                animation(enterMenuAnim);
                animation(exitMenuAnim);
                if (!cartShow) {
                    bg.setVisibility(view.VISIBLE);
                    // setAnimation combined with the visibility change runs the slide when the
                    // panel is next drawn, and the listener keeps both targets unclickable until
                    // the slide ends.
                    cart.setAnimation(enterMenuAnim);
                    cart.setVisibility(View.VISIBLE);
                    cartShow = true;
                } else {
                    bg.setVisibility(view.GONE);
                    cart.setAnimation(exitMenuAnim);
                    cart.setVisibility(View.GONE);
                    cartShow = false;
                }
            }
        });
        // Any tap on the open panel closes it with the exit slide and resets cartShow, so the next
        // bar tap opens it again.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation exitMenuAnim = AnimationUtils.
                        loadAnimation(view.getContext(), R.anim.bottom_menu_exit);

                animation(exitMenuAnim);

                bg.setVisibility(view.GONE);
                cart.setAnimation(exitMenuAnim);
                cart.setVisibility(View.GONE);
                cartShow = false;

            }
        });
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the cart is handed to the presenter; this fragment holds no cart items
                // itself.
                secondCategoryNewPresenter.deleteAll();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id shows a short login toast. When a user id is present,
                // this handler does nothing. The getActivity check is there because the toast
                // needs an attached context.
                if (SPUtil.getShareString("userId").equals("")) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Locks the bar and the panel against clicks from the start to the end of the given animation,
     * so a second tap cannot toggle the panel mid-slide. Calling this again on the same animation
     * replaces the listener.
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
        // Guarded so nothing is read when the fragment is detached or the host activity has no
        // intent.
        if (!(getActivity() == null || getActivity().getIntent() == null)) {
            getActivity().getIntent().getExtras();
        }


    }

    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Because the class is static, it keeps no implicit reference to the fragment, and the weak
     * reference lets the fragment be collected while messages are still queued. Messages are
     * dispatched on msg.what.
     */
    static class mHandler extends Handler {
        WeakReference<ClassFragment> fragmentWeakReference;

        mHandler(ClassFragment fragment) {
            fragmentWeakReference = new WeakReference<ClassFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;
            }
        }

    }

    @Override
    protected int attachLayoutRes() {
        // Layout resource whose views initView looks up by id.
        return R.layout.activity_second_new_category;
    }

    @Override
    protected void lazyLoad() {

    }
}
