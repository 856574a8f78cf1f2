/*
 * Holds one order-detail record as a tree of plain serializable beans with no logic of their own.
 * The top level pairs an OrderInfo with a UserAddressBean. OrderInfo pairs one ParentOrderInfo
 * with a list of ChildrenOrder entries, and each ChildrenOrder carries store fields, its own
 * ChildrenOrderInfo and a list of Commodity items. Every nested type is a non-static inner class,
 * so each instance is tied to an enclosing instance and must be built through it, for example
 * order.new ChildrenOrder(). Fields start at null or zero and change only through their setters,
 * with no validation and no required call order.
 */
package com.pelravan.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level container. Both fields stay null until their setters run, and the getters return the
 * stored references themselves, so changes a caller makes to the returned objects show up in this
 * bean.
 */
public class TemporaryOrderDetailBean implements Serializable{

    private OrderInfo order_info;
    /**
     * A structured UserAddressBean here, unlike ChildrenOrder.user_address, which is only a
     * String.
     */
    private UserAddressBean user_address;

    /**
     * Accessor names keep the underscore form of the field names (order_info, user_address). Any
     * binding that works by property name sees those exact keys, so renaming a field or accessor
     * changes the key it binds to.
     */
    public void setOrder_info(OrderInfo order_info) {
        this.order_info = order_info;
    }

    public void setUser_address(UserAddressBean user_address) {
        this.user_address = user_address;
    }

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public UserAddressBean getUser_address() {
        return user_address;
    }


    /**
     * Non-static inner class. Creating one needs an existing TemporaryOrderDetailBean, as in
     * detail.new OrderInfo(). Each instance keeps a hidden reference to that outer bean, which
     * Java serialization writes out along with it.
     */
    public class OrderInfo implements Serializable{

        /**
         * Null until set, and null stays distinct from an empty list because nothing here converts
         * one to the other; code that iterates the result sees null before the setter runs.
         */
        private List<ChildrenOrder> children_order_list;
        private ParentOrderInfo parent_order_info;

        /**
         * Returns the stored list itself rather than a copy, so adding or removing elements
         * through the result changes this OrderInfo.
         */
        public List<ChildrenOrder> getChildren_order_list() {
            return children_order_list;
        }

        public ParentOrderInfo getParent_order_info() {
            return parent_order_info;
        }

        /**
         * Stores the caller's list reference as-is, so later changes the caller makes to that list
         * are visible here too.
         */
        public void setChildren_order_list(List<ChildrenOrder> children_order_list) {
            this.children_order_list = children_order_list;
        }

        public void setParent_order_info(ParentOrderInfo parent_order_info) {
            this.parent_order_info = parent_order_info;
        }

        /**
         * One sub-order entry grouping store fields with its own children_order_info and
         * commodity_list. As an inner class of OrderInfo it is created as orderInfo.new
         * ChildrenOrder() and carries a hidden reference to that OrderInfo.
         */
        public class ChildrenOrder implements Serializable{

            /**
             * Plain String, not a UserAddressBean like the top-level field of the same name.
             */
            private String user_address;
            private List<Commodity> commodity_list;
            private ChildrenOrderInfo children_order_info;
            /**
             * ChildrenOrderInfo also has a store_id. The two are separate fields, and nothing here
             * keeps them equal.
             */
            private String store_id;
            private String store_name;
            /**
             * int fields default to 0 when never set, so an unset store_enabled or type cannot be
             * told apart from an explicit 0.
             */
            private int store_enabled;
            private int type;

            public int getStore_enabled() {
                return store_enabled;
            }

