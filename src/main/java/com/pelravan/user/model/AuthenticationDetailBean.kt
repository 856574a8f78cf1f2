/*
 * Holds a company authentication record: contact, license and ID-card picture fields, a numeric
 * state and a nested address. Every parameter has a default, so an empty instance can be built.
 */
package com.pelravan.user.model

import java.io.Serializable

data class AuthenticationDetailBean(
        var company_phone: String = "",
        var company_name: String = "",
        var license_number: String = "",
        var company_address: String = "",
        var id_card_front: String = "",
        var id_card_back: String = "",
        var license_picture: String = "",
        var state: Int = 0,
        var create_time: String = "",
        var id_card_front_url: String = "",//企业法人代表身份证正面图片地址
        var id_card_back_url: String = "",//企业法人代表身份证背面图片地址
        var license_picture_url: String = "",//营业执照图片地址
        var company_address_json: AddressDetailJsonBean = AddressDetailJsonBean()
) : Serializable
