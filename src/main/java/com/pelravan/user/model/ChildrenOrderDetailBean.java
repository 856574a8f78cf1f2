/*
 * Models one child order's detail view in two parts. One is the delivery address with consignee
 * name and phone; the other is the order detail with times, store name, state, prices, totals and
 * a list of commodity lines. All nested types are inner classes, so each nested object is created
 * through an instance of its enclosing class, for example outer.new OrderDetail(). Accessors pass
 * values through unchanged, except the AddressDetail getters, which turn null into an empty
 * string.
 */
package com.pelravan.user.model;

import java.util.List;

public class ChildrenOrderDetailBean {

    private AddressInfo address_info;
    private OrderDetail order_detail;

    public AddressInfo getAddress_info() {
        return address_info;
    }

    public OrderDetail getOrder_detail() {
        return order_detail;
    }

    public void setAddress_info(AddressInfo address_info) {
        this.address_info = address_info;
    }

    public void setOrder_detail(OrderDetail order_detail) {
        this.order_detail = order_detail;
    }

    /**
     * As a non-static inner class, each OrderDetail keeps a hidden reference to the
     * ChildrenOrderDetailBean it was created from, so it cannot be instantiated on its own.
     */
    public class OrderDetail {
        public String getPayment_time() {
            return payment_time;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getOrder_state() {
            return order_state;
        }

        /**
         * Express price is a double while order_price and commodity_total_sum are Strings, so
         * adding the freight to the order total needs parsing first.
         */
        public double getExpress_price() {
            return express_price;
        }

        public String getCommodity_total_sum() {
            return commodity_total_sum;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_id() {
            return order_id;
        }

        /**
         * Returns the stored list reference, or null if setCommodity_list was never called, so
         * callers iterating it should check for null.
         */
        public List<Commodity> getCommodity_list() {
            return commodity_list;
        }

        private String payment_time;
        private String refund_time;
        /**
         * Spelled creat_time, and its accessors match that spelling, so renaming the field means
         * renaming getCreat_time and setCreat_time with it.
         */
        private String creat_time;
        private String store_name;
        /**
         * An int with no range check, stored exactly as set.
         */
        private int order_state;
        private double express_price;
        private String commodity_total_sum;
        private String order_price;
        private String order_id;
        private List<Commodity> commodity_list;

        public void setPayment_time(String payment_time) {
            this.payment_time = payment_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
        }

        public void setCreat_time(String creat_time) {
            this.creat_time = creat_time;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }

        public void setExpress_price(double express_price) {
            this.express_price = express_price;
        }

        public void setCommodity_total_sum(String commodity_total_sum) {
            this.commodity_total_sum = commodity_total_sum;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setCommodity_list(List<Commodity> commodity_list) {
            this.commodity_list = commodity_list;
        }

        /**
         * Per-line item. Quantity is an int and price a double here, unlike the String amounts on
         * OrderDetail, so a line total such as 3 items at 2.5 comes to 7.5 without parsing.
         */
        public class Commodity {
            private String commodity_description;
            private double commodity_price;
            private int id;
            private String commodity_picture;
            private int commodity_sum;
            private String commodity_name;

            public String getCommodity_picture() {
                return commodity_picture;
            }

            public void setCommodity_picture(String commodity_picture) {
                this.commodity_picture = commodity_picture;
            }

            public double getCommodity_price() {
                return commodity_price;
            }

            public void setCommodity_description(String commodity_description) {
                this.commodity_description = commodity_description;
            }

            public void setCommodity_name(String commodity_name) {
                this.commodity_name = commodity_name;
            }

            public void setCommodity_price(double commodity_price) {
                this.commodity_price = commodity_price;
            }

            public void setCommodity_sum(int commodity_sum) {
                this.commodity_sum = commodity_sum;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public String getCommodity_description() {
                return commodity_description;
            }

            public String getCommodity_name() {
                return commodity_name;
            }

            public int getCommodity_sum() {
                return commodity_sum;
            }
        }
    }

    public class AddressInfo {
        private String consignee_name;
        private String consignee_phone;
        /**
         * Holds a nested AddressDetail, which must be built through an AddressInfo instance
         * because it too is an inner class.
         */
        private AddressDetail address_detail_json;

        public AddressDetail getAddress_detail_json() {
            return address_detail_json;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public String getConsignee_phone() {
            return consignee_phone;
        }

        public void setAddress_detail_json(AddressDetail address_detail_json) {
            this.address_detail_json = address_detail_json;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public void setConsignee_phone(String consignee_phone) {
            this.consignee_phone = consignee_phone;
        }

        /**
         * Each getter maps null to an empty string, so joining the parts never prints the word
         * null. With only province set to A, getProvince() + getCity() + getRegion() + getDetail()
         * yields A rather than Anullnullnull.
         */
        public class AddressDetail {
            public String getCity() {
                return city == null ? "" : city;
            }

            /**
             * Setters store null as given; the substitution happens only on read.
             */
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

            public String getDetail() {
                return detail == null ? "" : detail;
            }

            public String getProvince() {
                return province == null ? "" : province;
            }

            public String getRegion() {
                return region == null ? "" : region;
            }

            private String city;
            private String detail;
            private String province;
            private String region;
        }
    }
}
