/*
 * Loads paged withdrawal records into the activity's RecyclerView. The caller passes a params map
 * with "pageIndex", and the whole map is forwarded to the server. A reply for page 1 replaces the
 * list and a reply for a later page appends to it. The adapter is created once and kept across
 * calls, and activity.pageIndex is updated only on a code-1 reply, so it follows the last page the
 * server confirmed.
 */
package com.pelravan.user.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.pelravan.user.activity.WithdrawDetailActivity;
import com.pelravan.user.adapter.WithdrawDetailAdapter;
import com.pelravan.user.model.WithdrawDetailBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.util.List;
import java.util.Map;

public class WithdrawDetailPresenter {

    private WithdrawDetailActivity activity;
    /**
     * This stays null until page 1 first returns rows; after that every reply updates this same
     * instance.
     */
    private WithdrawDetailAdapter withdrawDetailAdapter;

    /**
     * The constructor only stores the activity; nothing is loaded until getWithdrawDetail is
     * called.
     */
    public WithdrawDetailPresenter(WithdrawDetailActivity activity) {
        this.activity = activity;
    }

    public void getWithdrawDetail(Map<String,Object> params){
        // "pageIndex" must hold an Integer, which this cast unboxes; the callbacks capture the
        // local value, so each reply is handled against the page it asked for.
        int pageIndex = (int)params.get("pageIndex");;
        CommonSubscriber<HttpResponse<List<WithdrawDetailBean>>> commonSubscriber=  new CommonSubscriber<HttpResponse<List<WithdrawDetailBean>>>(new SubscriberListener<HttpResponse<List<WithdrawDetailBean>>>() {
            @Override
            public void onError(String reason, int code) {
                // Refresh and load-more are both finished because the callback cannot tell which
                // one started the request.
                activity.shSwipeRefreshLayout.finishRefresh();
                activity.shSwipeRefreshLayout.finishLoadmore();
            }

            @Override
            public void onNext(HttpResponse<List<WithdrawDetailBean>> httpResponse) {
                activity.shSwipeRefreshLayout.finishRefresh();
                activity.shSwipeRefreshLayout.finishLoadmore();
                if(httpResponse.getCode() ==  1){
                    // A failed request or a reply with a code other than 1 leaves
                    // activity.pageIndex at its earlier value.
                    activity.pageIndex = pageIndex;
                    if(pageIndex == 1){
                        // The adapter is built on the first non-empty first page; until then, an
                        // empty reply leaves the list without an adapter, and load-more asks for
                        // page 1 again.
                        if(withdrawDetailAdapter == null){
                            if(httpResponse.getData()!=null&&httpResponse.getData().size()>0){
                                withdrawDetailAdapter = new WithdrawDetailAdapter(httpResponse.getData());
                                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                activity.recyclerView.setAdapter(withdrawDetailAdapter);
                            }else {
                                activity.pageIndex = 0;
                            }
                        }else {
                            // On a refresh, rows replace the old list and an empty reply clears
                            // it; either way the whole list is redrawn.
                            if(httpResponse.getData() != null&&httpResponse.getData().size()!=0){
                                withdrawDetailAdapter.setData(httpResponse.getData());
                            }else {
                                withdrawDetailAdapter.clear();
                            }
                            withdrawDetailAdapter.notifyDataSetChanged();
                        }
                    }else if(pageIndex > 1){
                        if(httpResponse.getData() != null&&httpResponse.getData().size()>0){
                            // For example, with 20 rows shown and 10 arriving, the data size
                            // becomes 30, and the insert below starts at position 30 - 10 = 20
                            // with a count of 10.
                            withdrawDetailAdapter.addData(httpResponse.getData());
                            withdrawDetailAdapter.notifyItemRangeInserted(withdrawDetailAdapter.getData().size() - httpResponse.getData().size(),httpResponse.getData().size());
                        }else {
                            // An empty later page only shows "没有更多啦"; activity.pageIndex was
                            // already set to this page above.
                            activity.showToastMsg("没有更多啦");
                        }
                    }
                }
            }
        });
        RetrofitMethod.getInstance().getWithdrawDetail(commonSubscriber,params);
    }
}
