/*
 * Serializable data holder for three required, mutable strings: avatar, key and name.
 */
package com.pelravan.user.model

import java.io.Serializable

data class QccodePayBean(
    var avatar:String,
    var key:String,
    var name:String
): Serializable
