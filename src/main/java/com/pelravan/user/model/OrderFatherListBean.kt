/*
 * Models a parent order sent by the server and binds the order-list row actions to it. Each action
 * method takes the clicked View, calls a RetrofitMethod endpoint keyed by the order id through a
 * CommonSubscriber, and toasts the result. Cancel and delete refresh MyOrderActivity's tabs at the
 * current pager page on any response, and confirm-receipt does so only when the code is 1. The
 * refreshes need the view's context to be a MyOrderActivity. Computed properties build the state
 * label, fee note and summary text for display.
 */
package com.pelravan.user.model

import android.view.View
import android.widget.Toast

import com.pelravan.user.activity.MyOrderActivity
import com.pelravan.user.presenter.ConfirmOrderPresenter
import com.pelravan.user.retrofit.HttpResponse
import com.pelravan.user.retrofit.RetrofitMethod
import com.pelravan.user.retrofit.subscriber.CommonSubscriber
import com.pelravan.user.retrofit.subscriber.SubscriberListener

/**
 * Wrapper whose only field is the parent order object.
 */
data class OrderFatherListBean(var parent_order_info: FatherOrderBean) {
    data class FatherOrderBean(
            /**父订单id*/
            var id: String,
            var user_id: String,
            /**商品总价格*/
            var commodity_total_price: Double,
            /**配送费*/
            var express_price: Double,
            /**订单总价格*/
            var order_price: Double,
            /** 收货人姓名*/
            var consignee_name: String,
            /** 收货人电话*/
            var consignee_phone: String,
            /**收货地址详情*/
            var address_detail: String,
            /** 订单状态  0待支付 1待配送 2待签收 3已完成  4关闭*/
            var order_state: Int,
            /** 支出状态  0未支付 1已支付*/
            var payment_flag: Int,
            /**支付方式*/
            var payment_type: Int,
            /** 支付时间*/
            var payment_time: String,
            /** 收货时间*/
            var receipt_time: String,
            /**用户是否将订单删除 0否 1是*/
            var delete_flag: Int,
            var create_time: String,
            var order_title: String,
            var commodity_total_sum: Int,
            /**是否开预约单 0否 1是*/
            var reserve_flag: Int,
            var order_icon: String
    ) {
        /**取消订单*/
        fun cancelOrder(view: View) {
            val subscriber = CommonSubscriber<HttpResponse<String>>(object : SubscriberListener<HttpResponse<String>> {
                override fun onError(e: String, code: Int) {
                    Toast.makeText(view.context, e, Toast.LENGTH_SHORT).show()

                }

                // Any response that reaches onNext rebuilds the tabs, whatever its code, and keeps
                // the pager's current page so the user stays on the same tab.
                override fun onNext(o: HttpResponse<String>) {
                    (view.context as MyOrderActivity).initTabAndPager((view.context as MyOrderActivity).orderPager.currentItem)
                    Toast.makeText(view.context, o.message, Toast.LENGTH_SHORT).show()
                }

            })
            // The request sends only the order id, and the result comes back through the
            // subscriber above.
            RetrofitMethod.getInstance().cancelOrder(subscriber, id)
        }
        /**去支付*/
        fun goPay(view: View){
            // Makes no request itself: it passes order_price, the total that the field comment
            // says is the order total, together with the id to the shared pay dialog.
            ConfirmOrderPresenter.showPayDialog(view,order_price,id)
        }
        fun confirmReceive(view: View) {
            val subscriber = CommonSubscriber<HttpResponse<String>>(object : SubscriberListener<HttpResponse<String>> {
                override fun onError(e: String?, code: Int) {
                    Toast.makeText(view.context, e, Toast.LENGTH_SHORT).show()
                }

                override fun onNext(bean: HttpResponse<String>?) {
                    // Only code 1 counts as success and refreshes the list. Any other code only
                    // shows the server message.
                    if (bean != null && bean.code == 1) {
                        (view.context as MyOrderActivity).initTabAndPager((view.context as MyOrderActivity).orderPager.currentItem)
                        Toast.makeText(view.context, bean.message, Toast.LENGTH_SHORT).show()
                    } else {
                        // A null response reaches here too, and then the toast gets a null
                        // message.
                        Toast.makeText(view.context, bean?.message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
            RetrofitMethod.getInstance().confirmReceipt(subscriber, id)
        }

        /**删除订单*/
        fun deleteOrder(view: View) {
            val subscriber = CommonSubscriber<HttpResponse<String>>(object : SubscriberListener<HttpResponse<String>> {
                override fun onError(e: String, code: Int) {
                    Toast.makeText(view.context, e, Toast.LENGTH_SHORT).show()

                }

                override fun onNext(o: HttpResponse<String>) {
                    (view.context as MyOrderActivity).initTabAndPager((view.context as MyOrderActivity).orderPager.currentItem)
                    Toast.makeText(view.context, o.message, Toast.LENGTH_SHORT).show()
                }

            })
            // Deletion follows the same flow as cancellation, with a different endpoint.
            RetrofitMethod.getInstance().deleteOrder(subscriber, id)
        }
        val orderState: String
            get() {
                // Maps 0 to 4 to their Chinese labels. Any other value gives an empty string.
                return when (order_state) {
                    0 -> "待支付"
                    1 -> "待配送"
                    2 -> "待签收"
                    3 -> "已完成"
                    4 -> "关闭"
                    else -> ""
                }
            }
        /**
         * Uses Kotlin's Double formatting, so express_price 5.0 gives "(含配送费5.0元)".
         */
        val orderWord: String
            get() = "(含配送费${express_price}元)"
        /**
         * For example, title "苹果" with commodity_total_sum 3 gives "苹果......等共3件商品".
         */
        val orderDescribe: String
            get() = "$order_title......等共${commodity_total_sum}件商品"
    }
}
