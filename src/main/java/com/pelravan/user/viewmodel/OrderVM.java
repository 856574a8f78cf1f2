/*
 * Loads one tab of the user's parent orders page by page into the fragment's list. The constructor
 * sets up pull-to-refresh and requests page 1. Refresh reloads page 1, and load-more asks for the
 * page after the last one received. Each reply is reduced to its parent order info objects, which
 * either replace the adapter's rows (page 1) or are appended (later pages). Tapping a row opens
 * ChildOrderActivity with that parent order's id.
 */
package com.pelravan.user.viewmodel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.activity.ChildOrderActivity;
import com.pelravan.user.common.CommonAdapter;
import com.pelravan.user.common.ItemClick;
import com.pelravan.user.fragment.OrderFragment;
import com.pelravan.user.model.OrderFatherListBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderVM {
    private OrderFragment fragment;
    /**
     * Passed unchanged to the server as the order filter for this list.
     */
    private String type;
    private CommonAdapter<OrderFatherListBean.FatherOrderBean> adapter;
    /**
     * Last page loaded successfully; set only in onNext for code 1, so a failed request leaves it
     * where it was.
     */
    private int pageIndex;

    public OrderVM(OrderFragment fragment, String type){
        this.fragment=fragment;
        this.type=type;
        initRefreshLayout();
        getOrderList(1);
    }

    private void initRefreshLayout() {
        // Load-more starts off and is turned on only after a reply reports has_more equal to 1.
        fragment.shSwipeRefreshLayout.setLoadmoreEnable(false);
        fragment.shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderList(1);
            }

            @Override
            public void onLoading() {
                        // For example, after pages 1 and 2 have loaded, pageIndex is 2 and this
                        // asks for page 3.
                        getOrderList(pageIndex+1);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int pullState) {
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int pullState) {
            }
        });
    }

    private void getOrderList(int pageIndex) {

            CommonSubscriber<HttpResponse<List<OrderFatherListBean>>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<OrderFatherListBean>>>() {
                @Override
                public void onNext(HttpResponse<List<OrderFatherListBean>> listHttpResponse) {
                    // Both spinners are stopped on every reply, whichever one started the request.
                    fragment.shSwipeRefreshLayout.finishRefresh();
                    fragment.shSwipeRefreshLayout.finishLoadmore();
                    if (listHttpResponse.getCode() == 1) {
                        List<OrderFatherListBean.FatherOrderBean> list = handleList(listHttpResponse.getData());
                        // The parameter hides the field, so the assignment needs the qualified
                        // name.
                        OrderVM.this.pageIndex=pageIndex;
                        fragment.shSwipeRefreshLayout.setLoadmoreEnable(listHttpResponse.getHas_more() == 1);
                        if (pageIndex == 1) {
                            if (adapter == null) {
                                // An empty first page leaves adapter null, so the next refresh
                                // goes through this creating branch again.
                                if (listHttpResponse.getData() == null || listHttpResponse.getData().size() <= 0)
                                    return;
                                adapter = new CommonAdapter<>(fragment.getActivity(), list, R.layout.item_order_father, BR.itemFatherOrder, null);
                                adapter.setItemClick(new ItemClick() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(fragment.getActivity(), ChildOrderActivity.class);
                                        // The id becomes the parent_order_id extra that
                                        // ChildOrderVM uses to fetch the child orders.
                                        intent.putExtra("parent_order_id", adapter.getData().get(position).getId());
                                        fragment.startActivity(intent);
                                    }
                                });
                                fragment.orderList.setAdapter(adapter);
                            } else {
                                if (list == null || list.size() == 0) {
                                    adapter.clear();
                                } else {
                                    adapter.setData(list);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if (pageIndex > 1) {
                            // An empty later page changes nothing and keeps the rows already
                            // shown.
                            if (list != null && list.size() > 0) {
                                adapter.addData(list);
                                // The start index is the size after adding minus the added count.
                                // For example, 10 rows plus 10 new ones give the inserted range 10
                                // to 19.
                                adapter.notifyItemRangeInserted(adapter.getData().size() - list.size(), list.size());
                            }
                        }
                    } else {
                        // A reply with any code other than 1 empties the shown list instead of
                        // keeping the old rows.
                        if (adapter != null) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(String string, int errorCode) {
                    fragment.shSwipeRefreshLayout.finishRefresh();
                    fragment.shSwipeRefreshLayout.finishLoadmore();
                    Toast.makeText(fragment.getActivity(), "获取订单列表失败", Toast.LENGTH_SHORT).show();

                }
            });
            RetrofitMethod.getInstance().getFatherOrderList(commonSubscriber, SPUtil.getShareString("userId"), type, pageIndex);
        }

    private  List<OrderFatherListBean.FatherOrderBean> handleList(List<OrderFatherListBean> listBeans){
        List<OrderFatherListBean.FatherOrderBean> list=new ArrayList<>();
        if(listBeans==null||listBeans.size()==0) return list;
        for(OrderFatherListBean listBean:listBeans){
            // Only each entry's parent order info is kept; the rest of the reply entry is dropped.
            list.add(listBean.getParent_order_info());
        }
        return list;
    }
}
