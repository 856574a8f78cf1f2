/*
 * Holds one row of the cart list in CartVM.cartAdapter.data, where rows sharing a position value
 * form a group: a type 1 row followed by its type 2 goods rows. Checkbox handling keeps the type 1
 * row, its goods rows and CartVM.allChecked consistent, and refuses selections that would mix
 * different marketid values. Quantity changes and deletions call the server through RetrofitMethod
 * and change local rows only in the success callback. These paths then refresh the adapter and
 * call CartVM.calculatePriceAndNumber, so totals follow the shared list.
 */
package com.pelravan.user.model

import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.Toast

import com.pelravan.user.activity.MainActivity
import com.pelravan.user.app.MyApplication
import com.pelravan.user.retrofit.HttpResponse
import com.pelravan.user.retrofit.RetrofitMethod
import com.pelravan.user.retrofit.subscriber.CommonSubscriber
import com.pelravan.user.retrofit.subscriber.SubscriberListener
import com.pelravan.user.util.MyToastUtil
import com.pelravan.user.viewmodel.CartVM

data class CartBean(
        var commodity_description: String,
        var commodity_price: Double,
        var commodity_picture: String,
        var commodity_sum: Int,
        var id: Int,
        var commodity_name: String,
        var store_name: String, var marketid: String, var store_id: Int, var position: Int,
        var type: Int, var checked: Boolean = false) : Cloneable {
    /**
     * Wraps store_name in 【】 brackets for display.
     */
    val shopName: String
        get() = "【$store_name】"

    /**
     * Flips checked before validating, so a rejected change must undo both the CheckBox and the
     * field before returning without refreshing.
     */
    fun checkedChanged(view: View) {
        checked = !checked
        // Despite its name, this is the index of this row itself, found with the data class
        // equality over all constructor fields.
        var headPosition = CartVM.cartAdapter.data.indexOf(this)//头部pos
        //判段其他菜场是否有
        if (haveDiffMarket(headPosition)) {
            (view as CheckBox).isChecked = false
            CartVM.cartAdapter.data[headPosition].checked = false
            MyToastUtil.toastShort("不同菜场不能同时下一单")
            return
        }
        if (type == 1) {
            // A type 1 row copies its new state forward to its group. Example: type 1 at index 3,
            // rows 4 and 5 share its position, row 6 does not, so only rows 4 and 5 change.
            for (i in headPosition + 1..CartVM.cartAdapter.data.size - 1) {
                if (CartVM.cartAdapter.data[i].position==position) {
                    CartVM.cartAdapter.data[i].checked = checked
                } else {
                    break
                }
            }

        } else {//部件
            // Walks backward while position matches, so startPos stops one row before the group,
            // or at -1. Example: goods at 5, rows 3 to 5 share position, startPos ends at 2 and
            // headPos is 3.
            var startPos = headPosition
            while (startPos >= 0) {
                if (CartVM.cartAdapter.data[startPos].position == position) {
                    startPos--
                } else {
                    break
                }
            }
            var headPos = startPos + 1
            // Unchecking any goods row unchecks its type 1 row; checking one sets the type 1 row
            // only once every goods row in the group is checked.
            if (!checked) {
                if (CartVM.cartAdapter.data[headPos].checked) {//头部为勾选
                    CartVM.cartAdapter.data[headPos].checked = false
                }
            } else {
                if (shopGoodsAllChecked(headPos)) {
                    CartVM.cartAdapter.data[headPos].checked = true
                }
            }
        }
        CartVM.cartAdapter.notifyDataSetChanged()
        // Any uncheck clears select-all at once; otherwise select-all is recomputed from the type
        // 1 rows.
        if (!checked && CartVM.allChecked.get()) {
            CartVM.allChecked.set(false)
        } else {
            checkedIsAllChecked()
        }
        CartVM.calculatePriceAndNumber()
    }

    /**
     * 店铺下商品是否全部被勾选
     * @param headPosition
     */
    private fun shopGoodsAllChecked(headPosition: Int): Boolean {
        // Scans forward from the type 1 row while position matches; a group with no goods rows
        // returns true.
        for (i in headPosition + 1..CartVM.cartAdapter. data.size - 1) {
            if (CartVM.cartAdapter.data[i].position == position) {
                if (!CartVM.cartAdapter.data[i].checked) {
                    return false//只要有一个未勾选
                }
            } else {
                break
            }
        }
        return true //全部勾选
    }

    /**
     * True when any checked row has a marketid differing from the row at headPosition;
     * TextUtils.equals treats two nulls as equal.
     */
    private fun haveDiffMarket(headPosition: Int): Boolean {
        for (itemData in CartVM.cartAdapter.data) {
            if (itemData.checked) {
                if (!TextUtils.equals(itemData.marketid, CartVM.cartAdapter. data[headPosition].marketid)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 判断是否全选
     */
    private fun checkedIsAllChecked() {
        // Only type 1 rows are checked here; select-all turns on when none of them is unchecked.
        for (itemData in CartVM.cartAdapter.data) {
            if (itemData.type == 1 && !itemData.checked) {
                return
            }
        }
        CartVM.allChecked.set(true)  //allcheck全选
    }

    /**
     * Above 1 the server is asked for the lowered count; at exactly 1 a delete confirmation is
     * shown instead; at 0 or below nothing happens.
     */
    fun subtract(view: View) {
        if (commodity_sum > 1) {
            var subscriber = CommonSubscriber<HttpResponse<String>>(object : SubscriberListener<HttpResponse<String>> {
                override fun onNext(t: HttpResponse<String>?) {
                    (view.context as MainActivity).getCartList()
                    // The local count drops only after the server call succeeds, keeping the
                    // display in step with the request.
                    commodity_sum--
                    CartVM.cartAdapter.notifyDataSetChanged()
                    CartVM.calculatePriceAndNumber()
                }

                override fun onError(e: String?, code: Int) {
                    Toast.makeText(view.context, "网络繁忙", Toast.LENGTH_SHORT).show()
                }
            })
            // The request carries the new absolute quantity, not a step.
            RetrofitMethod.getInstance().changeCartNumber(subscriber, id.toString(), commodity_sum - 1)
        } else if (commodity_sum == 1) {
            showDialog(view, id)
        }
    }

    /**
     * Nothing is sent until the user confirms, and local rows are removed only when the response
     * code is 1.
     */
    fun showDialog(view: View, id: Int) {
        val dialog = AlertDialog.Builder(view.context)
        dialog.setMessage("确定要从购物车上删除此商品吗？")
                .setPositiveButton("确定") { di, i ->
                    val subscriber = CommonSubscriber<HttpResponse<String>>(object : SubscriberListener<HttpResponse<String>> {
                        override fun onNext(o: HttpResponse<String>) {
                            if (o.code == 1) {
                                (view.context as MainActivity).getCartList()

                                // Removes the first goods row (type 2) with this id, then, when
                                // the store has no goods row left, the header row (type 1) of this
                                // store's position; each loop breaks right after removal because
                                // the list is changed while iterating.
                                for (itemData in CartVM.cartAdapter.data) {
                                    if (itemData.id == id && itemData.type == 2) {
                                        CartVM.cartAdapter.data.remove(itemData)
                                        break
                                    }
                                }
                                for (itemData in CartVM.cartAdapter.data) {
                                    if (itemData.position == position && itemData.type == 1
                                            && CartVM.cartAdapter.data.none { it.position == position && it.type == 2 }) {
                                        CartVM.cartAdapter.data.remove(itemData)
                                        break
                                    }
                                }
                                CartVM.cartAdapter.notifyDataSetChanged()
                                CartVM.calculatePriceAndNumber()
                            }
                        }

                        override fun onError(e: String, code: Int) {
                            // The application context is used, so the toast does not depend on the
                            // view's context.
                            Toast.makeText(MyApplication.getInstance(), "删除购物车内商品失败", Toast.LENGTH_SHORT).show()
                        }
                    })
                    RetrofitMethod.getInstance().deleteCart(subscriber, id.toString())
                }
                .setNegativeButton("取消") { di, i -> }
                .create().show()
    }

    /**
     * No upper limit is checked here; the count rises locally only after the server accepts the
     * new total.
     */
    fun add(view: View) {
        var subscriber = CommonSubscriber<HttpResponse<String>>(object : SubscriberListener<HttpResponse<String>> {
            override fun onNext(t: HttpResponse<String>?) {
                commodity_sum++
                CartVM.cartAdapter.notifyDataSetChanged()
                CartVM.calculatePriceAndNumber()
                (view.context as MainActivity).getCartList()
            }

            override fun onError(e: String?, code: Int) {
                Toast.makeText(view.context, "网络繁忙", Toast.LENGTH_SHORT).show()
            }
        })
        RetrofitMethod.getInstance().changeCartNumber(subscriber, id.toString(), commodity_sum + 1)
    }

    /**
     * Object.clone makes a shallow copy: fields are copied, and String fields share their objects.
     */
    public override fun clone(): Any {
        return super.clone() as CartBean
    }
}
