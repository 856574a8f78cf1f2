package com.pelravan.user.model

import java.io.Serializable

/**
 * Serializable so instances can be passed whole through Java serialization; every property type
 * must stay serializable, and all constructor fields are non-null.
 */
data class MessageBean(
    var id:Int,//	Integer	消息ID
    var user_id:String,//	String	用户ID
    var message_source_type:String,//	String	消息来源类型
    var message_source_id:String,//	String	消息来源ID
    var message_content:String,//	String	消息内容
    var state:Int,//	Integer	消息状态
    var delete_flag:String,//	String	删除标志
    var create_time:String,//	String	添加时间
    var show_time:String,	// String	是否显示时间
    var message_source_head_photo:String,	// String	消息来源头像
    var message_source_name:String	// String	消息来源名称
) : Serializable
