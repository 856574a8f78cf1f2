/*
 * Holds one store's account, document and rating data as a single value object, with every field
 * except the integer id kept as a string, scores included.
 */
package com.pelravan.user.model

/**
 * Equality, hashing and copy compare all eighteen non-null, mutable fields, so changing any of
 * them after insertion into a hash-based collection changes its hash.
 */
data class StoreInfo (
        var id : Int ,
        var store_number : String,
        var store_name : String,
        var login_phone : String,
        var password : String,
        var head_photo : String,
        var head_photo_url : String,
        var score : String,
        var sanitary_certificate_url : String,
        var business_license_url : String,
        var description_score : String,
        var service_score : String,
        var logistics_score : String,
        var store_open_time : String,
        var sanitary_certificate : String,
        var business_license : String,
        var collectStore : String,
        var create_time : String
)
