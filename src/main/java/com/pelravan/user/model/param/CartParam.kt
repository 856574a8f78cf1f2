/*
 * Holds a user's cart as a list of stores, each listing goods ids with their counts.
 */
package com.pelravan.user.model.param

data class CartParam(
    var user_id: String,
    var store_list: List<StoreParam>
) {
    data class StoreParam(
        var store_id: Int,
        var commodity_list: List<GoodsParam>
    ) {
        data class GoodsParam(
            var id: Int,
            var commodity_sum: Int
        )
    }
}
