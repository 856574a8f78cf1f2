package com.pelravan.user.model

/** 图片Bean */

data class PictureBean(var id: Int,
                       var commodity_id: Int,
                       var picture_url: String,
                       var picture_type: Int,
                       var sort_order: String,
                       var delete_flag: String,
                       var create_time: String)