            public void setStore_enabled(int store_enabled) {
                this.store_enabled = store_enabled;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setUser_address(String user_address) {
                this.user_address = user_address;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            /**
             * Keeps the caller's list reference, and getCommodity_list hands back that same list,
             * so edits through either side affect both.
             */
            public void setCommodity_list(List<Commodity> commodity_list) {
                this.commodity_list = commodity_list;
            }

            public void setChildren_order_info(ChildrenOrderInfo children_order_info) {
                this.children_order_info = children_order_info;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getUser_address() {
                return user_address;
            }

            public List<Commodity> getCommodity_list() {
                return commodity_list;
            }

            public ChildrenOrderInfo getChildren_order_info() {
                return children_order_info;
            }

            public String getStore_id() {
                return store_id;
            }

            /**
             * Detail record of one sub-order, created through a ChildrenOrder instance as
             * child.new ChildrenOrderInfo(). Every value is stored exactly as given. Nothing here
             * checks that order_price relates to commodity_total_price and express_price, or that
             * commodity_total_sum matches the length of the sibling commodity_list.
             */
            public class ChildrenOrderInfo implements Serializable{

                /**
                 * Prices are doubles, so they carry binary floating-point rounding; for example, a
                 * value set as 0.1 is held as the nearest double, not exactly one tenth.
                 */
                private double order_price;
                private String consignee_phone;
                private String id;
                /**
                 * Stored as a single String here.
                 */
                private String address_detail;
                /**
                 * Times and flags are Strings with no parsing or format check, so any text a
                 * setter receives is kept unchanged.
                 */
                private String create_time;
                private String user_id;
                private String delete_flag;
                /**
                 * Independent of ChildrenOrder.store_id; each is set on its own.
                 */
                private String store_id;
                /**
                 * A double here, but a String in ParentOrderInfo, so comparing the two totals
                 * needs a parse on the parent side.
                 */
                private double commodity_total_price;
                private String order_state;
                /**
                 * An int count, whereas ParentOrderInfo stores its commodity_total_sum as a
                 * String.
                 */
                private int commodity_total_sum;
                private String appraise_flag;
                private String consignee_name;
                private double express_price;
                private String order_remarks;
                /**
                 * Holds an id string as given; nothing here checks that it matches the id of the
                 * ParentOrderInfo in the same OrderInfo.
                 */
                private String parent_order_id;
                private String receipt_time;

                public String getReceipt_time() {
                    return receipt_time;
                }

                public void setReceipt_time(String receipt_time) {
                    this.receipt_time = receipt_time;
                }

                public String getDelete_flag() {
                    return delete_flag;
                }

                public String getStore_id() {
                    return store_id;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public double getOrder_price() {
                    return order_price;
                }

                public String getOrder_state() {
                    return order_state;
                }

                public double getExpress_price() {
                    return express_price;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getConsignee_phone() {
                    return consignee_phone;
                }

                public String getConsignee_name() {
                    return consignee_name;
                }

                public String getId() {
                    return id;
                }

                public double getCommodity_total_price() {
                    return commodity_total_price;
                }

                public int getCommodity_total_sum() {
                    return commodity_total_sum;
                }

                public String getAddress_detail() {
                    return address_detail;
                }

                public String getAppraise_flag() {
                    return appraise_flag;
                }

                public String getOrder_remarks() {
                    return order_remarks;
                }

                public String getParent_order_id() {
                    return parent_order_id;
                }

                public void setStore_id(String store_id) {
                    this.store_id = store_id;
                }

                public void setDelete_flag(String delete_flag) {
                    this.delete_flag = delete_flag;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public void setCommodity_total_sum(int commodity_total_sum) {
                    this.commodity_total_sum = commodity_total_sum;
                }

                public void setCommodity_total_price(double commodity_total_price) {
                    this.commodity_total_price = commodity_total_price;
                }

                /**
                 * Accepts any double, including negative values and NaN, with no range check.
                 */
                public void setOrder_price(double order_price) {
                    this.order_price = order_price;
                }

                public void setOrder_state(String order_state) {
                    this.order_state = order_state;
                }

                public void setExpress_price(double express_price) {
                    this.express_price = express_price;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setConsignee_phone(String consignee_phone) {
                    this.consignee_phone = consignee_phone;
                }

                public void setConsignee_name(String consignee_name) {
                    this.consignee_name = consignee_name;
                }

                public void setAddress_detail(String address_detail) {
                    this.address_detail = address_detail;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public void setAppraise_flag(String appraise_flag) {
                    this.appraise_flag = appraise_flag;
                }

                public void setOrder_remarks(String order_remarks) {
                    this.order_remarks = order_remarks;
                }

                public void setParent_order_id(String parent_order_id) {
                    this.parent_order_id = parent_order_id;
                }


                /**
                 * Inner class of ChildrenOrderInfo, so an instance needs one, as in info.new
                 * AddressDetail(). It also carries a hidden reference to that instance, which Java
                 * serialization writes as well. Its four parts are plain Strings that start as
                 * null.
                 */
                public class AddressDetail implements Serializable{

                    private String province;
                    private String region;
                    private String detail;
                    private String city;

                    public String getProvince() {
                        return province;
                    }

                    public String getRegion() {
                        return region;
                    }

                    public String getCity() {
                        return city;
                    }

                    public String getDetail() {
                        return detail;
                    }

                    public void setRegion(String region) {
                        this.region = region;
                    }

                    public void setProvince(String province) {
                        this.province = province;
                    }

                    public void setDetail(String detail) {
                        this.detail = detail;
                    }

                    public void setCity(String city) {
                        this.city = city;
                    }
                }
            }

            /**
             * One item of a ChildrenOrder's commodity_list, created as child.new Commodity().
             * commodity_sum and weight are Strings while unit_price and sale_price are doubles.
             * Nothing here computes a line total or compares the two prices.
             */
            public class Commodity implements Serializable{

                private String commodity_description;
                /**
                 * A String, so any arithmetic on it needs a parse first, and text that is not a
                 * number fails there rather than here.
                 */
                private String commodity_sum;
                private String commodity_name;
                private String commodity_id;
                private String weight;
                private String commodity_picture;
                private double unit_price;
                private double sale_price;
                /**
                 * Separate from ChildrenOrder.type; both default to 0 when never set.
                 */
                private int type;

                public void setType(int type) {
                    this.type = type;
                }

                public int getType() {
                    return type;
                }

                public String getCommodity_sum() {
                    return commodity_sum;
                }

                public String getCommodity_name() {
                    return commodity_name;
                }

                public String getCommodity_description() {
                    return commodity_description;
                }

                public double getSale_price() {
                    return sale_price;
                }

                public double getUnit_price() {
                    return unit_price;
                }

                public String getCommodity_id() {
                    return commodity_id;
                }

                public String getCommodity_picture() {
                    return commodity_picture;
                }

                public String getWeight() {
                    return weight;
                }

                public void setCommodity_sum(String commodity_sum) {
                    this.commodity_sum = commodity_sum;
                }

                public void setCommodity_name(String commodity_name) {
                    this.commodity_name = commodity_name;
                }

                public void setCommodity_description(String commodity_description) {
                    this.commodity_description = commodity_description;
                }

                public void setCommodity_id(String commodity_id) {
                    this.commodity_id = commodity_id;
                }

                public void setCommodity_picture(String commodity_picture) {
                    this.commodity_picture = commodity_picture;
                }

                public void setSale_price(double sale_price) {
                    this.sale_price = sale_price;
                }

                public void setUnit_price(double unit_price) {
                    this.unit_price = unit_price;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }
            }
        }
        /**
         * The single parent record held by OrderInfo next to children_order_list.
         * commodity_total_sum and commodity_total_price are Strings here, where ChildrenOrderInfo
         * uses int and double. express_price and order_price are doubles in both classes.
         */
        public class ParentOrderInfo implements Serializable{

            /**
             * Kept as a String, so a value such as "3" must be parsed before it can be compared
             * with the int commodity_total_sum of a child.
             */
            private String commodity_total_sum;
            private String consignee_phone;
            private String id;
            private String order_icon;
            private String create_time;
            private String payment_flag;
            private String user_id;
            /**
             * A double that defaults to 0.0 when never set, so an unset express_price reads the
             * same as an explicit zero.
             */
            private double express_price;
            private String delete_flag;
            private String commodity_total_price;
            private String order_state;
            private String reserve_flag;
            private String order_title;
            private String payment_type;
            private String payment_time;
            private String consignee_name;
            private String address_detail;
            private double order_price;
            /**
             * Times and flags in this class are stored as Strings exactly as set; no parsing or
             * format check happens here.
             */
            private String receipt_time;

            public String getId() {
                return id;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public String getConsignee_name() {
                return consignee_name;
            }

            public String getConsignee_phone() {
                return consignee_phone;
            }

            public String getUser_id() {
                return user_id;
            }

            public double getExpress_price() {
                return express_price;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getCommodity_total_sum() {
                return commodity_total_sum;
            }

            public double getOrder_price() {
                return order_price;
            }

            public String getCommodity_total_price() {
                return commodity_total_price;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDelete_flag() {
                return delete_flag;
            }

            public String getOrder_icon() {
                return order_icon;
            }

            public String getOrder_title() {
                return order_title;
            }

            public String getPayment_flag() {
                return payment_flag;
            }

            public String getPayment_type() {
                return payment_type;
            }

            public String getReceipt_time() {
                return receipt_time;
            }

            public String getReserve_flag() {
                return reserve_flag;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }

            public void setConsignee_name(String consignee_name) {
                this.consignee_name = consignee_name;
            }

            public void setConsignee_phone(String consignee_phone) {
                this.consignee_phone = consignee_phone;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setExpress_price(double express_price) {
                this.express_price = express_price;
            }

            public void setPayment_time(String payment_time) {
                this.payment_time = payment_time;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public void setOrder_price(double order_price) {
                this.order_price = order_price;
            }

            /**
             * Takes a String, unlike ChildrenOrderInfo.setCommodity_total_price(double).
             */
            public void setCommodity_total_price(String commodity_total_price) {
                this.commodity_total_price = commodity_total_price;
            }

            /**
             * Takes a String, unlike ChildrenOrderInfo.setCommodity_total_sum(int).
             */
            public void setCommodity_total_sum(String commodity_total_sum) {
                this.commodity_total_sum = commodity_total_sum;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDelete_flag(String delete_flag) {
                this.delete_flag = delete_flag;
            }

            public void setOrder_icon(String order_icon) {
                this.order_icon = order_icon;
            }

            public void setOrder_title(String order_title) {
                this.order_title = order_title;
            }

            public void setPayment_flag(String payment_flag) {
                this.payment_flag = payment_flag;
            }

            public void setPayment_type(String payment_type) {
                this.payment_type = payment_type;
            }

            public void setReceipt_time(String receipt_time) {
                this.receipt_time = receipt_time;
            }

            /**
             * Plain setter; like the other reference-type setters here, it stores null without
             * complaint.
             */
            public void setReserve_flag(String reserve_flag) {
                this.reserve_flag = reserve_flag;
            }

        }
    }
}
