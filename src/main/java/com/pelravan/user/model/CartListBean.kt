/*
 * Mutable data holders for a cart split into store groups, with cart-wide totals.
 */
package com.pelravan.user.model

data class CartListBean( var shopping_cart_list: List<CartShopBean>,
                         var total_price: Double,
                         var total_sum: Int) {
    /**
     * Groups one store's items with that store's name, ids and enable flag.
     */
    data class CartShopBean(var commodity_list: List<CartBean>,
                            var store_name: String,
                            var marketid: String,
                            var store_id: Int,
                            var store_enable: Int


                           )
}
