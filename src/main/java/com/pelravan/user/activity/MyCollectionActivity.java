/*
 * Shows the shops the user has collected and opens a shop page when one is tapped. initViews sets
 * the title, the empty-state text and the RecyclerView, binds CollectionAdapter to
 * collectionBeans, and fetches page 1 through RetrofitMethod. The response callback rebuilds
 * collectionBeans in place and shows or hides the empty-state view. onRestart repeats the fetch
 * whenever the screen comes back after being stopped.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.pelravan.user.R;
import com.pelravan.user.adapter.CollectionAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.CollectionBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity {

    private TextView tv_remind;
    private View ll_empty_data;
    private CollectionAdapter collectionAdapter;
    /**
     * Only ever cleared and refilled; it is never reassigned after initViews.
     */
    private List<CollectionBean> collectionBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initViews();
    }

    protected void initViews() {
        ll_empty_data = findViewById(R.id.ll_empty_data);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        tv_remind.setText("您还没有收藏店铺");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的收藏");
        RecyclerView rv_collection_list = (RecyclerView) findViewById(R.id.rv_collection_list);
        rv_collection_list.setLayoutManager(new LinearLayoutManager(this));
        rv_collection_list.setNestedScrollingEnabled(false);
        rv_collection_list.setHasFixedSize(true);
        rv_collection_list.setFocusable(false);
        collectionBeans = new ArrayList<>();
        collectionAdapter = new CollectionAdapter(R.layout.collection_list_item, collectionBeans);
        rv_collection_list.setAdapter(collectionAdapter);
        // The listener field is set up when the activity is constructed, so it is already non-null
        // here.
        collectionAdapter.setOnItemClickListener(onItemClickListener);
        getCollectionList();
    }

    /**
     * Opens StoreActivity for the tapped shop with its id as "store_id" and its name as
     * "store_name"; position indexes collectionBeans, the list the adapter was built on.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener =new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(MyCollectionActivity.this,StoreActivity.class);
            CollectionBean collectionBean = collectionBeans.get(position);
            intent.putExtra("store_id",collectionBean.getId());
            intent.putExtra("store_name",collectionBean.getStore_name());
            intent.putExtra("",collectionBean.getBusiness_license());
            startActivity(intent);
        }
    };

    /**
     * Always asks for page 1 only, for the user id stored under "userId"; there is no paging on
     * this screen.
     */
    public void getCollectionList() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("action", "get_Collect_Store");
        stringObjectMap.put("user_id", SPUtil.getShareString("userId"));
        stringObjectMap.put("page", 1);
        CommonSubscriber<HttpResponse<List<CollectionBean>>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CollectionBean>>>() {
            @Override
            public void onNext(HttpResponse<List<CollectionBean>> httpResponse) {
                // Code 1 counts as success; any other code shows the server's message as a toast
                // and leaves the current list as it is.
                if (httpResponse.getCode() == 1) {
                    // Clearing first makes each fetch replace the list, so repeated calls from
                    // onRestart do not add duplicate shops; null entries in the response are
                    // skipped.
                    collectionBeans.clear();
                    List<CollectionBean> data = httpResponse.getData();
                    for (CollectionBean collectionBean : data){
                        if (collectionBean != null){
                            collectionBeans.add(collectionBean);
                        }
                    }
                    // The empty-state view is shown only when no non-null entries remain, so a
                    // response of [null] still shows it.
                    if (collectionBeans.size() != 0){
                        ll_empty_data.setVisibility(View.GONE);
                    }else{
                        ll_empty_data.setVisibility(View.VISIBLE);
                    }
                    collectionAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShortToast(MyCollectionActivity.this,httpResponse.getMessage());
                }
            }

            @Override
            public void onError(String message, int code) {
            }
        });
        RetrofitMethod.getInstance().getCollectionList(commonSubscriber,stringObjectMap);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getCollectionList();
    }
}
