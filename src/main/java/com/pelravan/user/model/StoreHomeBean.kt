/*
 * Holds eleven mutable fields with no defaults; only the two ids are Int, the rest are strings.
 */
package com.pelravan.user.model

data class StoreHomeBean(
    var id :Int,
    var store_id :Int,
    var picture_type:String,
    var jump_type :String,
    var picture :String,

    var sort_order :String,
    var commodity_id:String,
    var show_flag :String,
    var delete_flag :String,

    var create_time:String,
    var picture_url :String
)
