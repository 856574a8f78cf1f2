/*
 * Shows one category's product page with a slide-up cart panel. onCreate binds the views, reads
 * the category from the launching intent, then builds the presenter and requests the cart list,
 * which is requested again on every onResume. The bottom cart bar toggles the panel and a dimmed
 * background, and cartShow tracks which state is showing, while tapping the panel itself only
 * hides it. Clear-all and pay are handed to the presenter, pay only when a user id is stored. A
 * static handler lets posted messages trigger a cart reload without keeping the activity alive.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.model.CategoryBean;
import com.pelravan.user.presenter.SecondCategoryNewPresenter;
import com.pelravan.user.util.SPUtil;

import java.lang.ref.WeakReference;

public class SecondCategoryNewActivity extends BaseActivity {

    /**
     * Views are public so code holding this activity, such as the presenter built in initData with
     * this, can reach them.
     */
    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    public RecyclerView groupRecycler;
    public RecyclerView mRecyclerView;
    public RecyclerView cartRecyclerView;
    public CategoryBean category;
    public int category_id;
    private String categoryName;
    public SecondCategoryNewPresenter secondCategoryNewPresenter;
    public TextView price;
    public TextView sold;
    public TextView deleteAll;
    public TextView pay;
    public TextView money;
    public TextView number;
    public LinearLayout cart;
    public RelativeLayout cartView;
    public TextView goodsNumber;
    public LinearLayout cartTitel;
    /**
     * Built during construction, before onCreate, so it already exists by the time anything
     * holding the activity can post to it.
     */
    public mHandler mHandler = new mHandler(this);
    private RelativeLayout bg;
    private View outside;
    public RelativeLayout bottomCart;
    public RelativeLayout categoryCart;
    public RelativeLayout price_sort;
    public RelativeLayout sold_sort;
    /**
     * True while the cart panel and dimmed background are visible; only the bar and panel click
     * handlers change it.
     */
    private boolean cartShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView binds the views before any listener can use them, and initIntent
        // sets category_id and the title before initData builds the presenter that starts loading.
        setContentView(R.layout.activity_second_new_category);
        initView();
        initIntent();
        initData();
    }

    public void initView() {
        price = (TextView) findViewById(R.id.price);
        sold = (TextView) findViewById(R.id.sold);
        price_sort = (RelativeLayout) findViewById(R.id.price_sort);
        sold_sort = (RelativeLayout) findViewById(R.id.sold_sort);
        bg = (RelativeLayout) findViewById(R.id.rl_bg);
        groupRecycler = (RecyclerView) findViewById(R.id.rv_group);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        cartRecyclerView = (RecyclerView) findViewById(R.id.cartRecyclerView);
        shSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.mShswipeRefreshLayout);
        categoryCart = (RelativeLayout) findViewById(R.id.rl_bottom_cart);
        cart = (LinearLayout) findViewById(R.id.ll_cart);
        deleteAll = (TextView) findViewById(R.id.tv_delete_all);
        outside = findViewById(R.id.v_outside);
        pay = (TextView) findViewById(R.id.tv_category_pay);
        money = (TextView) findViewById(R.id.tv_category_money);
        number = (TextView) findViewById(R.id.tv_category_number);
        cartView = (RelativeLayout) findViewById(R.id.rl_cart_rv);
        goodsNumber = (TextView) findViewById(R.id.tv_goods_number);
        cartTitel = (LinearLayout) findViewById(R.id.ll_title);
        initPopupWindow();
    }

    private void initPopupWindow() {
        // An empty listener still makes the title clickable, so taps on it are handled and ignored
        // here instead of reaching an enclosing clickable view.
        cartTitel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        categoryCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both animations are loaded and given the click-locking listener on every tap,
                // though only one of them is applied, depending on cartShow.
                Animation animation = AnimationUtils.loadAnimation(v.getContext(),R.anim.bottom_menu_enter);
                Animation animation2 = AnimationUtils.loadAnimation(v.getContext(),R.anim.bottom_menu_exit);
                animation(animation);
                animation(animation2);
                // The first tap shows the background and panel with the enter animation; the next
                // hides both with the exit animation, so repeated taps alternate.
                if(!cartShow){
                    bg.setVisibility(View.VISIBLE);
                    cart.setAnimation(animation);
                    cart.setVisibility(View.VISIBLE);
                    cartShow = true;
                }else{
                    bg.setVisibility(View.GONE);
                    cart.setAnimation(animation2);
                    cart.setVisibility(View.GONE);
                    cartShow = false;
                }
            }
        });
        // Any tap on the panel closes it like the bar's hide branch and resets cartShow, so the
        // next bar tap opens it again.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation2 = AnimationUtils.loadAnimation(v.getContext(),R.anim.bottom_menu_exit);
                animation(animation2);
                bg.setVisibility(View.GONE);
                cart.setAnimation(animation2);
                cart.setVisibility(View.GONE);
                cartShow = false;
            }
        });
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondCategoryNewPresenter.deleteAll();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Payment is refused with a login prompt while the stored userId equals the empty
                // string; otherwise checkout is delegated to the presenter.
                if (SPUtil.getShareString("userId").equals("")) {
                    showToast("请先登录");
                } else{
                    secondCategoryNewPresenter.pay();
                }
            }
        });
    }

    /**
     * Disables clicks on both the bar and the panel for the length of the animation, so a tap
     * mid-animation cannot start a second toggle and leave cartShow out of step with what is on
     * screen.
     */
    private void animation(Animation animation){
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
        // Expects a CategoryBean under the extra key "category"; both getExtras() and the cast
        // assume the launcher supplied it.
        category = (CategoryBean) getIntent().getExtras().get("category");
        category_id = category.getId();
        categoryName = category.getCategory_name();
        setTitle(true, categoryName);
    }

    public void initData() {
        secondCategoryNewPresenter = new SecondCategoryNewPresenter(this);
        // Initial cart load; because onResume also calls getCartList, a fresh launch requests the
        // cart twice.
        secondCategoryNewPresenter.getCartList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on every start and on each return to this screen, so
        // secondCategoryNewPresenter is always set by this point.
        secondCategoryNewPresenter.getCartList();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * in memory.
     */
    public static class mHandler extends Handler {
        WeakReference<SecondCategoryNewActivity> activityWeakReference;

        mHandler(SecondCategoryNewActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected; the case below then drops the message.
            SecondCategoryNewActivity activity = activityWeakReference.get();
            switch (msg.what) {
                // reload the cart list
                case 291:
                    if (activity != null) {
                        activity.secondCategoryNewPresenter.getCartList();
                    }
                    break;
            }
        }
    }

}
