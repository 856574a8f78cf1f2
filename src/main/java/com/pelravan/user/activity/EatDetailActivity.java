/*
 * Shows one dish's detail screen: it loads the dish by the "eatID" intent extra, fills a header
 * with store and dish info and an ingredient list, and lists the cooking steps below it in one
 * RecyclerView. initView builds the views and adapters and then calls initData. initData sends the
 * request, and updateData fills the shared lists and notifies both adapters. A scroll listener
 * slides the top bar in and out. Share clicks download the dish image on a worker thread and hand
 * it to myHandler, so that toShare can use it as the WeChat thumbnail. Collect clicks post the
 * current collect state and then reload the detail.
 */
package com.pelravan.user.activity;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.pelravan.user.R;
import com.pelravan.user.adapter.EatCommodityAdapter;
import com.pelravan.user.adapter.EatStepAdapter;
import com.pelravan.user.app.MyApplication;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.EatDetailBean;
import com.pelravan.user.bean.EatStepBean;
import com.pelravan.user.dialog.WeiXinShareDialog;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.MyToastUtil;
import com.pelravan.user.util.NetUtil;
import com.pelravan.user.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private ImageView iv_collect;
    private TextView tv_collect;
    private TextView tv_shicai;
    private TextView tv_step;
    private View ll_eat_detail_head;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private EatStepAdapter eatStepAdapter;
    private EatCommodityAdapter eatCommodityAdapter;
    private List<EatStepBean> eatStepBeans;
    private List<List<EatDetailBean.CommodityBean>> commodityBeans;
    private ImageView eat_detail_store_img;
    private ImageView eat_detail_menu_head;
    private TextView tv_eat_detail_menu_name;
    private TextView tv_eat_detail_store_name;
    /**
     * Collect state from the server: 1 selects the icon, 2 clears it, and any other value leaves
     * the icon and label unchanged; cancelCollect sends this value back as collect_type.
     */
    private int commodityeatCollect;
    private int eatID;
    private String detail_menu_head;
    /**
     * Share thumbnail, set on the main thread by myHandler once the download succeeds; toShare
     * falls back to the app logo while it is still null.
     */
    private Bitmap menuImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_detail);
        setTitle(true, "");
        initView();
        init();
    }


    private void initView() {
        ll_eat_detail_head = findViewById(R.id.ll_eat_detail_head);
        recyclerView = findViewById(R.id.rv_eat_detail);
        iv_collect = findViewById(R.id.iv_collect);
        tv_collect = findViewById(R.id.tv_collect);
        tv_shicai = findViewById(R.id.tv_shicai);
        tv_title = findViewById(R.id.tv_title);
        tv_shicai.setSelected(true);
        tv_step = findViewById(R.id.tv_step);
        findViewById(R.id.tv_collect).setOnClickListener(this);
        findViewById(R.id.iv_collect).setOnClickListener(this);
        findViewById(R.id.tv_step).setOnClickListener(this);
        findViewById(R.id.tv_shicai).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        // Kept as a field so that the tab clicks in onClick can scroll this same list.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        eatStepBeans = new ArrayList<>();
        eatStepAdapter = new EatStepAdapter(R.layout.eat_step_item, eatStepBeans);
        // The store image, the dish name and the nested ingredient list live in this header view,
        // which becomes the top row of the step list instead of a separate scroll area.
        View headView = View.inflate(this, R.layout.eat_detail_head, null);
        headView.findViewById(R.id.iv_back).setOnClickListener(this);
        eat_detail_store_img = headView.findViewById(R.id.iv_eat_detail_store_img);
        eat_detail_menu_head = headView.findViewById(R.id.iv_eat_detail_menu_head);
        tv_eat_detail_menu_name = headView.findViewById(R.id.tv_eat_detail_menu_name);
        tv_eat_detail_store_name = headView.findViewById(R.id.tv_eat_detail_store_name);
        RecyclerView commodityList = headView.findViewById(R.id.rv_eat_commodity_list);
        commodityList.setLayoutManager(new LinearLayoutManager(this));
        commodityBeans = new ArrayList<>();
        eatCommodityAdapter = new EatCommodityAdapter(R.layout.eat_detail_head2, commodityBeans);
        commodityList.setAdapter(eatCommodityAdapter);
        eatStepAdapter.addHeaderView(headView);
        recyclerView.setAdapter(eatStepAdapter);
        // initData runs before the scroll listener is attached; its result arrives asynchronously,
        // so updateData fills the lists only after this method returns.
        initData();
        recyclerView.addOnScrollListener(onScrollListener);
    }

    private void initData() {
        // A missing extra gives id 0, which is still sent to the server.
        eatID = getIntent().getIntExtra("eatID", 0);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "find_eat_detail");
        map.put("eat_id", eatID);
        map.put("user_id", SPUtil.getShareString("userId"));
        map.put("latitude", SPUtil.getShareFloat(SPUtil.Latitude));
        map.put("longitude", SPUtil.getShareFloat(SPUtil.Longitude));
        CommonSubscriber<HttpResponse<EatDetailBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<EatDetailBean>>() {
            @Override
            public void onNext(HttpResponse<EatDetailBean> response) {
                // Only code 1 updates the screen; other codes and network errors leave the
                // placeholders in place.
                if (response.getCode() == 1) {
                    updateData(response.getMap());
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode) {

            }
        });
        RetrofitMethod.getInstance().detailEat(subscriber, map);
    }

    private void updateData(EatDetailBean response) {
        if (response == null) {
            return;
        }
        // Both image URLs are built by prefixing the relative path from the response; Glide shows
        // empty_image while loading and when loading fails.
        String image = "https://images.example/" + response.getStore_photo();
        Glide.with(this)
                .load(image)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.empty_image)
                        .error(R.mipmap.empty_image))
                .into(eat_detail_store_img);
        EatDetailBean.CommodityEatBean commodity_eat = response.getCommodity_eat();
        tv_eat_detail_store_name.setText(commodity_eat.getStore_name());
        tv_eat_detail_menu_name.setText(commodity_eat.getCommodity_eat_name());
        tv_title.setText(commodity_eat.getCommodity_eat_name());
        detail_menu_head = "https://images.example/" + commodity_eat.getCommodity_img_url();
        Glide.with(this)
                .load(detail_menu_head)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.empty_image)
                        .error(R.mipmap.empty_image))
                .into(eat_detail_menu_head);
        setTitle(true, commodity_eat.getCommodity_eat_name());
        List<List<EatDetailBean.CommodityBean>> commodity = response.getCommodity();
        // The list is cleared and refilled in place because the adapter holds this same list
        // object; assigning a new list would leave the adapter on stale data.
        commodityBeans.clear();
        commodityBeans.addAll(commodity);
        eatCommodityAdapter.notifyDataSetChanged();
        commodityeatCollect = response.getCommodityeatCollect();
        if (commodityeatCollect == 1) {
            iv_collect.setSelected(true);
            tv_collect.setText("已收藏");
        } else if (commodityeatCollect == 2) {
            iv_collect.setSelected(false);
            tv_collect.setText("未收藏");
        }
        eatStepBeans.clear();
        // The steps arrive as a JSON array string inside commodity_eat and are parsed into
        // EatStepBean items; a null or empty string parses to null and leaves no steps.
        EatStepBean[] eatStepBeenArr = new Gson().fromJson(commodity_eat.getStep(), EatStepBean[].class);
        // For example, a step string holding a two-element array adds two steps, and each shows as
        // a row after the header.
        if (eatStepBeenArr != null) for (EatStepBean e : eatStepBeenArr) {
            eatStepBeans.add(e);
        }
        eatStepAdapter.notifyDataSetChanged();
    }

    /**
     * Set to true when hideToolbar runs and to false when showToolbar runs; it also picks the
     * direction in which disy accumulates.
     */
    boolean isshow;
    /**
     * Running scroll distance since the last bar toggle, counted only for movement that could
     * trigger the opposite toggle.
     */
    int disy;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // While the header row is fully visible, the bar is hidden once and ll_eat_detail_head
            // is made visible; disy is not touched here.
            if (llm.findFirstCompletelyVisibleItemPosition() == 0) {
                if (!isshow) {
                    isshow = true;
                    hideToolbar();
                    ll_eat_detail_head.setVisibility(View.VISIBLE);
                }
            } else {
                // The check runs before this callback's dy is added, so a toggle happens on the
                // callback after the sum passes 25. For example, with isshow true, three scrolls
                // of dy 10 reach disy 30, and the fourth callback calls showToolbar and resets
                // disy to 0.
                if (disy > 25 && isshow) {
                    isshow = false;
                    showToolbar();
                    disy = 0;
                }
                if (disy < -25 && !isshow) {
                    isshow = true;
                    hideToolbar();
                    disy = 0;
                }

                // Scroll in the direction that cannot cause a toggle is ignored rather than
                // subtracted, so small back-and-forth movement still adds up toward the threshold.
                if (isshow && dy > 0 || (!isshow && dy < 0)) {
                    disy += dy;
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Slides the bar up by its own measured height over 500 ms; before the first layout the height
     * is 0, so the bar does not move.
     */
    private void hideToolbar() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_eat_detail_head, View.TRANSLATION_Y
                , 0, -ll_eat_detail_head.getMeasuredHeight());
        animator.setDuration(500);
        animator.start();
    }


    /**
     * Reverse of hideToolbar: it starts one bar height above its place and slides back down to
     * offset 0.
     */
    private void showToolbar() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_eat_detail_head, View.TRANSLATION_Y
                , -ll_eat_detail_head.getMeasuredHeight(), 0);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collect:
            case R.id.tv_collect:
                cancelCollect();
                break;
            case R.id.iv_share:
            case R.id.tv_share:
                // The image download runs on a worker thread and passes its result to myHandler,
                // while the share dialog opens at once; a share chosen before the download ends
                // uses the logo thumbnail instead.
                new Thread(new Runnable() {//开启一个线程用于联网
                    @Override
                    public void run() {
                        Bitmap bitmap = NetUtil.returnBitMap(detail_menu_head);
                        Message message = new Message();
                        if (bitmap != null) {
                            // what 0 marks a successful download, and only that case is stored by
                            // myHandler.
                            message.what = 0;
                        } else {
                            message.what = 1;
                        }
                        message.obj = bitmap;
                        myHandler.sendMessage(message);//将图片发送出去
                    }
                }).start();
                new WeiXinShareDialog(this, "EatDetailActivity").show();
                break;
            case R.id.tv_shicai:
                tv_shicai.setSelected(true);
                tv_step.setSelected(false);
                // Position 0 is the head view added in initView, so this jumps back to the
                // ingredients.
                linearLayoutManager.scrollToPosition(0);
                hideToolbar();
                break;
            case R.id.tv_step:
                tv_shicai.setSelected(false);
                tv_step.setSelected(true);
                // With the head view at position 0, position 1 is the first cooking step.
                linearLayoutManager.scrollToPosition(1);
                break;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and menuImage is written outside the
     * download thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {   //定义一个Handler，用于处理下载线程与UI间通讯
            super.handleMessage(msg);
            // A failed download (what 1) is ignored, and menuImage keeps any earlier image or
            // stays null.
            if (msg.what == 0) {
                menuImage = (Bitmap) msg.obj;
            }
        }
    };

    /**
     * 0 WXSceneSession --》微信 session
     * 1 WXSceneTimeline --》微信朋友圈
     * 2 WXSceneFavorite --》微信 收藏
     * 3 WXSceneSpecifiedContact --》微信分享给指定朋友
     *
     * @param sceneSession
     */
    public void toShare(int sceneSession) {
        // The shared page link carries the dish id and the stored longitude and latitude, so the
        // web page can open the same dish.
        String url = String.format("http://www.shop.example/marketApp/eat_details/index.html?eat_id=%s&longitude=%s&latitude=%s", eatID, SPUtil.getShareFloat(SPUtil.Longitude), SPUtil.getShareFloat(SPUtil.Latitude));
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The title is read from the header TextView, so it stays empty if the detail has not
        // loaded yet.
        msg.title = tv_eat_detail_menu_name.getText().toString();
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_cart_subtract);
        if (menuImage == null) {
            menuImage = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        }
        msg.setThumbImage(menuImage);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "设置一个tag";
        req.message = msg;
        req.scene = sceneSession;
        // Sent through the shared WeChat API instance on MyApplication; the scene chosen by the
        // caller decides where the page is posted.
        MyApplication.api.sendReq(req);
    }

    @Override
    public void init() {

    }

    /**
     * 收藏或取消收藏
     */
    private void cancelCollect() {
        // Without a stored user id, the user only gets a login prompt and no request is sent.
        if (TextUtils.isEmpty(SPUtil.getShareString("userId"))) {
            MyToastUtil.toastShort("请先登录");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("action", "update_collect");
        map.put("collect_type", commodityeatCollect);//1:收藏；2：取消收藏
        map.put("commodity_id", eatID);
        map.put("type", 1);
        map.put("user_id", SPUtil.getShareString("userId"));
        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onNext(HttpResponse<String> response) {
                // Any successful reply reloads the whole detail, and the refreshed
                // commodityeatCollect then updates the icon and label in updateData.
                initData();
            }

            @Override
            public void onError(String errorMsg, int errorCode) {

            }
        });
        RetrofitMethod.getInstance().cancelCollect(subscriber, map);
    }
}
