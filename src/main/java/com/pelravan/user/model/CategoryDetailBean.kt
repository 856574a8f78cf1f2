/*
 * Holds one commodity's fields plus its store name as a plain mutable value holder.
 */
package com.pelravan.user.model

/**
 * All fourteen properties are non-null vars that feed the generated equals and hashCode, so
 * changing one alters this object's hash.
 */
data class CategoryDetailBean(
    var id: Int,
    var commodity_name: String,
    var commodity_description: String,
    var sale_price: String,
    var stock_number: String,
    var sale_volume: String,
    var show_flag: String,
    var category_id: String,
    var store_id: Int,
    var delete_flag: Int,
    var create_time: String,
    var cover_img_url: String,
    var picturelist: String,
    var store_name: String
)
