/*
 * Holds one order record as a tree of mutable value objects. An OrderBean carries an OrderInfo and
 * a UserAddress, OrderInfo holds one ParentOrderInfo plus a list of ChildrenOrder entries, and
 * each ChildrenOrder holds its own ChildrenOrderInfo and a list of Commodity items. Every method
 * only stores or returns a field, so totals, prices, ids and flags are exactly what whoever filled
 * the tree put in, with nothing computed, checked or linked. All nested types are non-static inner
 * classes, so each instance has to be created through an enclosing instance, for example bean.new
 * OrderInfo() and then orderInfo.new ChildrenOrder().
 */
package com.pelravan.user.model;

import java.util.List;

/**
 * Root of the tree. Both fields start as null and stay null until their setters run, so readers of
 * getOrder_info() or getUser_address() must handle a missing part. Accessor names copy the
 * underscore field names, so JavaBeans introspection turns getUser_address into the property name
 * user_address, the same as the field.
 */
public class OrderBean {

    private OrderInfo order_info;
    private UserAddress user_address;

    /**
     * Returns the stored UserAddress object itself, not a copy, so changes made through the
     * returned reference show up in this bean.
     */
    public UserAddress getUser_address() {
        return user_address;
    }

    public void setUser_address(UserAddress user_address) {
        this.user_address = user_address;
    }

    /**
     * Replaces the whole OrderInfo subtree. Passing null clears it, and the old subtree is dropped
     * without being merged.
     */
    public void setOrder_info(OrderInfo order_info){
        this.order_info = order_info;
    }
    public OrderInfo getOrder_info(){
        return order_info;
    }

    /**
     * The order body. As an inner class it can only be built with an existing OrderBean, as in
     * bean.new OrderInfo(). That creating bean need not be the one it is later attached to through
     * setOrder_info.
     */
    public class OrderInfo {
        /**
         * Null until it is set. An empty list and null are kept as distinct states, and nothing
         * here turns one into the other. The getter returns this same list, so adding to or
         * removing from it changes this OrderInfo.
         */
        private List<ChildrenOrder> children_order_list;
        /**
         * A single parent record kept beside the child list. No code here ties its totals, state
         * or id to the entries in children_order_list.
         */
        private ParentOrderInfo parent_order_info;

        public List<ChildrenOrder> getChildren_order_list() {
            return children_order_list;
        }

        public ParentOrderInfo getParent_order_info() {
            return parent_order_info;
        }

        public void setChildren_order_list(List<ChildrenOrder> children_order_list) {
            this.children_order_list = children_order_list;
        }

        public void setParent_order_info(ParentOrderInfo parent_order_info) {
            this.parent_order_info = parent_order_info;
        }

        /**
         * One entry of the child list. It must be created through an OrderInfo instance, as in
         * orderInfo.new ChildrenOrder().
         */
        public class ChildrenOrder {
            private ChildrenOrderInfo children_order_info;
            private List<Commodity> commodity_list;
            /**
             * A plain String here, unlike OrderBean's user_address, which is a UserAddress object.
             * No code converts between the two forms.
             */
            private String user_address;
            /**
             * ChildrenOrderInfo also has a store_id field. The two are separate, so setting one
             * leaves the other unchanged, and they can disagree.
             */
            private String store_id;
            private String store_name;

            public String getStore_name() {
                return store_name;
            }

