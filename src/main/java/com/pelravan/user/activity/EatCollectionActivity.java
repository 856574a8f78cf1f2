/*
 * Lists the recipes the current user has collected and opens a recipe's detail screen when its row
 * is tapped. initViews sets up the title, empty-state view and list, then fetches the collection
 * once. The response refills collectionBeans, the same list the adapter holds, so the adapter is
 * refreshed with notifyDataSetChanged rather than given a new list.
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
import com.pelravan.user.adapter.EatCollectionAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.base.EatCollectionBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatCollectionActivity extends BaseActivity {
    /**
     * Same list instance passed to the adapter; row positions index into it directly.
     */
    private List<EatCollectionBean> collectionBeans;
    private EatCollectionAdapter collectionAdapter;
    private View ll_empty_data;
    private TextView tv_remind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initViews();

    }

    protected void initViews() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_title)).setText("菜谱收藏");
        ll_empty_data=findViewById(R.id.ll_empty_data);
        tv_remind= (TextView) findViewById(R.id.tv_remind);
        tv_remind.setText("您还没有收藏菜谱");
        RecyclerView mRecyclerView= (RecyclerView) findViewById(R.id.rv_collection_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        collectionBeans = new ArrayList<>();
        collectionAdapter = new EatCollectionAdapter(R.layout.collection_list_item,collectionBeans);
        mRecyclerView.setAdapter(collectionAdapter);
        collectionAdapter.setOnItemClickListener(onItemClickListener);
        // Fetched after the adapter and click listener are in place, so the response always has a
        // list to fill.
        getCollectionList();
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view,final int position) {
            Intent intent = new Intent(EatCollectionActivity.this, EatDetailActivity.class);
            // The tapped position maps to the right bean because collectionBeans is the adapter's
            // backing list.
            intent.putExtra("eatID",collectionBeans.get(position).getId());
            startActivity(intent);
        }
    };
    public void getCollectionList(){
        Map<String, Object> parms=new HashMap<>();
        parms.put("action","get_CollectCommodity_Eat");
        parms.put("user_id", SPUtil.getShareString("userId"));
        // Only page 1 is requested; nothing here loads further pages.
        parms.put("page",1);
        CommonSubscriber<HttpResponse<List<EatCollectionBean>>> collectionSubscriber =new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<EatCollectionBean>>>() {

            @Override
            public void onNext(HttpResponse<List<EatCollectionBean>> response) {
                if (response.getCode() == 1) {
                    // Clears before refilling so a repeated call replaces the rows rather than
                    // appending; null entries from the server are skipped.
                    collectionBeans.clear();
                    for (EatCollectionBean bean : response.getData()) {
                        if (bean != null) {
                            collectionBeans.add(bean);
                        }
                    }
                    // The empty-state view shows when no non-null entries remain, for example when
                    // the data list holds only nulls.
                    if (collectionBeans.size() != 0) {
                        ll_empty_data.setVisibility(View.GONE);
                    } else {
                        ll_empty_data.setVisibility(View.VISIBLE);
                    }
                    collectionAdapter.notifyDataSetChanged();
                } else {
                    // Non-success codes show the server's message, and network errors in onError
                    // theirs.
                    ToastUtils.showShortToast(EatCollectionActivity.this,response.getMessage());
                }


            }

            @Override
            public void onError(String message, int code) {
                ToastUtils.showShortToast(EatCollectionActivity.this,message);
            }
        });
        RetrofitMethod.getInstance().getEatCollectionList(collectionSubscriber,parms);
    }
}
