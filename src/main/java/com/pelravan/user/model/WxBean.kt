/*
 * Groups seven non-null, mutable string fields, with equality, hashing and copy based on all their
 * values.
 */
package com.pelravan.user.model

data class WxBean(var appid: String,
                  var sign: String,
                  var partnerid: String,
                  var prepayid: String,
                  var order_id: String,
                  var noncestr: String,
                  var timestamp: String)