            public void setUser_address(String user_address) {
                this.user_address = user_address;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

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
             * One line item of a child order. It is created through a ChildrenOrder instance, as
             * in childOrder.new Commodity().
             */
            public class Commodity {
                private String commodity_description;
                private String commodity_id;
                private String commodity_name;
                private String commodity_picture;
                /**
                 * The quantity is held as text while both prices are double. Code that needs a
                 * line total must parse it: "3" parsed to 3 and multiplied by a unit_price of 2.5
                 * gives 7.5. Nothing in this class does that.
                 */
                private String commodity_sum;
                /**
                 * Both prices are primitive doubles, so an unset price reads as 0.0 rather than
                 * null. A missing price cannot be told apart from a real zero.
                 */
                private double sale_price;
                private double unit_price;
                /**
                 * Kept as free text, with no unit and no parsing.
                 */
                private String weight;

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

            /**
             * The header data for one child order. It is created through a ChildrenOrder instance,
             * as in childOrder.new ChildrenOrderInfo().
             */
            public class ChildrenOrderInfo {
                /**
                 * A String here, not either of the AddressDetail types in this file. Moving an
                 * address between this class and UserAddress means building the text yourself.
                 */
                private String address_detail;
                private String appraise_flag;
                /**
                 * Stored as given, not derived from commodity_list. Two commodities at a
                 * sale_price of 5.0 make this 10.0 only if a caller sets it to 10.0.
                 */
                private double commodity_total_price;
                /**
                 * An int here but a String in ParentOrderInfo, so copying between them needs a
                 * conversion such as String.valueOf or Integer.parseInt.
                 */
                private int commodity_total_sum;
                private String consignee_name;
                private String consignee_phone;
                /**
                 * Held as raw text. No format is enforced and nothing parses it, so comparing two
                 * create_time values as strings only orders them correctly if the producer uses a
                 * sortable format.
                 */
                private String create_time;
                private String delete_flag;
                private double express_price;
                private String id;
                /**
                 * Independent of commodity_total_price and express_price. No sum is computed, so
                 * order_price equals their total only if the producer made it so.
                 */
                private double order_price;
                private String order_remarks;
                private String order_state;
                /**
                 * Nothing here checks this value against ParentOrderInfo.id, so a child can carry
                 * any parent id, including null.
                 */
                private String parent_order_id;
                private String store_id;
                private String user_id;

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
                 * An address split into city, detail, province and region. It is a distinct type
                 * from UserAddress.AddressDetail even though the fields are the same, so an
                 * instance of one cannot be assigned where the other is expected. It is created
                 * through a ChildrenOrderInfo instance.
                 */
                public class AddressDetail {
                    private String city;
                    private String detail;
                    private String province;
                    private String region;

                    public String getCity() {
                        return city;
                    }

                    public String getProvince() {
                        return province;
                    }

                    public String getRegion() {
                        return region;
                    }

                    public String getDetail() {
                        return detail;
                    }

                    public void setCity(String city) {
                        this.city = city;
                    }

                    public void setDetail(String detail) {
                        this.detail = detail;
                    }

                    public void setProvince(String province) {
                        this.province = province;
                    }

                    public void setRegion(String region) {
                        this.region = region;
                    }
                }
            }
        }

        /**
         * The parent order record. It is created through an OrderInfo instance, as in
         * orderInfo.new ParentOrderInfo().
         */
        public class ParentOrderInfo {
            private String address_detail;
            private double commodity_total_price;
            /**
             * A String here, while ChildrenOrderInfo uses an int. Integer.parseInt on this value
             * throws NumberFormatException for non-numeric text and for null.
             */
            private String commodity_total_sum;
            private String consignee_name;
            private String consignee_phone;
            private String create_time;
            private String delete_flag;
            /**
             * Unset doubles here read as 0.0, so an order whose express_price was never supplied
             * looks free of shipping cost.
             */
            private double express_price;
            private String id;
            private String order_icon;
            private double order_price;
            private String order_state;
            private String order_title;
            /**
             * The payment and receipt fields are all independent strings, and no rule links
             * payment_flag to whether payment_time is filled.
             */
            private String payment_flag;
            private String payment_time;
            private String payment_type;
            private String receipt_time;
            private String reserve_flag;
            private String user_id;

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

            public double getCommodity_total_price() {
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

            public void setCommodity_total_price(double commodity_total_price) {
                this.commodity_total_price = commodity_total_price;
            }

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

            public void setReserve_flag(String reserve_flag) {
                this.reserve_flag = reserve_flag;
            }
        }
    }

    /**
     * The delivery address attached at the root. It is created through an OrderBean instance, as
     * in bean.new UserAddress().
     */
    public class UserAddress{
        /**
         * Typed as UserAddress.AddressDetail, so building one needs a UserAddress instance first,
         * as in address.new AddressDetail().
         */
        private AddressDetail address_detail;
        private String consignee_name;
        private String consignee_phone;
        /**
         * Kept as text and stored as given. No value passed to setDefault_flag is checked.
         */
        private String default_flag;
        private String id;
        private String user_id;

        public AddressDetail getAddress_detail() {
            return address_detail;
        }

        public String getId() {
            return id;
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

        public String getDefault_flag() {
            return default_flag;
        }

        public void setAddress_detail(AddressDetail address_detail) {
            this.address_detail = address_detail;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public void setDefault_flag(String default_flag) {
            this.default_flag = default_flag;
        }

        /**
         * Four free-text address parts. No method here joins them into one line, so callers format
         * the full address themselves.
         */
        public class AddressDetail {
            private String city;
            private String detail;
            private String province;
            private String region;

            public String getRegion() {
                return region;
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

            public String getProvince() {
                return province;
            }

            public String getDetail() {
                return detail;
            }

            public String getCity() {
                return city;
            }
        }
    }
}
