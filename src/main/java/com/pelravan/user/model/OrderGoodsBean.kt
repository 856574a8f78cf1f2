/*
 * Holds one goods line of an order and turns its codes into display text and actions: the
 * order-state code becomes a label, the evaluate button appears only for finished, unrated orders,
 * and tapping it opens the appraisal screen. clone returns a shallow field copy.
 */
package com.pelravan.user.model

import android.content.Intent
import android.view.View

import com.pelravan.user.activity.AppraiseActivity

data class OrderGoodsBean(
        var commodity_picture:String,
        var commodity_description:String,
        var commodity_price: Double,
        var commodity_sum: Int,
        var id:Int,
        var commodity_name:String,
        var store_id:Int,
        var store_name:String,
        var child_order_id:String,
        var store_phone:String,
        var delivery_phone:String,
        var order_state:Int,
        var express_price: Double,
        var order_price:Double,
        var commodity_total_sum:Int,
        var appraise_state:Int,//评价状态：0：未评价
        var type: Int,
        var position: Int): Cloneable
{


    fun goEvaluate(view: View){
        val intent = Intent(view.context,AppraiseActivity::class.java)
        // The appraisal screen must read the child order id under this same key.
        intent.putExtra("children_order_id", child_order_id)
        view.context.startActivity(intent)
    }

    fun getOrderState(): String {
        var state = ""
        // Codes outside 0–4 match no branch and return an empty label.
        when (order_state) {
            0 -> {
                state = "待支付"
            }
            1 -> {
                state = "待配送"
            }
            2 -> {
                state = "待签收"
            }
            3 -> {
                state = "已完成"
            }
            4 -> {
                state = "关闭"
            }
        }
        return state
    }

    fun showEvaluateButton(): Boolean{
        // Example: order_state 3 with appraise_state 0 gives true; any other appraise_state hides
        // the button.
        return order_state == 3 && appraise_state == 0
    }

    fun getNumberText(): String {
        return "共${commodity_total_sum}件商品 合计 "
    }

    fun getPriceDescribe(): String{
        // Concatenating the Double adds no rounding: 12.0 gives "¥12.0".
        return "¥"+order_price
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone() as OrderGoodsBean
    }
}
