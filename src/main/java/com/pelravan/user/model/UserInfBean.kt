/*
 * Groups a user's integer flags and string profile fields; none has a default, so every value must
 * be supplied at construction.
 */
package com.pelravan.user.model

data class UserInfBean(
    var sex: Int,
    var monthly_pay_flag: Int,
    var member_level: Int,

    var company_authentication_state: Int,
    var nick_name: String,
    var head_photo: String,
    var create_time: String,
    var login_phone: String,
    var head_photo_url: String

)
