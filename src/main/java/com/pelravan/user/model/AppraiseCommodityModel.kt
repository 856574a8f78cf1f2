/*
 * Pairs one store appraisal, which holds service and logistics scores, with a list of
 * per-commodity appraisals; every score, flag and time is kept as a String.
 */
package com.pelravan.user.model

data class AppraiseCommodityModel(var store_appraise: storeAppraise, var commodity_appraise_list: List<commodityAppraise>) {

    data class storeAppraise(
        var id: String,
        var store_id: String,
        var children_order_id: String,
        var service_score: String,
        var logistics_score: String,
        var delete_flag: String,
        var create_time: String)

    /**
     * Each entry ties one commodity to its description score and to the appraisal's text and
     * picture.
     */
    data class commodityAppraise(
        var commodity_id: String,
        var commodity_picture_url: String,
        var description_score: String,
        var appraise_content: String,
        var appraise_picture: String)
}
