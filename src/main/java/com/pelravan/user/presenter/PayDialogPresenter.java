/*
 * Runs the payment methods offered by PayDialog: Alipay, WeChat Pay, account balance and a bank
 * payment page. Each public method posts the amount and order id through RetrofitMethod, and the
 * server reply supplies what the next step needs: an order string for Alipay, signed parameters
 * for WeChat, or an order number and URL for the bank page. EasyPay or CcbUnionPayActivity then
 * collects the payment. The Alipay, WeChat and balance success paths store 2 under
 * Constant.Order_State, close the dialog, open MyOrderActivity with position 1 and finish the
 * dialog's host activity.
 */
package com.pelravan.user.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ccb.ccbnetpay.activity.CcbUnionPayActivity;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.alipay.AliPay;
import com.xgr.easypay.alipay.AlipayInfoImpli;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.easypay.wxpay.WXPay;
import com.xgr.easypay.wxpay.WXPayInfoImpli;
import com.pelravan.user.activity.MyOrderActivity;
import com.pelravan.user.app.Constant;
import com.pelravan.user.bean.BankPayBean;
import com.pelravan.user.dialog.PayDialog;
import com.pelravan.user.model.WxBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.MyToastUtil;
import com.pelravan.user.util.SPUtil;

import java.math.BigDecimal;

/***
 * 支付
 * */
public class PayDialogPresenter {
    /**
     * Dialog supplying the toast, loading indicator, host activity and context that every callback
     * uses.
     */
    private PayDialog dialog;

