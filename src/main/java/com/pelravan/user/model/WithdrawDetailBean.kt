/*
 * Holds one withdrawal record; amount and both times are plain strings, so this class does no
 * parsing, arithmetic or date handling on them.
 */
package com.pelravan.user.model

data class WithdrawDetailBean(var id: String, var user_id: String, var state: Int ,
                              var amount: String,
                              var account_number: String, var account_name: String, var account_type: String,
                              var review_time: String, var create_time: String
)
