package com.pelravan.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelravan.user.R;

/**
 * A web page opened from a banner or a link, from the "url" extra. The goods detail page is
 * such a web page (WebView, links kept inside, back through the page history); this one shows
 * the page's own title in the title bar.
 */
public class WebViewActivity extends GoodsDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.wv_home_jump);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    setTitle(true, title);
                }
            }
        });
    }
}
