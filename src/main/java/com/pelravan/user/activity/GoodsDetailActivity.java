/*
 * Shows the page given in the url extra in a WebView with JavaScript on and caching off, and
 * handles link taps itself. http and https links load in the same view. xiangqu: links act as app
 * commands that add the goods to the cart, open MainActivity at position 2, or open an
 * EatDetailActivity. Any other scheme is handed to an outside app. The back key steps back through
 * the page history before leaving the screen, and the WebView is paused, resumed and destroyed
 * with the activity.
 */
package com.pelravan.user.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.MyToastUtil;
import com.pelravan.user.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailActivity extends BaseActivity {

    private WebView webView;
    String url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitle(true, "");

        webView = (WebView) findViewById(R.id.wv_home_jump);
        // url is read from the extras bundle, while the goods id used by buy is read from the same
        // intent later.
        if (getIntent().getExtras() != null){
            url = getIntent().getExtras().getString("url");
        }

        //获取WebView设置对象
        WebSettings webSettings = webView.getSettings();
        //关闭浏览器缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持JS交互操作
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        //修改WebViewClient对象，点击链接仍在WebView中打开
       webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                } else if (url.startsWith("xiangqu:")) {
                    // Commands are matched with contains, in this order; a xiangqu: link that
                    // matches none of them still returns true and does nothing.
                    if (url.contains("joincart")) {
                        buy();
                    } else if (url.contains("gocart")) {
                        // MainActivity is opened with position 2, and this screen is finished, so
                        // back does not return to it.
                        Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                        intent.putExtra("position", 2);
                        startActivity(intent);
                        finish();
                    } else if (url.contains("goeat")) {
                        // The text after goeat must be an integer id, e.g. xiangqu:goeat15 splits
                        // into "xiangqu:" and "15", and EatDetailActivity opens with eatID 15.
                        String[] strings = url.split("goeat");
                        Intent intent = new Intent(GoodsDetailActivity.this, EatDetailActivity.class);
                        intent.putExtra("eatID", Integer.parseInt(strings[1]));
                        startActivity(intent);
                    }
                    return true;
                }else {
                    // Any other scheme goes out as a browsable VIEW intent, with component and
                    // selector cleared so the link itself cannot name the target app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //没有能打开该链接的应用时留在本页
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        //获取可用的后退、前进记录
        webView.canGoBack();
        webView.canGoForward();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes through the WebView's history; only at its first page does the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;    //已处理
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers acts on all WebViews in the process, so it is paired with resumeTimers in
        // onResume.
        webView.onPause();
        webView.pauseTimers();
        //当Activity回退暂停后，需要冻结供用户正在输入的数据，如果冻结WebView，就要关闭定时器，在恢复WebView定时器
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) also removes the cached files on disk before the view is destroyed.
        webView.clearCache(true);
        webView.destroy();

    }

    private void buy() {
        // The goods id comes from the id extra, 0 if absent; an empty stored userId stops here
        // with a login toast and sends nothing.
        int goodsId = getIntent().getIntExtra("id", 0);
        if (SPUtil.getShareString("userId").equals("")) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // One unit is added per command; the server's message is toasted whatever code it carries,
        // and onError shows a fixed failure toast.
        Map<String, Object> map = new HashMap<>();
        String userId = SPUtil.getShareString("userId");
        map.put("action", "commodity_add_shopping_cart");
        map.put("user_id", userId);
        map.put("commodity_id", goodsId);
        map.put("commodity_sum", 1);

        CommonSubscriber<HttpResponse<String>> mSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                MyToastUtil.toastShort("添加购物车失败");
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                MyToastUtil.toastShort(httpResponse.getMessage());
            }
        });
        RetrofitMethod.getInstance().addCart(mSubscriber, map);
    }

}
