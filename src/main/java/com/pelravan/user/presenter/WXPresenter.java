/*
 * Runs wallet top-up by WeChat Pay or Alipay for the recharge screen. The constructor sets the
 * title and attaches one click listener to each of the two recharge buttons. A click reads the
 * amount from the screen and asks the server, through RetrofitMethod, to create an order for the
 * user id stored in shared preferences. If the reply has code 1, the server's payment data goes to
 * EasyPay with either a WXPay or an AliPay channel. Every payment callback shows a toast, and a
 * successful payment also opens BalanceActivity.
 */
package com.pelravan.user.presenter;

import android.content.Intent;
import android.view.View;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.alipay.AliPay;
import com.xgr.easypay.alipay.AlipayInfoImpli;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.easypay.wxpay.WXPay;
import com.xgr.easypay.wxpay.WXPayInfoImpli;
import com.pelravan.user.activity.BalanceActivity;
import com.pelravan.user.activity.WXactivity;
import com.pelravan.user.model.WxBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

public class WXPresenter {
    private WXactivity activity;
    /**
     * The constructor reads activity.wxRecharge, activity.zfbRecharge and activity.etMoney right
     * away, so the activity must have bound those views before it creates this presenter.
     */
    public WXPresenter(WXactivity activity) {
        this.activity = activity;
        activity.setTitle(true,"微信/支付宝 充值");
        initListener();
    }

    private void initListener(){
        activity.wxRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field takes digits and one point, so text with no digit besides the point
                // counts as empty.
                if(activity.etMoney.getText().toString().replace(".","").length()>0){
                    // Double.valueOf parses the whole text, so "12.5" becomes 12.5; the check
                    // above only rejects text that has no digit.
                    wxRecharge(Double.valueOf(activity.etMoney.getText().toString()));
                }else {
                    activity.showToastMsg("请输入充值金额");
                }
            }
        });
        activity.zfbRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(activity.etMoney.getText().toString().replace(".","").length()>0){
                    zfbRecharge(Double.valueOf(activity.etMoney.getText().toString()));
                }else {
                    activity.showToastMsg("请输入充值金额");
                }
            }
        });
    }

    private void wxRecharge(Double money){
        // The user id is read from shared preferences on each click and sent along with the
        // amount.
        String userId = SPUtil.getShareString("userId");
        // Both the error callback and the next callback dismiss this loading indicator, so it
        // closes whatever the request's outcome.
        activity.showLoading();
        CommonSubscriber<HttpResponse<WxBean>> subscriber = new CommonSubscriber<HttpResponse<WxBean>>(new SubscriberListener<HttpResponse<WxBean>>() {
            @Override
            public void onError(String reason, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<WxBean> httpResponse) {
                activity.dismissLoading();
                // The server's message is shown whatever the code; only code 1 goes on to payment.
                activity.showToastMsg(httpResponse.getMessage());
                if(httpResponse.getCode()==1){
                    // The app id from the reply both picks the WXPay instance and fills the pay
                    // info below.
                    WXPay wxPay = WXPay.getInstance(activity,httpResponse.getData().getAppid());
                    WXPayInfoImpli wxPayInfoImpli = new WXPayInfoImpli();
                    wxPayInfoImpli.setTimestamp(httpResponse.getData().getTimestamp());
                    wxPayInfoImpli.setSign(httpResponse.getData().getSign());
                    wxPayInfoImpli.setPrepayId(httpResponse.getData().getPrepayid());
                    wxPayInfoImpli.setPartnerid(httpResponse.getData().getPartnerid());
                    wxPayInfoImpli.setAppid(httpResponse.getData().getAppid());
                    wxPayInfoImpli.setNonceStr(httpResponse.getData().getNoncestr());
                    // Every field except the package value comes from the server reply; the
                    // package value is the fixed string "Sign=WXPay".
                    wxPayInfoImpli.setPackageValue("Sign=WXPay");
                    // On success the balance screen is started on top of this one, which is not
                    // finished.
                    EasyPay.pay(wxPay, activity, wxPayInfoImpli, new IPayCallback() {
                        @Override
                        public void success() {
                            activity.showToastMsg("支付成功");
                            Intent intent = new Intent(activity, BalanceActivity.class);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void failed() {
                            activity.showToastMsg("支付失败");
                        }

                        @Override
                        public void cancel() {
                            activity.showToastMsg("取消支付");
                        }
                    });

                }
            }
        });
        // The subscriber is fully built before the request is sent, so any reply reaches the
        // callbacks above.
        RetrofitMethod.getInstance().wxRecharge(subscriber,userId,money);
    }

    private void zfbRecharge(Double money){
        String userId = SPUtil.getShareString("userId");
        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String reason, int code) {
                activity.dismissLoading();
                // Unlike the WeChat path, an Alipay request error also shows its reason as a
                // toast.
                activity.showToastMsg(reason);
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                activity.dismissLoading();
                // A reply with any code other than 1 only dismisses the loading indicator and
                // shows nothing.
                if(httpResponse.getCode()==1){
                    // Here the reply data is the order string that Alipay needs; it is passed
                    // through unchanged.
                    alipay(httpResponse.getData());
                }
            }
        });
        RetrofitMethod.getInstance().zfbRecharge(subscriber,userId,money);
    }

    /**
     * Wraps the server's order string in AlipayInfoImpli and hands it to EasyPay with a new AliPay
     * instance. Success opens BalanceActivity, as on the WeChat path, and the cancel toast reads
     * "支付取消".
     */
    private void alipay(String data){
        AliPay aliPay = new AliPay();
        AlipayInfoImpli alipayInfoImpli = new AlipayInfoImpli();
        alipayInfoImpli.setOrderInfo(data);
        EasyPay.pay(aliPay, activity, alipayInfoImpli, new IPayCallback() {
            @Override
            public void success() {
                activity.showToastMsg("支付成功");
                Intent intent = new Intent(activity, BalanceActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void failed() {
                activity.showToastMsg("支付失败");
            }

            @Override
            public void cancel() {
                activity.showToastMsg("支付取消");
            }
        });
    }

}
