/*
 * Carries a reply's code and message, with data and map both typed T.
 */
package com.pelravan.user.retrofit

data class HttpResponse<T>(
    val code: Int,
    var data: T,
    var map: T,
    var user_id: String,
    var has_more: Int = 0,

    val message: String
)
