/*
 * Has the same fields as HttpResponse; Kotlin constructor calls that omit has_more set it to 0.
 */
package com.pelravan.user.retrofit

data class HttpResponse2<T>(
    val code: Int,
    var data: T,
    var map: T,
    var user_id: String,
    var has_more: Int = 0,

    val message: String
)