    public PayDialogPresenter(PayDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 支付宝支付
     */
    public void zfbPayment(BigDecimal payment_amount, String orderId) {
        CommonSubscriber<HttpResponse<String>> mCommonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                // A transport error shows the subscriber's message and nothing closes the dialog,
                // so another method can be chosen.
                dialog.showToastMsg(errMsg);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                dialog.dismissLoading();
                // Code 1 means data holds the Alipay order string built by the server; it is
                // handed to alipay unchanged.
                if (stringHttpResponse.getCode() == 1) {
                    alipay(stringHttpResponse.getData());
                } else {
                    dialog.showToastMsg(stringHttpResponse.getMessage());
                }
            }
        });
        RetrofitMethod.getInstance().zfbPayment(mCommonSubscriber, payment_amount,orderId);
    }

    /**
     * 微信支付
     */
    public void vxPayment(BigDecimal payment_amount, String orderId) {
        CommonSubscriber<HttpResponse<WxBean>> commonSubscriber = new CommonSubscriber<HttpResponse<WxBean>>(new SubscriberListener<HttpResponse<WxBean>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                dialog.showToastMsg(errMsg);
            }

            @Override
            public void onNext(HttpResponse<WxBean> response) {
                dialog.dismissLoading();
                // Only code 1 starts the SDK; any other code dismisses loading without a message.
                if (response.getCode() == 1) {
                    // 微信支付sdk入口类新建
                    String wx = response.getData().getAppid();
                    // The SDK instance is bound to the app id returned by the server, so the
                    // server decides which WeChat app receives the payment.
                    WXPay wxPay = WXPay.getInstance(dialog.activity, wx);
                    // 获取参数对象
                    WXPayInfoImpli info = new WXPayInfoImpli();
                    // Every field is copied verbatim from the server's signed reply; the client
                    // computes none of them.
                    info.setTimestamp(response.getData().getTimestamp());
                    info.setSign(response.getData().getSign());
                    info.setPrepayId(response.getData().getPrepayid());
                    info.setPartnerid(response.getData().getPartnerid());
                    info.setAppid(response.getData().getAppid());
                    info.setNonceStr(response.getData().getNoncestr());
                    // Fixed package value that a WeChat app payment request uses; unlike the other
                    // fields it does not come from the reply.
                    info.setPackageValue("Sign=WXPay");
                    // EasyPay hands off to the WeChat app and reports back through the success,
                    // failed or cancel callback.
                    EasyPay.pay(wxPay, dialog.activity, info, new IPayCallback() {
                        @Override
                        public void success() {
                            // Records the order state, then opens the orders screen at position 1
                            // and finishes the host activity, so Back does not return to the
                            // payment page.
                            SPUtil.setShareInt(Constant.Order_State,2);
                            dialog.dismiss();
                            MyToastUtil.toastShort("支付成功");
                            Intent intent = new Intent(dialog.getContext(), MyOrderActivity.class);
                            intent.putExtra("position", 1);
                            dialog.getContext().startActivity(intent);
                            dialog.getActivity().finish();
                        }

                        @Override
                        public void failed() {
                            // Failure and cancel only show a toast and keep the dialog open, so
                            // payment can be retried.
                            dialog.showToastMsg("支付失败");
                        }

                        @Override
                        public void cancel() {
                            dialog.showToastMsg("取消支付");
                        }
                    });
                }
            }
        });
        RetrofitMethod.getInstance().vxPayment(commonSubscriber,payment_amount,orderId);
    }

    /**
     * 余额支付
     */
    public void balancePayment(BigDecimal payment_amount, String orderId) {
        // Balance payment involves no client SDK: the request itself completes the payment, and
        // the reply code decides whether the screen is left.
        CommonSubscriber<HttpResponse<String>> stringCommonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                dialog.showToastMsg(errMsg);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                // Written as soon as a reply arrives, before its code is checked.
                SPUtil.setShareInt(Constant.Order_State,2);
                dialog.dismissLoading();
                // The server message is toasted for both success and failure.
                MyToastUtil.toastShort(stringHttpResponse.getMessage());
                if (stringHttpResponse.getCode() == 1) {
                    dialog.dismiss();
                    Intent intent = new Intent(dialog.getContext(), MyOrderActivity.class);
                    intent.putExtra("position", 1);
                    dialog.getContext().startActivity(intent);
                    dialog.getActivity().finish();
                }
            }
        });
        RetrofitMethod.getInstance().balancePayment(stringCommonSubscriber,payment_amount,orderId);
    }

    /**
     * 建行支付
     */
    public void bankPayment(BigDecimal payment_amount, String orderId) {
        CommonSubscriber<HttpResponse<BankPayBean>> bankPayBeanCommonSubscriber = new CommonSubscriber<HttpResponse<BankPayBean>>(new SubscriberListener<HttpResponse<BankPayBean>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                dialog.showToastMsg(errMsg);
            }

            @Override
            public void onNext(HttpResponse<BankPayBean> response) {
                // Written as soon as a reply arrives, before its code is checked.
                SPUtil.setShareInt(Constant.Order_State,2);
                dialog.dismissLoading();
                // The bank flow continues in CcbUnionPayActivity, which gets the server's payment
                // order number and page URL; the dialog and host activity are left open here.
                if (response.getCode() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("Py_Ordr_No", response.getData().getPy_Ordr_No());
                    intent.putExtra("httpurl", response.getData().getCshdk_Url());
                    intent.setClass(dialog.getActivity(), CcbUnionPayActivity.class);
                    dialog.getActivity().startActivity(intent);
                }
            }
        });
        RetrofitMethod.getInstance().bankPayment(bankPayBeanCommonSubscriber,payment_amount,orderId);
    }

    /**
     * 支付宝
     */
    private void alipay(String order_info) {
        // 支付宝sdk入口类新建
        AliPay aliPay = new AliPay();
        // Alipay needs only the order string the server signed; no signing happens on the client.
        AlipayInfoImpli info = new AlipayInfoImpli();
        info.setOrderInfo(order_info);
        EasyPay.pay(aliPay, dialog.activity, info, new IPayCallback() {
            @Override
            public void success() {
                // Same exit as WeChat success: state 2 stored, dialog closed, orders opened at
                // position 1, host activity finished.
                SPUtil.setShareInt(Constant.Order_State,2);
                dialog.dismiss();
                MyToastUtil.toastShort("支付成功");
                Intent intent = new Intent(dialog.activity, MyOrderActivity.class);
                intent.putExtra("position", 1);
                dialog.getContext().startActivity(intent);
                dialog.getActivity().finish();
            }

            @Override
            public void failed() {
                dialog.showToastMsg("支付失败");
            }

            @Override
            public void cancel() {
                // Cancel behaves like failure: a toast, with the dialog left open.
                dialog.showToastMsg("支付取消");
            }
        });
    }

}
