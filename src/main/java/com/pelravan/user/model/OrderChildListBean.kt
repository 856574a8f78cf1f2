/*
 * Holds one store's sub-order: the store's id and name, the child order record, and the mutable
 * list of goods bought from that store.
 */
package com.pelravan.user.model

/**
 * 子订单
 */
data class OrderChildListBean(
    var store_id: Int,
    var store_name: String,
    var children_order_info: ChildOrderBean,
    var commodity_list: MutableList<OrderGoodsBean>
) {
    /**
     * Child order record linked to its parent by parent_order_id; it keeps its own store_id
     * alongside the outer one, and its state fields are plain Int codes.
     */
    data class ChildOrderBean(
        var id: String,
        var parent_order_id: String,
        var store_id: Int,
        var user_id: String,
        var consignee_name: String,
        var store_phone: String,
        var delivery_phone: String,
        var address_detail: String,
        var order_state: Int,
        var commodity_total_price: Double,
        var express_price: Double,
        var order_price: Double,
        var commodity_total_sum: Int,
        var order_remarks: String,
        var appraise_state: Int,
        var delete_flag: Int,
        var create_time: String
    )
}
