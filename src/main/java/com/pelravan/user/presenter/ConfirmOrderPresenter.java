/*
 * Places an order for ConfirmOrderActivity and opens the payment dialog for the resulting parent
 * order. addOrder sends the order map. On success it records the order state and builds a
 * PayDialog from the parent order's price and id. showPayDialog opens the same kind of dialog from
 * any view, finding its activity through getActivityFromView.
 */
package com.pelravan.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import com.pelravan.user.activity.ConfirmOrderActivity;
import com.pelravan.user.app.Constant;
import com.pelravan.user.dialog.PayDialog;
import com.pelravan.user.model.OrderBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.Map;

//立即下单界面 presenter
public class ConfirmOrderPresenter {
    private ConfirmOrderActivity activity;

    public ConfirmOrderPresenter(ConfirmOrderActivity activity) {
        this.activity = activity;
    }


    //下单
    public void addOrder(Map<String, Object> map) {

        // Loading ends in both callbacks; a failed request also shows the error text.
        activity.showLoading();
        CommonSubscriber<HttpResponse<OrderBean>> commonSubscriber = new CommonSubscriber<HttpResponse<OrderBean>>(new SubscriberListener<HttpResponse<OrderBean>>() {
            @Override
            public void onError(final String msg, int code) {
                activity.dismissLoading();
                activity.showToastMsg(msg);
            }

            @Override
            public void onNext(final HttpResponse<OrderBean> httpResponse) {
                activity.dismissLoading();
                if (httpResponse.getCode() == 1) {

                    // Order_State is set to 1 in shared preferences on success, before the dialog
                    // is built.
                    SPUtil.setShareInt(Constant.Order_State, 1);
                    // Both the price and the id used for payment come from the parent order info
                    // of the response.
                    final OrderBean.OrderInfo.ParentOrderInfo parentOrderInfo = httpResponse.getData().getOrder_info().getParent_order_info();

                    // The dialog is stored on the activity so the activity can reach it later.
                    activity.payDialog = new PayDialog(activity, parentOrderInfo.getOrder_price(), parentOrderInfo.getId());
                    activity.payDialog.show();
                    activity.payDialog.order_price.setText("¥ " + parentOrderInfo.getOrder_price());

                    // The dialog is not cancelable, so the back key and outside touches leave it
                    // open; the cancel listener only dismisses it.
                    activity.payDialog.setCancelable(false);
                    activity.payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            activity.payDialog.dismiss();
                        }
                    });


                } else {
                    activity.showToastMsg(httpResponse.getMessage());
                }
            }
        });
        RetrofitMethod.getInstance().addOrder(commonSubscriber, map);
    }


    /**
     * Static so that it can be called from a view without a presenter; here the price is shown
     * with the ¥ sign directly before it.
     */
    public static void showPayDialog(View v, Double order_price, String parent_order_id){
        final PayDialog payDialog = new PayDialog(getActivityFromView(v), order_price, parent_order_id);
        payDialog.show();
        payDialog.order_price.setText("¥" + order_price);

        payDialog.setCancelable(false);
        payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                payDialog.dismiss();
            }
        });
    }


    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        // Walks the wrapper chain through getBaseContext until an Activity appears. A view inside
        // a themed wrapper around an activity needs one step; a chain that ends in a non-wrapper
        // context returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
