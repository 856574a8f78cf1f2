/*
 * Every field has a default, which gives a no-argument constructor; type defaults to 1.
 */
package com.pelravan.user.model

data class SecondCategoryBean(
    var id:Int = 0,
    var category_name:String = "",
    var checked_flag:Int = 0,
    var type:Int = 1
)
