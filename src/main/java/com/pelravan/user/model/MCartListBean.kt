/*
 * Pairs a list of cart entries with a total price and a total count.
 */
package com.pelravan.user.model

data class MCartListBean(var shopping_cart_list: MutableList<CategoryCartBean>,
                         var total_price: Double,
                         var total_sum: Int) {

    /**
     * Nested but not inner, so it holds no reference to an enclosing MCartListBean.
     */
    data class MCartShopBean(var commodity_list: MutableList<CartBean>,
                             var store_name: String,
                             var store_id: Int)
}
