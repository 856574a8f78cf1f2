/*
 * Wraps a single user identifier, which is kept as a String.
 */
package com.pelravan.user.model

data class LoginBean(var user_id: String)
