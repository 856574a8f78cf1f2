/*
 * Shows the child orders of one parent order as a single flat list and handles taps on it. The
 * constructor sets up pull-to-refresh and loads at once. Each load fetches by the parent_order_id
 * extra of the hosting activity, flattens every child order into header, goods and footer rows,
 * and installs a new OrderAdapter over them. A tap opens the store, opens the child order detail
 * or calls the store, chosen by the row's view type. The flattened rows stay in data so onClick
 * can read the rider's phone from the first row.
 */
package com.pelravan.user.viewmodel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.activity.ChildOrderActivity;
import com.pelravan.user.activity.ChildrenOrderDetailActivity;
import com.pelravan.user.activity.StoreActivity;
import com.pelravan.user.adapter.OrderAdapter;
import com.pelravan.user.common.ItemClick;
import com.pelravan.user.model.OrderChildListBean;
import com.pelravan.user.model.OrderGoodsBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.MyToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChildOrderVM {
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private ChildOrderActivity activity;
    private OrderAdapter orderAdapter;
    /**
     * Flattened rows from the last conversion; null until the first successful reply, and read by
     * onClick for the rider phone.
     */
    List<OrderGoodsBean> data = null;
    /**
     * The activity's swipe layout and list view must already be bound, since both are used here
     * and in the first request's callback.
     */
    public ChildOrderVM(ChildOrderActivity activity){
        this.activity=activity;
        initRefreshLayout();
        getChildOrderList();
    }

    private void initRefreshLayout() {
        // Only pull-down refresh is used; the child orders arrive whole with no paging, so
        // onLoading does nothing.
        activity.shSwipeRefreshLayout.setLoadmoreEnable(false);
        activity.shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-runs the whole fetch, and the callback replaces the adapter rather
                // than updating it.
                getChildOrderList();
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onRefreshPulStateChange(float percent, int pullState) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int pullState) {

            }
        });
    }

    private void getChildOrderList() {
        CommonSubscriber<HttpResponse<List<OrderChildListBean>>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<OrderChildListBean>>>() {
            @Override
            public void onNext(HttpResponse<List<OrderChildListBean>> response) {
                // The spinner is stopped on every reply, including a code other than 1, which
                // otherwise leaves the list unchanged.
                activity.shSwipeRefreshLayout.finishRefresh();
                if (response.getCode() == 1) {
                    try {
                        data = handleList(response.getData());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // An empty result returns before the adapter is replaced, so the list keeps
                    // showing the rows of the previous load, if any.
                    if (data == null || data.size() <= 0) return;
                    orderAdapter = new OrderAdapter(activity, data, new ItemClick() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // View types are the type values set in handleList: 1 header, 2 goods,
                            // 3 footer.
                            switch (orderAdapter.getItemViewType(position)) {
                                case 1:
                                    Intent intent = new Intent(activity, StoreActivity.class);
                                    // position indexes the flattened rows, so the store id and
                                    // name come from the tapped header row.
                                    intent.putExtra("store_id", orderAdapter.getData().get(position).getStore_id());
                                    intent.putExtra("store_name", orderAdapter.getData().get(position).getStore_name());
                                    activity.startActivity(intent);
                                    break;
                                case 2:
                                    Intent intent1 = new Intent(activity, ChildrenOrderDetailActivity.class);
                                    // handleList copies child_order_id onto every header and goods
                                    // row, so tapping any goods row opens the same child order.
                                    intent1.putExtra("order_id", orderAdapter.getData().get(position).getChild_order_id());
                                    activity.startActivity(intent1);
                                    break;
                                case 3:
                                    // Footer rows are clones of the header, so they carry the
                                    // store phone only when the child order info had a non-empty
                                    // one.
                                    String phone = orderAdapter.getData().get(position).getStore_phone();
                                    if (!TextUtils.isEmpty(phone)) {
                                        call(phone);
                                    } else {
                                        MyToastUtil.toastShort("商户手机号不存在");
                                    }
                                    break;
                            }
                        }
                    });
                    activity.childOrderList.setAdapter(orderAdapter);

                }
            }

            @Override
            public void onError(String string, int errorCode) {
                activity.shSwipeRefreshLayout.finishRefresh();
                Toast.makeText(activity, "获取列表失败", Toast.LENGTH_SHORT).show();

            }
        });
        // The parent id comes from the intent OrderVM builds when a parent order is tapped; the
        // reply arrives later in onNext or onError above.
        RetrofitMethod.getInstance().getChildOrderList(commonSubscriber, activity.getIntent().getStringExtra("parent_order_id"));
    }

    /**
     * 内部方法  拨打电话
     */
    private void call(String phoneNumber) {
        //检查是否获得了权限（Android6.0运行时权限）
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权，编写申请权限代码
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                    321);
        } else {
            //有权限，调用系统接口拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Without the CALL_PHONE permission this method only asks for it, so that tap dials
            // nothing and the user must tap again. With it, ACTION_DIAL opens the dialer filled
            // with the number, for example "tel:12345678901", without placing the call. This local
            // named data hides the field of the same name.
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            activity.startActivity(intent);
        }
    }

    /**
     * 内部方法  处理列表数据
     */
    private List<OrderGoodsBean> handleList(List<OrderChildListBean> listBean) throws CloneNotSupportedException {
        // Output per child order with goods: one header row (type 1), one row per goods item (type
        // 2), then one footer row (type 3). For example, two child orders holding 2 and 1 items
        // give 4 + 3 = 7 rows, with position 0 on the first four and 1 on the last three.
        List<OrderGoodsBean> list = new ArrayList<>();
        // Null or empty input gives an empty list, which the caller treats as nothing to show.
        if (listBean == null || listBean.size() == 0) return list;
            for (int i = 0; i < listBean.size(); i++) {
                // The header row is a clone of the first goods item, so a child order with an
                // empty commodity list has no rows; it is cloned so that setting type 1 does not
                // change the goods row added below.
                if (listBean.get(i).getCommodity_list().size() == 0) continue;
                OrderGoodsBean orderGoodsBean = (OrderGoodsBean) listBean.get(i).getCommodity_list().get(0).clone();
                orderGoodsBean.setType(1);
                // position is the child order's index in the reply, not the row index, so all rows
                // of one child order share it.
                orderGoodsBean.setPosition(i);
                OrderChildListBean orderChildListBean=listBean.get(i);
                orderGoodsBean.setStore_id(orderChildListBean.getStore_id());
                orderGoodsBean.setStore_name(orderChildListBean.getStore_name());
                orderGoodsBean.setChild_order_id(orderChildListBean.getChildren_order_info().getId());
                orderGoodsBean.setOrder_state(orderChildListBean.getChildren_order_info().getOrder_state());
                orderGoodsBean.setExpress_price(orderChildListBean.getChildren_order_info().getExpress_price());
                orderGoodsBean.setOrder_price(orderChildListBean.getChildren_order_info().getOrder_price());
                orderGoodsBean.setCommodity_total_sum(orderChildListBean.getChildren_order_info().getCommodity_total_sum());
                orderGoodsBean.setAppraise_state(orderChildListBean.getChildren_order_info().getAppraise_state());
                // Phones are copied only when non-empty; an empty value leaves whatever the cloned
                // goods item already held.
                String phone = orderChildListBean.getChildren_order_info().getStore_phone();
                if (!TextUtils.isEmpty(phone))
                    orderGoodsBean.setStore_phone(phone);
                String phone2 = orderChildListBean.getChildren_order_info().getDelivery_phone();
                if(!TextUtils.isEmpty(phone2))
                    orderGoodsBean.setDelivery_phone(phone2);
                list.add(orderGoodsBean);
                for (int j = 0; j < listBean.get(i).getCommodity_list().size(); j++) {
                    // Goods rows are the reply's own item objects, changed in place; only the
                    // header and footer are clones.
                    OrderGoodsBean orderGoodsBean1 = listBean.get(i).getCommodity_list().get(j);
                    orderGoodsBean1.setType(2);
                    orderGoodsBean1.setPosition(i);
                    orderGoodsBean1.setOrder_state(listBean.get(i).getChildren_order_info().getOrder_state());
                    orderGoodsBean1.setChild_order_id(listBean.get(i).getChildren_order_info().getId());
                    list.add(orderGoodsBean1);
                }
                // The footer is cloned after the header has all its store and order fields set, so
                // it carries the same values with only the type changed.
                OrderGoodsBean orderGoodsBean2 = (OrderGoodsBean) orderGoodsBean.clone();
                orderGoodsBean2.setType(3);
                list.add(orderGoodsBean2);
            }
        return list;

    }
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_con_qishou:
                // With no rows yet, or an empty last result, there is no rider phone to read.
                if(data==null||data.size()==0){
                    return;
                }
                // data.get(0) is the header of the first child order with goods, since handleList
                // starts each group with its header. Only that order's delivery phone is used.
                String phone=data.get(0).getDelivery_phone();
                if(!TextUtils.isEmpty(phone))
                    call(phone);
                else
                    MyToastUtil.toastShort("骑手还未接单！");
                break;
        }
    }
}
