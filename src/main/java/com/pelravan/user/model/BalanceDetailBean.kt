/*
 * Holds one balance change record; amounts and balances are kept as strings.
 */
package com.pelravan.user.model

data class BalanceDetailBean(
        var id:Int,
        var type:Int,
        var description:String,
        var amount:String,
        var last_time_balance:String,
        var create_time:String,
        var current_balance:String
)
