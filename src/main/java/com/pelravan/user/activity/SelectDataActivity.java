/*
 * Lists merchant categories fetched from the server and returns the one tapped to the calling
 * screen. initView creates the adapter over the strings list and then triggers initData, which
 * sets the title and sends the get_category request. A successful reply refills that same list in
 * place. Tapping a row packs the chosen category into a result intent and finishes.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelravan.user.R;
import com.pelravan.user.adapter.StoreClassBeanAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.StoreClassBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDataActivity extends BaseActivity {

    /**
     * Shared with the adapter, so it must be changed in place, never reassigned, or the adapter
     * would keep showing the old list.
     */
    private List<StoreClassBean> strings;
    private StoreClassBeanAdapter storeClassBeanAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_data);
        initView();
    }

    protected void initView() {
        RecyclerView rv_string_list = (RecyclerView) findViewById(R.id.rv_string_list);
        rv_string_list.setLayoutManager(new LinearLayoutManager(this));
        strings = new ArrayList<>();
        storeClassBeanAdapter = new StoreClassBeanAdapter(R.layout.string_item, strings);
        rv_string_list.setAdapter(storeClassBeanAdapter);
        storeClassBeanAdapter.setOnItemClickListener(onItemClickListener);
        initData();
    }

    protected void initData() {
        setTitle(true, "商户类型");
        upStoreClass();
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            StoreClassBean storeClassBean = strings.get(position);
            Intent intent = new Intent();
            // Name and id are joined with a hyphen, e.g. name "A" with id 5 gives "A-5", so the
            // receiver must split the string to recover both.
            intent.putExtra("TextContent", storeClassBean.getCategory_name()+"-"+storeClassBean.getId());
            // Result code 110 is used instead of RESULT_OK, so the caller has to check for this
            // exact value.
            setResult(110, intent);
            finish();
        }
    };

    private void upStoreClass(){
        Map<String, Object> map = new HashMap<>();
        map.put("action", "get_category");

        CommonSubscriber<HttpResponse<List<StoreClassBean>>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<StoreClassBean>>>() {
            @Override
            public void onError(String message, int code) {}

            @Override
            public void onNext(HttpResponse<List<StoreClassBean>> listHttpResponse) {
                // Only code 1 counts as success; any other code leaves the list untouched.
                if (listHttpResponse.getCode() ==1){
                    // clear followed by addAll replaces the contents while keeping the adapter's
                    // reference to the same list valid.
                    strings.clear();
                    strings.addAll(listHttpResponse.getData());
                    storeClassBeanAdapter.notifyDataSetChanged();
                }
            }
        });

        RetrofitMethod.getInstance().upStoreClass(commonSubscriber, map);
    }
}
