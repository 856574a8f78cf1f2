/*
 * Describes one store record with contact, rating, licence, payment-image and timestamp fields,
 * plus a list of its commodities. Only id is an Int and top3Commoditys is a list; every other
 * field is a non-null String. As a data class, equals, hashCode and copy cover every constructor
 * property. copy is shallow, so a copied bean shares the same top3Commoditys list. Serializable
 * lets the bean be written with Java serialization, which relies on the nested type and the list
 * instance also being serializable.
 */
package com.pelravan.user.model

import java.io.Serializable

/**
 * 分类下的店铺信息，附带店铺的前三件商品
 */
data class CategoryStoreBean(
        var id: Int,
        var store_number: String,
        var store_name: String,
        var login_phone: String,
        var password: String,
        var head_photo: String,
        var category_id: String,
        var sale_volume: String,
        var score: String,
        var description_score: String,
        var service_score: String,
        var logistics_score: String,
        var total_appraise: String,
        var store_open_time: String,
        var sanitary_certificate: String,
        var business_license: String,
        var business_number: String,
        var id_card_front: String,
        var id_card_back: String,
        var id_card_number: String,
        var public_acccount_number: String,
        var alipay_picture: String,
        var wechatpay_picture: String,
        var business_exp_date: String,
        var sanitary_certificate_exp_date: String,
        var contact_number: String,
        var lock_screen_password: String,
        var create_time: String,
        var head_photo_url: String,
        var sanitary_certificate_url: String,
        var business_license_url: String,
        var commodity_sum: String,
        var top3Commoditys: MutableList<Top3Commoditys>,
        var id_card_front_url: String,
        var id_card_back_url: String,
        var category_name: String
) : Serializable {
    /**
     * One element of top3Commoditys. Prices, stock and volumes are Strings, so sorting or
     * arithmetic needs parsing first. store_id is a String while the outer id is an Int, so
     * matching a commodity to its store needs a conversion.
     */
    data class Top3Commoditys(
            var id: Int,
            var commodity_name: String,
            var commodity_description: String,
            var unit_price: String,
            var weight: String,
            var sale_price: String,
            var unit: String,
            var stock_number: String,
            var sale_volume: String,
            var total_appraise: String,
            var show_flag: String,
            var category_id: String,
            var store_id: String,
            var delete_flag: String,
            var create_time: String,
            var cover_img_url: String,
            var picturelist: String,
            var store_name: String
    ) : Serializable
}
