/*
 * Shows the pre-order passed in through the intent extras, lets the user pick a delivery address,
 * a delivery time and a coupon, and submits the order. onCreate runs initView, which reads the
 * extras and builds the list, then initListener, then initData, which creates the presenter and
 * fetches coupons. Every choice is written into the shared temporaryOrder bean: address and coupon
 * results come back through onActivityResult, setAddress recomputes the delivery fee and total,
 * and the pay button serializes the whole bean with Gson. The pay dialog is hidden while paused
 * and shown again on resume.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelravan.user.R;
import com.pelravan.user.adapter.ConfirmOrderAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.CouponBean;
import com.pelravan.user.bean.PreorderBean;
import com.pelravan.user.dialog.PayDialog;
import com.pelravan.user.dialog.TimerDialog;
import com.pelravan.user.model.AddressBean;
import com.pelravan.user.presenter.ConfirmOrderPresenter;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also the click listener for the coupon entry, which initView registers.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    public TextView order_price;
    public TextView address;
    private ImageView back;//返回
    public TextView consignee_name;
    public TextView tv_see_coupon;
    public TextView consignee_phone;
    public TextView commodity_total_price;
    public TextView express_price;
    public TextView commodity_total_price0;
    public TextView tv_send_time;
    private LinearLayout ll_send_time;
    public RecyclerView mRecyclerView;
    private TextView go_pay;
    private ConfirmOrderAdapter confirmOrderAdapter;
    /**
     * Order being confirmed; setAddress and onActivityResult change it in place and the pay button
     * sends it as JSON, so whatever it holds at tap time is what the server receives.
     */
    private PreorderBean.DataBean temporaryOrder;
    /**
     * Store data whose longitude and latitude are the starting point for the delivery distance in
     * setAddress.
     */
    private PreorderBean.SetsBean setsBean;
    private LinearLayout ll_address;
    private ConfirmOrderPresenter confirmOrderPresenter;
    /**
     * Hidden and shown across pause and resume only after something has assigned it; null until
     * then.
     */
    public PayDialog payDialog;
    /**
     * Value of the chosen coupon, 0 until one is chosen; the total is goods plus delivery less this.
     */
    private double couponPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // initView must run before initListener and initData because it reads the extras into
        // temporaryOrder, which the later steps and the coupon callback dereference.
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        // Both extras are required: a missing bundle or a missing temp_order entry leads to a
        // NullPointerException on the following lines.
        Bundle extras = getIntent().getExtras();
        temporaryOrder = (PreorderBean.DataBean) extras.getSerializable("temp_order");
        setsBean = (PreorderBean.SetsBean) extras.getSerializable("sets_order");
        // Both price views start at the server's order_price; commodity_total_price0 is later
        // overwritten with the total including delivery and any coupon.
        commodity_total_price.setText("¥" + temporaryOrder.getOrder_info().getParent_order_info().getOrder_price());
        commodity_total_price0.setText("¥" + temporaryOrder.getOrder_info().getParent_order_info().getOrder_price());
        // Called after setsBean is read because setAddress measures the distance from it.
        setAddress();
    }

    private void initView() {
        tv_see_coupon = (TextView) findViewById(R.id.tv_see_coupon);
        go_pay = (TextView) findViewById(R.id.go_pay);
        address = (TextView) findViewById(R.id.address);
        consignee_name = (TextView) findViewById(R.id.consignee_name);
        consignee_phone = (TextView) findViewById(R.id.consignee_phone);
        order_price = (TextView) findViewById(R.id.order_price);
        commodity_total_price = (TextView) findViewById(R.id.commodity_total_price);
        express_price = (TextView) findViewById(R.id.express_price);
        commodity_total_price0 = (TextView) findViewById(R.id.commodity_total_price0);
        tv_send_time = (TextView) findViewById(R.id.tv_send_time);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        back = (ImageView) findViewById(R.id.back);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_send_time = (LinearLayout) findViewById(R.id.ll_send_time);
        // Must follow the findViewById calls, because initIntent writes into the price and address
        // views.
        initIntent();
        initRecyclerView();
        setTitle(true, "确认订单");
        tv_see_coupon.setOnClickListener(this);
    }

    private void initRecyclerView() {
        confirmOrderAdapter = new ConfirmOrderAdapter(temporaryOrder.getOrder_info().getChildren_order_list());
        // Vertical scrolling is turned off so the child-order list never scrolls by itself; with
        // nested scrolling also disabled, scrolling is left to the enclosing view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(confirmOrderAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initListener() {
        go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // Refuses to submit while no address is set, which is the case when the extra
                // carried none or the address screen returned result 2.
                if (temporaryOrder.getUser_address() == null) {
                    showToast("请选择收货地址");
                    return;
                }
                params.put("action", "commodity_add_order");
                params.put("address_id", temporaryOrder.getUser_address().getId());
                // Sends the label's text as it stands, whether or not selectTime has replaced it.
                params.put("subscribetime", tv_send_time.getText().toString());
                // The whole bean, including the recomputed express_price, order_price and any
                // coupon_id, is serialized so the server receives the totals shown on screen.
                params.put("temp_order", new Gson().toJson(temporaryOrder));
                confirmOrderPresenter.addOrder(params);
            }
        });
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderActivity.this, MyAddressActivity.class);
                intent.putExtra("clickable", true);
                // Request code 1 pairs with the address branches in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        ll_send_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimerDialog(ConfirmOrderActivity.this).show();
            }
        });
    }

    /**
     * Public so a time chosen outside this activity can be written into the label that the pay
     * button sends as subscribetime.
     */
    public void selectTime(String data) {
        tv_send_time.setText(data);
    }

    private void initData() {
        // Created after initListener, which works because the presenter is only used when go_pay
        // is tapped.
        confirmOrderPresenter = new ConfirmOrderPresenter(this);
        CommonSubscriber<HttpResponse<List<CouponBean>>> couponSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<CouponBean>>>() {
            @Override
            public void onNext(HttpResponse<List<CouponBean>> listHttpResponse) {
                // Only code 1 changes the view; any other code, or an error, leaves the coupon
                // entry as laid out.
                if (listHttpResponse.getCode() == 1) {
                    boolean isShow = false;
                    if (listHttpResponse.getData() == null || listHttpResponse.getData().size() == 0) {
                        tv_see_coupon.setVisibility(View.GONE);
                    } else {
                        for (CouponBean couponBean : listHttpResponse.getData()) {
                            // The entry stays visible only if at least one coupon's denomination
                            // is strictly below the current order price: for an order of 20,
                            // coupons of 20 and 25 hide it, while a coupon of 15 shows it.
                            if (couponBean.getDenomination() < temporaryOrder.getOrder_info().getParent_order_info().getOrder_price()) {
                                isShow = true;
                            }
                        }
                        if (isShow) {
                            tv_see_coupon.setText("有优惠券可以使用");
                        } else {
                            tv_see_coupon.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
            }
        });
        RetrofitMethod.getInstance().getCouponList(couponSubscriber, SPUtil.getShareString("userId"));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 means an address was chosen; its fields are copied into the pre-order's address
        // bean.
        if (requestCode == 1 && resultCode == 1) {
            Bundle extras = data.getExtras();
            // Creates an empty address bean first so the setters below have something to write
            // into when the pre-order arrived without an address.
            if (temporaryOrder.getUser_address() == null) {
                PreorderBean.DataBean.UserAddressBean.AddressDetailBean addressDetailBean = new PreorderBean.DataBean.UserAddressBean.AddressDetailBean();
                PreorderBean.DataBean.UserAddressBean addressBean = new PreorderBean.DataBean.UserAddressBean(addressDetailBean, "", "");
                temporaryOrder.setUser_address(addressBean);
            }
            AddressBean selectedAddress = (AddressBean) extras.get("AddressBean");
            temporaryOrder.getUser_address().setDefault_flag(selectedAddress.getDefault_flag());
            temporaryOrder.getUser_address().setUser_id(SPUtil.getShareString("userId"));
            temporaryOrder.getUser_address().setId(selectedAddress.getId());
            AddressBean.AddressDetailJsonBean addressDetailJsonBean = selectedAddress.getAddress_detail_json();
            // A fresh detail bean replaces the old one, copying the five fields from the chosen
            // address's detail JSON bean.
            PreorderBean.DataBean.UserAddressBean.AddressDetailBean addressDetailBean = new PreorderBean.DataBean.UserAddressBean.AddressDetailBean();
            addressDetailBean.setCity(addressDetailJsonBean.getCity());
            addressDetailBean.setDetail(addressDetailJsonBean.getDetail());
            addressDetailBean.setProvince(addressDetailJsonBean.getProvince());
            addressDetailBean.setRegion(addressDetailJsonBean.getRegion());
            addressDetailBean.setGetAddressDetail(addressDetailJsonBean.getGetAddressDetail());
            temporaryOrder.getUser_address().setAddress_detail(addressDetailBean);
            temporaryOrder.getUser_address().setConsignee_name(selectedAddress.getConsignee_name());
            temporaryOrder.getUser_address().setConsignee_phone(selectedAddress.getConsignee_phone());
            // Coordinates arrive as strings; Double.parseDouble throws on null or non-numeric
            // text, which would end this handler before setAddress refreshes the screen.
            temporaryOrder.getUser_address().setLatitude(Double.parseDouble(selectedAddress.getLatitude()));
            temporaryOrder.getUser_address().setLongitude(Double.parseDouble(selectedAddress.getLongitude()));
            setAddress();

        }
        // Result 2 clears the address, so setAddress shows the prompt and the pay button refuses
        // to submit.
        if (requestCode == 1 && resultCode == 2) {
            temporaryOrder.setUser_address(null);
            setAddress();
        }
        // Coupon chosen in MyCouponActivity: its value is subtracted from the goods and delivery
        // price and the result from StringUtil.doubleToTwo is stored back with the coupon id, e.g.
        // goods and delivery of 30 with a coupon of 5 become 25, whatever coupon was chosen before.
        if (requestCode == 101 && resultCode == 110) {
            couponPrice = data.getDoubleExtra("CouponPrice", 0);
            // Defaults to 0 when the extra is missing.
            int couponId = data.getIntExtra("couponId", 0);
            tv_see_coupon.setText(String.format("优惠券抵用%s元", couponPrice));
            tv_see_coupon.setTextColor(getResources().getColor(R.color.red));
            PreorderBean.DataBean.OrderInfoBean.ParentOrderInfoBean parent_order_info = temporaryOrder.getOrder_info().getParent_order_info();
            String s = StringUtil.doubleToTwo(parent_order_info.getCommodity_total_price() + parent_order_info.getExpress_price() - couponPrice);
            commodity_total_price0.setText("¥" + s);
            temporaryOrder.getOrder_info().getParent_order_info().setOrder_price(Double.parseDouble(s));
            temporaryOrder.getOrder_info().getParent_order_info().setCoupon_id(couponId);

        }
    }

    private void setAddress() {
        PreorderBean.DataBean.UserAddressBean user_address = temporaryOrder.getUser_address();
        // No address: hide the consignee fields and leave the delivery fee and total as they are.
        if (user_address == null) {
            address.setText("请选择收货地址");
            consignee_name.setVisibility(View.GONE);
            consignee_phone.setVisibility(View.GONE);
        } else {
            address.setText(user_address.getAddress_detail().getGetAddressDetail() + user_address.getAddress_detail().getDetail());
            consignee_name.setText(user_address.getConsignee_name());
            consignee_phone.setText(user_address.getConsignee_phone());
            consignee_name.setVisibility(View.VISIBLE);
            consignee_phone.setVisibility(View.VISIBLE);
            // The delivery fee is StringUtil.getExtraPrice applied to StringUtil.getDistance
            // between the store in setsBean and the address, with longitude passed before latitude
            // for both points.
            double expressPrice = StringUtil.getExtraPrice(StringUtil.getDistance(setsBean.getLongitude(), setsBean.getLatitude(), user_address.getLongitude(), user_address.getLatitude()));
            express_price.setText(String.format("¥%s", StringUtil.doubleToTwo(expressPrice)));
            PreorderBean.DataBean.OrderInfoBean.ParentOrderInfoBean parent_order_info = temporaryOrder.getOrder_info().getParent_order_info();
            parent_order_info.setExpress_price(expressPrice);
            // The total is rebuilt as commodity_total_price plus the fee less the chosen coupon, e.g.
            // 28 plus 4.5 gives 32.5, replacing whatever order_price held before.
            parent_order_info.setOrder_price(Double.parseDouble(StringUtil.doubleToTwo(parent_order_info.getCommodity_total_price() + expressPrice - couponPrice)));
            commodity_total_price0.setText("¥" + parent_order_info.getOrder_price());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides rather than dismisses so the same dialog can be shown again in onResume.
        if (payDialog != null) payDialog.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (payDialog != null) payDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see_coupon:
                Intent intent1 = new Intent(this, MyCouponActivity.class);
                // Passes the price before any coupon, which includes the delivery fee once an
                // address is set, so the coupon screen can judge coupons against it; request code
                // 101 matches the coupon branch in onActivityResult.
                intent1.putExtra("OrderPrice",temporaryOrder.getOrder_info().getParent_order_info().getOrder_price() + couponPrice);
                intent1.putExtra("Activity","ConfirmOrderActivity");
                startActivityForResult(intent1, 101);
                break;
        }
    }
}
