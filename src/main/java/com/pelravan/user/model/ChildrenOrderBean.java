/*
 * Groups one child order with its store id and name and a list of commodity lines, using two
 * nested classes for the order header and the line items. Both nested classes are inner
 * (non-static) with private fields and no accessors, so an instance of either needs an enclosing
 * ChildrenOrderBean.
 */
package com.pelravan.user.model;

import java.util.List;

public class ChildrenOrderBean {
    private childrenOrderInfo children_order_info;
    private int store_id;
    private String store_name;
    private List<commodity> commodity_list;

    public class commodity {
        private String commodity_description;
        private String commodity_name;
        private String commodity_price;
        private String commodity_picture;
        private String commodity_sum;
        private String id;
    }

    public class childrenOrderInfo {
        private String address_detail;
        private String consignee_name;
        private String consignee_phone;
        private String commodity_total_price;
        private String create_time;
        private int commodity_total_sum;
        private String order_price;
        private int order_state;
        private String express_price;
        private String order_remarks;
        /**
         * Separate from the outer store_id, and nothing keeps the two equal.
         */
        private int store_id;
        private String user_id;
        private String appraise_flag;
        private String parent_order_id;
        private String id;
        private String delete_flag;
    }

}
