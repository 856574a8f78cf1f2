/*
 * Holds one commodity's full details as a mutable data class, including its store fields and a
 * list of pictures.
 */
package com.pelravan.user.model

import java.io.Serializable

/**
 * Serializing an instance fails at runtime unless PictureBean is also serializable.
 */
data class CategoryGoodsDetailsBean(
    var id: Int,
    var commodity_name: String,
    var commodity_description: String,
    var sale_price: String,
    var stock_number: Int,
    var sale_volume: String,
    var show_flag: String,
    var weight: String,
    var unit: String,
    var category_id: String,
    var store_id: Int,
    var delete_flag: String,
    var create_time: String,
    var cover_img_url: String,
    var picturelist: MutableList<PictureBean>,
    var store_name: String,
    var store_enabled: Int
) : Serializable
