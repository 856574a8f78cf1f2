/*
 * Binds recipe ingredient rows, showing the name, a price per weight and unit, and a cover image,
 * and lets each row add its commodity to the shopping cart. A tap on the add button calls buy. buy
 * checks the stored userId and sends a one-unit add-cart request. When a response arrives, it
 * copies the row image into a new view and animates that copy through setAnim, createAnimLayout
 * and addViewToAnimLayout. The adapter's context must be an Activity, because createAnimLayout
 * casts it to one to reach the window's decor view.
 */
package com.pelravan.user.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.bean.EatDetailBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.MyToastUtil;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @class EatCommodityListAdapter
 * @description 吃啥的adapter   食材列表
 */

public class EatCommodityListAdapter extends BaseQuickAdapter<EatDetailBean.CommodityBean,BaseViewHolder> {
    /**
     * layoutResId must contain the tv_commodity_name, tv_commodity_price, iv_commodity_img and
     * rl_add_cart views that convert looks up by id.
     */
    public EatCommodityListAdapter(int layoutResId, @Nullable List<EatDetailBean.CommodityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final EatDetailBean.CommodityBean item) {

        holder.setText(R.id.tv_commodity_name, item.getCommodity_name());

        String weightString = item.getWeight() + "";

        // The sale price string is parsed with Double.valueOf, so a null or non-numeric price
        // throws while the row is bound. After the formatted price comes a slash, then weight and
        // unit joined with no space between them.
        holder.setText(R.id.tv_commodity_price, "￥"+ StringUtil.doubleToTwo(Double.valueOf(item.getSale_price()))+"/"+weightString+item.getUnit());

        // Final so that both the click listener and the later network callback capture this exact
        // ImageView; its location and drawable are read only when the response arrives.
        final ImageView iv_commodity_img = holder.getView(R.id.iv_commodity_img);

        View rl_add_cart = holder.getView(R.id.rl_add_cart);

        // A new listener replaces the old one on every bind, so a recycled row always buys the
        // item it currently shows.
        rl_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(item,iv_commodity_img);
            }
        });

        // Placeholder and error both use empty_image, so a recycled row never keeps the previous
        // item's picture while loading or after a failed load.
        Glide.with(mContext).load("https://images.example/"+item.getCover_img_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(iv_commodity_img);
    }

    private void buy(EatDetailBean.CommodityBean item,ImageView iv_commodity_img) {

        // An empty stored userId means nobody is logged in; in that case no request is built or
        // sent.
        if (SPUtil.getShareString("userId").equals("")){
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> params = new HashMap<>();

        String userId = SPUtil.getShareString("userId");
        // The action value selects the server operation, and commodity_sum is fixed at 1, so each
        // tap adds exactly one unit.
        params.put("action", "commodity_add_shopping_cart");
        params.put("user_id", userId);
        params.put("commodity_id", item.getId());
        params.put("commodity_sum", 1);


        CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {

            @Override
            public void onError(String msg, int code) {
                // Every error shows the same fixed toast; msg and code are ignored, and no
                // animation runs.
                MyToastUtil.toastShort( "添加购物车失败");
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {


                // The server's message is shown as is, and the animation below runs for any
                // response that reaches onNext.
                MyToastUtil.toastShort( stringHttpResponse.getMessage());

                int[] target = new int[2];

                // The row image's window coordinates at response time become the starting margins
                // of the flying copy. If the row was scrolled or recycled in the meantime, this is
                // wherever that view is now.
                iv_commodity_img.getLocationInWindow(target);

                // A separate ImageView that shares the row's drawable is what moves, so the row
                // image itself stays put.
                ImageView anim_mask = new ImageView(mContext.getApplicationContext());
                anim_mask.setImageDrawable(iv_commodity_img.getDrawable());
                setAnim(anim_mask, target);
            }
        });

        RetrofitMethod.getInstance().addCart(commonSubscriber,params);

    }

    /**
     * 设置动画
     *
     * @param v           原view
     * @param startLocation 初始位置
     */
    private void setAnim(final View v, int[] startLocation) {
        //动画层
        final ViewGroup anim_mask_layout = createAnimLayout();
        // The view is attached first; addViewToAnimLayout then gives it LinearLayout params whose
        // margins place it at the start point.
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);

        //屏幕信息
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // As used below, horizontal travel is half of widthPixels and vertical travel is all of
        // heightPixels. On a 1080x1920 screen the copy moves 540 px right and 1920 px down.
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;

        //横向动画
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, (float) (widthPixels * 0.5), 0, 0);
        // Linear horizontal motion combined with the accelerating vertical motion below gives a
        // curved, falling path.
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复模式
        translateAnimationX.setFillAfter(true);
        //竖向动画
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, heightPixels);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复模式
        translateAnimationX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator; the set's 1000 ms duration
        // applies to both children.
        AnimationSet set = new AnimationSet(false);
        // With fill-after off on the set, the view would jump back to its start when the animation
        // ends, which is why onAnimationEnd hides it.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(1000);//动画时间
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The copy is visible only while the animation is running.
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The copy is hidden, and its layer taken off the decor view (posted, as the layer
                // is being drawn).
                v.setVisibility(View.GONE);
                anim_mask_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) anim_mask_layout.getParent()).removeView(anim_mask_layout);
                    }
                });
            }
        });
    }

    /**
     * @return 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Every call adds a new full-size transparent layer to the decor view, which setAnim
        // removes when its animation ends. All such layers share the id Integer.MAX_VALUE.
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将View添加到动画层
     *
     * @param vg   动画层
     * @param view 要移动的View
     * @param location 初始位置
     * @return 要移动的View
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // getLocationInWindow fills index 0 with x and index 1 with y. The view becomes 150x150 px
        // and is positioned by those values as left and top margins.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(150, 150);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
}
