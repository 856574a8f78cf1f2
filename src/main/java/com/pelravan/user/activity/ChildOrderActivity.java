/*
 * Shows the split-order detail screen, checks in the background whether a red packet applies to
 * the parent order, and lets the user share it. onCreate binds the layout, attaches a
 * ChildOrderVM, reads parent_order_id and starts post(). post() sends a blocking OkHttp form POST
 * on a new thread and passes the outcome to hongBaoHandler on the main thread. Tapping the red
 * packet area or tv_con_qishou opens a WeiXinShareDialog. toShare sends a WeChat webpage message
 * and, if either SDK call returns true, shareRedpacket reports the share with a second POST.
 * parent_order_id feeds all three network paths.
 */
package com.pelravan.user.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.pelravan.user.R;
import com.pelravan.user.app.MyApplication;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.HongBaoBean;
import com.pelravan.user.databinding.ChildOrderView;
import com.pelravan.user.dialog.WeiXinShareDialog;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.StringUtil;
import com.pelravan.user.viewmodel.ChildOrderVM;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 拆单详情
 */

public class ChildOrderActivity extends BaseActivity implements View.OnClickListener {

    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    public RecyclerView childOrderList;
    public View ll_hongbao, tv_con_qishou;
    public ImageView back;
    /**
     * Binding for activity_order_child; it receives the ChildOrderVM that backs the layout.
     */
    ChildOrderView mChildOrderView;

    private String parent_order_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the content view and returns the binding, so the findViewById calls
        // after it search this layout.
        mChildOrderView = DataBindingUtil.setContentView(this, R.layout.activity_order_child);
        initList();
        ll_hongbao = findViewById(R.id.ll_hongbao);
        tv_con_qishou = findViewById(R.id.tv_con_qishou);
        back = (ImageView)findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitle(true,"订单详情");

        mChildOrderView.setIChildOrderView(new ChildOrderVM(this));
        ll_hongbao.setOnClickListener(this);
        tv_con_qishou.setOnClickListener(this);

        // Read before post() starts the thread that sends it as a form field.
        parent_order_id = getIntent().getStringExtra("parent_order_id");
        post();
    }

    /**
     * The call runs off the main thread because execute() blocks, and only the handler touches
     * views. msg.what is 1 with the JSON text in obj when the body parses as JSON, otherwise 0. An
     * exception sends no message at all.
     */
    private void post(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FormBody.Builder formBody = new FormBody.Builder();
                    formBody.add("action", "find_condition");
                    formBody.add("parent_order_id", parent_order_id);
                    RequestBody requestBody = formBody.build();
                    OkHttpClient client = new OkHttpClient();  //新建OkHttpClient对象
                    Request request = new Request.Builder().url("http://www.shop.example/marketApp/redPacket").post(requestBody).build();    //定义要发给 目的服务器 的请求信息
                    Response response = client.newCall(request).execute();
                    ResponseBody body = response.body();
                    Message msg = new Message();
                    if (body != null) {
                        String json = body.string();
                        if (StringUtil.isJson(json)) {
                            msg.what = 1;
                            msg.obj = json;
                        } else {
                            msg.what = 0;
                        }
                    } else {
                        msg.what = 0;
                    }
                    hongBaoHandler.sendMessage(msg);
                } catch (Exception e) {

                }

            }
        }).start();
    }

    /**
     * Created with the default constructor while the activity is constructed on the main thread,
     * so handleMessage runs there and may change view visibility. Only case 1 acts: the JSON is
     * parsed into HongBaoBean and the red packet area is shown when its code is the string "1".
     * Any other code leaves the visibility the layout set.
     */
    Handler hongBaoHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    String json = (String) msg.obj;
                    if (TextUtils.equals("1", new Gson().fromJson(json, HongBaoBean.class).getCode())) {
                        ll_hongbao.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    private void initList() {
        shSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.srl_childOrder);
        childOrderList = (RecyclerView) findViewById(R.id.list_childOrder);
        // 创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //Recyclerview中的布局管理器
        childOrderList.setLayoutManager(layoutManager);
        //确保Recyclerview大小固定
        childOrderList.setHasFixedSize(true);
    }

    /**
     * Both ids fall through to the same share dialog, which is given this activity and a tag
     * naming it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hongbao:
            case R.id.tv_con_qishou:
                WeiXinShareDialog shareDialog = new WeiXinShareDialog(this, "ChildOrderActivity");
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 分享到微信
     */
    public void toShare(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared page address carries the parent order id and the phone number stored under
        // login_phone in SPUtil.
        webpage.webpageUrl = String.format("http://www.shop.example/marketApp/RedPacket/index.html?order_id=%s&user_from=%s", parent_order_id, SPUtil.getShareString("login_phone"));
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【鲜蔬到家】大红包";
        msg.description = "手快有，手慢无。";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_hongbao);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The caller chooses the target scene, which is passed straight into the request.
        req.scene = scene;
        req.transaction = "设置一个tag";
        boolean result = MyApplication.api.sendReq(req);
        boolean result1 = MyApplication.api.sendResp(new BaseResp() {

            @Override
            public int getType() {
                return 0;
            }

            @Override
            public boolean checkArgs() {
                return false;
            }
        });

        System.out.println("服务器响应为: " + result + "===" + result1);

        // The share is recorded only if sendReq or sendResp returned true.
        if(result || result1){
            //记录分享次数
            shareRedpacket();
        }
    }

    /**
     * Separate POST with action share_redpacket, the order id and the stored phone. Its reply is
     * only printed to standard output, and nothing on screen changes.
     */
    private void shareRedpacket(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FormBody.Builder formBody = new FormBody.Builder();
                    formBody.add("action", "share_redpacket");
                    formBody.add("order_id", parent_order_id);
                    formBody.add("user_from", SPUtil.getShareString("login_phone"));
                    RequestBody requestBody = formBody.build();
                    OkHttpClient client = new OkHttpClient();  //新建OkHttpClient对象
                    Request request = new Request.Builder().url("https://www.shop.example/marketApp/redPacket").post(requestBody).build();    //定义要发给 目的服务器 的请求信息
                    Response response = client.newCall(request).execute();
                    String body = response.body().string();
                    System.out.println("服务器响应为: " + body);

                } catch (Exception e) {

                }

            }
        }).start();
    }
}
