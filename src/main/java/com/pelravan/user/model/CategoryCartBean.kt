/*
 * Mutable data holder for one item with price, count, store, position and type.
 */
package com.pelravan.user.model

/**
 * checked can be omitted when constructing and then starts false.
 */
data class CategoryCartBean(
        var commodity_description: String,
        var commodity_price: Double,
        var commodity_picture: String,
        var commodity_sum: Int,
        var id: Int,
        var commodity_name: String,
        var store_name: String,
        var store_id:Int,
        var position: Int,
        var type: Int,
        var checked: Boolean = false
) {
}
