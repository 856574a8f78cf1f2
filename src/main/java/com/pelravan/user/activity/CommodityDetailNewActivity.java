/*
 * Shows one product's detail screen. The product id from the launching intent drives a
 * commodity_detail request through CommodityDetailNewPresenter. A collapsing app bar fades the
 * toolbar, the title and two back icons in or out as the header scrolls. The buy button opens a
 * quantity dialog that reads the public stock and discount-price fields, keeps the count between 1
 * and the stock, and recomputes the total on each change. For a logged-in user the dialog can post
 * the chosen count to the shopping cart.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.dialog.AddCartDialog;
import com.pelravan.user.presenter.CommodityDetailNewPresenter;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.DensityUtil;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.view.CarouselView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情页面
 */

public class CommodityDetailNewActivity extends BaseActivity {
    public static final String TAG = "CommodityActivity";
    private CommodityDetailNewPresenter commodityDetailNewPresenter;
    /**
     * Product id taken from the 'id' extra; Bundle.getInt yields 0 when that key is absent.
     */
    private int id;
    public ViewPager headPictureViewPager;
    public RecyclerView mRecyclerView;
    public TextView price;
    public TextView store_name;
    public TextView commodity_name;
    private ImageView cart;
    public TextView buy;
    private Toolbar toolbar;
    public TextView tit;
    private TextView back0;
    public ImageView back;
    public ImageView back1;
    private AppBarLayout appBarLayout;
    public NestedScrollView nestedScrollView;
    public CarouselView mCarouselView;//图片轮播
    /**
     * Quantity in the dialog; it starts again at 1 each time the dialog is opened, as the dialog
     * shows.
     */
    private int num = 1;
    /**
     * Upper bound for the dialog quantity. The plus button looks active only while num is below
     * it.
     */
    public int stockNumber;
    public double salePrice;//折扣价
    public TextView stockNumberText;
    //不能购买状态显示框
    public TextView canNotBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail_new);
        initIntent();
        initView();
        initData();
        initListener();
        setToolbar();
    }

    /**
     * Reads the launching intent's extras; getExtras returns null when the intent carries none.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
    }

    private void initView() {
        tit = findViewById(R.id.tv_tit);
        appBarLayout = findViewById(R.id.mAppBarLayout);
        toolbar = findViewById(R.id.AppFragment_Toolbar);
        mCarouselView = findViewById(R.id.mCarouselView);
        back0 = findViewById(R.id.back0);
        back = findViewById(R.id.back);
        back1 = findViewById(R.id.back1);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        price = findViewById(R.id.price);
        store_name = findViewById(R.id.store_name);
        commodity_name = findViewById(R.id.commodity_name);
        cart = findViewById(R.id.cart);
        buy = findViewById(R.id.buy);
        nestedScrollView = findViewById(R.id.nsv_scroll);
        stockNumberText = findViewById(R.id.tv_stock_number);
        headPictureViewPager = findViewById(R.id.vp_head_picture);
        canNotBuy = findViewById(R.id.tv_can_not_buy);
        setTitle();
    }

    /**
     * Sizes the toolbar to 44dp plus the status bar height, which is looked up from the platform
     * dimen resource. If that resource id is not found, the -1 default makes the height 44dp minus
     * 1px.
     */
    private void setToolbar() {
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelOffset(resourceId);
        }
        int height = DensityUtil.dip2px(this, 44) + statusBarHeight;
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = height;
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // With f = |verticalOffset| / totalScrollRange, the first back icon fades out as
                // 255*(1-f) and the second fades in as 255*f. For example, a range of 300 and an
                // offset of -150 give f = 0.5 and an alpha of 127 for both after the int cast.
                back.setImageAlpha((int) (255 - (Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange() * 255)));
                back1.setImageAlpha((int) (Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange() * 255));
                // The toolbar background reaches only 90% of its color's alpha at full collapse,
                // while the title's black text goes from clear to full alpha.
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.transparent), Math.abs(verticalOffset * 0.9f) / appBarLayout.getTotalScrollRange()));
                tit.setTextColor(changeAlpha(getResources().getColor(R.color.black), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
    }

    /**
     * The presenter is created before the request and receives this activity together with the
     * commodity_detail params for the current id.
     */
    private void initData() {
        commodityDetailNewPresenter = new CommodityDetailNewPresenter(this);
        //获取商品详情
        Map<String, Object> params = new HashMap<>();
        params.put("action", "commodity_detail");
        params.put("commodity_id", id);
        commodityDetailNewPresenter.getCommodityDetail(params);
    }

    private void initListener() {
        back0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog();
            }
        });
        // The cart icon starts MainActivity with position 2 instead of opening a cart screen here.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommodityDetailNewActivity.this, MainActivity.class);
                intent.putExtra("position", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new dialog on each tap and resets num to 1, so the count never carries over between
     * openings. The name and price text are copied from the detail views.
     */
    private void getDialog() {

        num = 1;
        final AddCartDialog dialog = new AddCartDialog(this, R.layout.dialog_add_cart);
        dialog.show();
        final TextView commodityNameView = (TextView) dialog.findViewById(R.id.commodity_name);
        final TextView sale_price = (TextView) dialog.findViewById(R.id.sale_price);
        final TextView addCartView = (TextView) dialog.findViewById(R.id.add_cart);
        final TextView number = (TextView) dialog.findViewById(R.id.number);
        final RelativeLayout subtract = (RelativeLayout) dialog.findViewById(R.id.subtract);
        final RelativeLayout add = (RelativeLayout) dialog.findViewById(R.id.add);
        commodityNameView.setText(commodity_name.getText());
        sale_price.setText(price.getText());
        // An empty stored userId means no login. The button is greyed, relabelled and given no
        // click listener, so nothing can be posted.
        if ("".equals(SPUtil.getShareString("userId"))) {
            addCartView.setBackgroundColor(ContextCompat.getColor(CommodityDetailNewActivity.this,R.color.hint_137));
            addCartView.setText("请先登录");
            addCartView.setClickable(false);
        } else {
            addCartView.setBackgroundColor(ContextCompat.getColor(CommodityDetailNewActivity.this,R.color.app_green));
            addCartView.setText("加入购物车");
            addCartView.setClickable(true);
            addCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> cartParams = new HashMap<>();
                    String userId = SPUtil.getShareString("userId");
                    cartParams.put("action", "commodity_add_shopping_cart");
                    cartParams.put("user_id", userId);
                    cartParams.put("commodity_id", id);
                    // Sends the value num holds at click time, which the plus and minus handlers
                    // have already clamped.
                    cartParams.put("commodity_sum", num);
                    showLoading();
                    CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
                        @Override
                        public void onError(String msg, int code) {
                            dismissLoading();
                            showToastMsg(msg);
                        }

                        @Override
                        public void onNext(HttpResponse<String> baseBean) {
                            dismissLoading();
                            // Only code 1 closes the dialog. Other codes show the server message
                            // and keep the dialog open so the user can try again.
                            if(baseBean.getCode()==1){
                                showToast(baseBean.getMessage());
                                dialog.dismiss();
                            }else {
                                showToast(baseBean.getMessage());
                            }
                        }
                    });
                    RetrofitMethod.getInstance().addCart(commonSubscriber, cartParams);
                }
            });
        }
        // Because num starts at 1, the plus button is styled active only when more than one unit
        // is in stock; the minus button keeps its layout style.
        if (stockNumber > 1) {
            add.setBackground(ContextCompat.getDrawable(CommodityDetailNewActivity.this, R.drawable.click_border));
        }
        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order is decrement, clamp through changeNumber, then refresh the count and
                // total. Refreshing before the clamp would briefly show an out-of-range count.
                num--;
                changeNumber();
                number.setText("" + num);
                // The total is num times the discount price, formatted to two places. For example,
                // 3 * 19.9 is 59.699999... as a double and shows as ¥59.70.
                sale_price.setText("¥" + totalMoney(num * salePrice));
                // Minus looks active only above 1, and plus only below the stock count.
                if (num > 1) {
                    subtract.setBackground(ContextCompat.getDrawable(CommodityDetailNewActivity.this, R.drawable.click_border));
                } else {
                    subtract.setBackground(ContextCompat.getDrawable(CommodityDetailNewActivity.this, R.drawable.unclick_border));
                }
                if (num < stockNumber) {
                    add.setBackground(ContextCompat.getDrawable(CommodityDetailNewActivity.this, R.drawable.click_border));
                } else {
                    add.setBackground(ContextCompat.getDrawable(CommodityDetailNewActivity.this, R.drawable.unclick_border));
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                changeNumber();
                number.setText("" + num);
                sale_price.setText("¥" + totalMoney(num * salePrice));
                if (num < stockNumber) {
                    add.setBackground(ContextCompat.getDrawable(CommodityDetailNewActivity.this, R.drawable.click_border));
                } else {
                    add.setBackground(ContextCompat.getDrawable(CommodityDetailNewActivity.this, R.drawable.unclick_border));
                }
                if (num > 1) {
                    subtract.setBackground(ContextCompat.getDrawable(CommodityDetailNewActivity.this, R.drawable.click_border));
                } else {
                    subtract.setBackground(ContextCompat.getDrawable(CommodityDetailNewActivity.this, R.drawable.unclick_border));
                }
            }
        });


    }

    /**
     * Clamps num into 1..stockNumber, checking the stock bound first. Going over the stock also
     * shows a '库存不足' toast, while dropping below 1 resets silently.
     */
    private void changeNumber() {
        if (num > stockNumber) {
            num = stockNumber;
            showToast("库存不足");
        } else if (num < 1) {
            num = 1;
        }
    }


    /**
     * Rounds to two decimals with ROUND_HALF_UP, then formats with two fixed decimals, so
     * 2.5 gives "2.50" and 1.005 keeps the binary value that BigDecimal(double) holds.
     */
    public static String totalMoney(double drawingCash) {
        BigDecimal b = new BigDecimal(drawingCash);
        //保留两位小数,四舍五入
        drawingCash = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(drawingCash);
    }

    /**
     * Keeps the RGB channels and scales only the alpha; e.g. alpha 255 with fraction 0.5 gives 127
     * after the int cast.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

}
