/*
 * Carries an order record as a tree of plain mutable values: a status code and message, a DataBean
 * with the order and its delivery address, and a list of SetsBean store records. Inside DataBean,
 * OrderInfoBean splits the order into one ParentOrderInfoBean with totals and payment state, and a
 * list of ChildrenOrderListBean entries. Each entry holds its own ChildrenOrderInfoBean and
 * CommodityListBean rows. No method computes or checks anything: each getter returns the stored
 * field and each setter replaces it, so callers fill the tree top-down and may read it in any
 * order. Every class implements Serializable, so the whole tree can go through Java serialization
 * as long as the runtime objects in its Object and List fields are serializable too.
 */
package com.pelravan.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预订单
 */

public class PreorderBean implements Serializable {

    /**
     * A plain int, so it reads 0 until setCode runs; nothing in this class compares it or gives
     * any value a meaning. No serialVersionUID is declared here or in any nested class, so the JVM
     * derives one from each class's shape; adding, removing or retyping a field changes that
     * value, and previously serialized instances then fail to read back with
     * InvalidClassException.
     */
    private int code;
    /**
     * Null until setData runs, and no level below it is created eagerly either, so a chain such as
     * getData().getOrder_info().getParent_order_info() needs a null check at each step.
     */
    private DataBean data;
    private String message;
    /**
     * Stored and returned by reference, so items added through getSets() show up in this bean. The
     * declared type List is not Serializable itself; serializing a PreorderBean works only if the
     * runtime list is, as java.util.ArrayList is, and only if each SetsBean's Object fields hold
     * serializable values.
     */
    private List<SetsBean> sets;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the same DataBean instance that was stored, so changes made through it are visible
     * to every holder of this PreorderBean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<SetsBean> getSets() {
        return sets;
    }

    /**
     * Keeps the caller's list without copying it; later changes to that list change this bean, and
     * passing null makes getSets() return null.
     */
    public void setSets(List<SetsBean> sets) {
        this.sets = sets;
    }

    /**
     * Groups the order tree, the delivery address and the coupon switch. As a static nested class
     * it can be created with new PreorderBean.DataBean() without an outer instance, and
     * serializing it writes no hidden reference to a PreorderBean. It implements Serializable like
     * its nested classes; if any class in the tree did not, serializing the tree would throw
     * NotSerializableException as soon as an instance of that class was reached.
     */
    public static class DataBean implements Serializable{

        /**
         * Null until set; holds both the parent summary and the per-store sub-orders.
         */
        private OrderInfoBean order_info;
        /**
         * A typed UserAddressBean here, unlike ChildrenOrderListBean.user_address, which is
         * declared as Object.
         */
        private UserAddressBean user_address;


        /**
         * Reads 0 when never set, which is the first value listed on this line; any other int is
         * stored unchanged, so a value such as 2 reaches callers without being rejected.
         */
        private int coupon_flag;//优惠券标记    0：显示优惠券无法使用    1：可以使用优惠券

        public UserAddressBean getUser_address() {
            return user_address;
        }

        /**
         * Stores the reference as given; the address object stays shared with whoever built it.
         */
        public void setUser_address(UserAddressBean user_address) {
            this.user_address = user_address;
        }
        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public int getCoupon_flag() {
            return coupon_flag;
        }

        public void setCoupon_flag(int coupon_flag) {
            this.coupon_flag = coupon_flag;
        }

        /**
         * Splits one order into a parent summary and per-store children. ParentOrderInfoBean
         * carries totals for the whole order, and each ChildrenOrderListBean carries one store's
         * sub-order and its items. The two sides are set separately, and nothing here recomputes
         * parent totals from the children or checks that they agree.
         */
        public static class OrderInfoBean implements Serializable{

            /**
             * Null until set; one summary per order.
             */
            private ParentOrderInfoBean parent_order_info;
            /**
             * One entry per store in the order, in whatever order the caller supplies; stored by
             * reference, and null until set.
             */
            private List<ChildrenOrderListBean> children_order_list;

            public ParentOrderInfoBean getParent_order_info() {
                return parent_order_info;
            }

            public void setParent_order_info(ParentOrderInfoBean parent_order_info) {
                this.parent_order_info = parent_order_info;
            }

            public List<ChildrenOrderListBean> getChildren_order_list() {
                return children_order_list;
            }

            /**
             * Replaces the list reference without copying, so the caller and this bean share one
             * list afterwards.
             */
            public void setChildren_order_list(List<ChildrenOrderListBean> children_order_list) {
                this.children_order_list = children_order_list;
            }

            /**
             * Whole-order summary: amounts, consignee, state codes, payment details and delivery
             * people. Int fields read 0 and Object or String fields read null until their setters
             * run, so an unfilled summary is not distinguishable from one explicitly set to those
             * values.
             */
            public static class ParentOrderInfoBean implements Serializable{

                /**
                 * Declared as Object, so it can hold a Number, a String or anything else. Callers
                 * must check the runtime type with instanceof before casting, or a
                 * ClassCastException follows. The same holds for every Object field in this file,
                 * and each starts as null.
                 */
                private Object id;
                private String user_id;
                private Object coupon_id;
                /**
                 * This and the next two amounts are doubles. Binary floating point cannot hold
                 * most decimal fractions exactly, so 0.1 + 0.2 gives 0.30000000000000004. Nothing
                 * here derives order_price from commodity_total_price and express_price; each
                 * amount is stored exactly as given.
                 */
                private double commodity_total_price;
                private double express_price;
                private double order_price;
                private String consignee_name;
                private String consignee_phone;
                private String address_detail;
                /**
                 * Reads 0 until set, and 0 lies outside the 1 to 7 range listed on this line, so
                 * an unfilled bean matches none of the listed states.
                 */
                private int order_state;//1，待付款2，待发货3，待收货4，已完成5，已取消6，退款中7，已退款
                /**
                 * Kept apart from payment_type and payment_time; no setter updates one of them
                 * when another changes.
                 */
                private int payment_flag; //默认为0，未支付；1：已支付
                /**
                 * The default 0 coincides with the first case listed on this line, so a never-set
                 * bean reads as that case.
                 */
                private int payment_type;//0  未选择   1：余额支付    2：微信支付   3：支付宝
                private Object payment_time;
                private Object receipt_time;
                private Object subscribetime;
                /**
                 * An unset bean reads 0, which is neither of the two values listed on this line,
                 * so checks for == 1 and == 9 both fail on it.
                 */
                private int delete_flag;//1 未删除，9：删除
                private Object create_time;
                private String order_title;
                /**
                 * An int count stored as given; nothing here sums commodity_sum over the
                 * children's commodity lists to produce it.
                 */
                private int commodity_total_sum;
                /**
                 * Reads 0 until set, outside both values listed on this line.
                 */
                private int reserve_flag;//1不是预约，2是预约
                private Object delivery_people;
                private Object delivery_phone;
                private Object rider_id;
                /**
                 * Reads 0 until set; nothing in this file attaches a meaning to any value.
                 */
                private int first_order_flag;
                private Object juhe;
                private Object order_icon;
                private Object distributionFee;
                /**
                 * An int, so only whole numbers fit; a fractional value has to be converted by the
                 * caller before setDiscount, and a cast such as (int) 9.5 drops the fraction and
                 * gives 9.
                 */
                private int discount;


                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public Object getCoupon_id() {
                    return coupon_id;
                }

                public void setCoupon_id(Object coupon_id) {
                    this.coupon_id = coupon_id;
                }

                public double getCommodity_total_price() {
                    return commodity_total_price;
                }

                public void setCommodity_total_price(double commodity_total_price) {
                    this.commodity_total_price = commodity_total_price;
                }

                public double getExpress_price() {
                    return express_price;
                }

                public void setExpress_price(double express_price) {
                    this.express_price = express_price;
                }

                public double getOrder_price() {
                    return order_price;
                }

                public void setOrder_price(double order_price) {
                    this.order_price = order_price;
                }

                public String getConsignee_name() {
                    return consignee_name;
                }

                public void setConsignee_name(String consignee_name) {
                    this.consignee_name = consignee_name;
                }

                public String getConsignee_phone() {
                    return consignee_phone;
                }

                public void setConsignee_phone(String consignee_phone) {
                    this.consignee_phone = consignee_phone;
                }

                public String getAddress_detail() {
                    return address_detail;
                }

                public void setAddress_detail(String address_detail) {
                    this.address_detail = address_detail;
                }

                public int getOrder_state() {
                    return order_state;
                }

                /**
                 * Accepts any int with no range check, so values outside the listed states are
                 * stored as they are.
                 */
                public void setOrder_state(int order_state) {
                    this.order_state = order_state;
                }

                public int getPayment_flag() {
                    return payment_flag;
                }

                public void setPayment_flag(int payment_flag) {
                    this.payment_flag = payment_flag;
                }

                public int getPayment_type() {
                    return payment_type;
                }

                public void setPayment_type(int payment_type) {
                    this.payment_type = payment_type;
                }

                public Object getPayment_time() {
                    return payment_time;
                }

                public void setPayment_time(Object payment_time) {
                    this.payment_time = payment_time;
                }

                public Object getReceipt_time() {
                    return receipt_time;
                }

                public void setReceipt_time(Object receipt_time) {
                    this.receipt_time = receipt_time;
                }

                public Object getSubscribetime() {
                    return subscribetime;
                }

                public void setSubscribetime(Object subscribetime) {
                    this.subscribetime = subscribetime;
                }

                public int getDelete_flag() {
                    return delete_flag;
                }

                public void setDelete_flag(int delete_flag) {
                    this.delete_flag = delete_flag;
                }

                public Object getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(Object create_time) {
                    this.create_time = create_time;
                }

                public String getOrder_title() {
                    return order_title;
                }

                public void setOrder_title(String order_title) {
                    this.order_title = order_title;
                }

                public int getCommodity_total_sum() {
                    return commodity_total_sum;
                }

                public void setCommodity_total_sum(int commodity_total_sum) {
                    this.commodity_total_sum = commodity_total_sum;
                }

                public int getReserve_flag() {
                    return reserve_flag;
                }

                public void setReserve_flag(int reserve_flag) {
                    this.reserve_flag = reserve_flag;
                }

                public Object getDelivery_people() {
                    return delivery_people;
                }

                public void setDelivery_people(Object delivery_people) {
                    this.delivery_people = delivery_people;
                }

                public Object getDelivery_phone() {
                    return delivery_phone;
                }

                public void setDelivery_phone(Object delivery_phone) {
                    this.delivery_phone = delivery_phone;
                }

                public Object getRider_id() {
                    return rider_id;
                }

                public void setRider_id(Object rider_id) {
                    this.rider_id = rider_id;
                }

                public int getFirst_order_flag() {
                    return first_order_flag;
                }

                public void setFirst_order_flag(int first_order_flag) {
                    this.first_order_flag = first_order_flag;
                }

                public Object getJuhe() {
                    return juhe;
                }

                public void setJuhe(Object juhe) {
                    this.juhe = juhe;
                }

                public Object getOrder_icon() {
                    return order_icon;
                }

                public void setOrder_icon(Object order_icon) {
                    this.order_icon = order_icon;
                }

                public Object getDistributionFee() {
                    return distributionFee;
                }

                public void setDistributionFee(Object distributionFee) {
                    this.distributionFee = distributionFee;
                }

                public int getDiscount() {
                    return discount;
                }

                public void setDiscount(int discount) {
                    this.discount = discount;
                }
            }

            /**
             * One entry of children_order_list: a store's sub-order header, the store's id, name
             * and enabled flag, and the items bought from it. store_id exists both here and inside
             * ChildrenOrderInfoBean as separate fields, and nothing keeps the two equal.
             */
            public static class ChildrenOrderListBean implements Serializable{

                private ChildrenOrderInfoBean children_order_info;
                /**
                 * Declared as Object, unlike DataBean.user_address, which is a UserAddressBean.
                 * What it holds at runtime depends on the caller of setUser_address, so a cast to
                 * UserAddressBean can throw ClassCastException.
                 */
                private Object user_address;
                private int store_id;
                private String store_name;
                /**
                 * Reads 0 until set; no values are given a meaning in this file.
                 */
                private int store_enabled;
                /**
                 * Item rows for this store only; stored by reference and null until set.
                 */
                private List<CommodityListBean> commodity_list;

                public ChildrenOrderInfoBean getChildren_order_info() {
                    return children_order_info;
                }

                public void setChildren_order_info(ChildrenOrderInfoBean children_order_info) {
                    this.children_order_info = children_order_info;
                }

                public Object getUser_address() {
                    return user_address;
                }

                public void setUser_address(Object user_address) {
                    this.user_address = user_address;
                }

                public int getStore_id() {
                    return store_id;
                }

                public void setStore_id(int store_id) {
                    this.store_id = store_id;
                }

                public String getStore_name() {
                    return store_name;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }

                public int getStore_enabled() {
                    return store_enabled;
                }

                public void setStore_enabled(int store_enabled) {
                    this.store_enabled = store_enabled;
                }

                public List<CommodityListBean> getCommodity_list() {
                    return commodity_list;
                }

                /**
                 * Keeps the caller's list without copying it.
                 */
                public void setCommodity_list(List<CommodityListBean> commodity_list) {
                    this.commodity_list = commodity_list;
                }

                /**
                 * Header of one store's sub-order. It repeats many ParentOrderInfoBean fields and
                 * adds parent_order_id, store_id, order_remarks and appraise_state. Each field is
                 * set independently of the parent's matching field.
                 */
                public static class ChildrenOrderInfoBean implements Serializable{

                    private Object id;
                    /**
                     * Links to the parent summary only by value. Nothing compares it with
                     * ParentOrderInfoBean.id, and both are Object, so equals between them depends
                     * on the runtime types: Integer.valueOf(5).equals(Long.valueOf(5)) is false.
                     */
                    private Object parent_order_id;
                    private int store_id;
                    private String user_id;
                    private String consignee_name;
                    private String consignee_phone;
                    private String address_detail;
                    /**
                     * Set independently of the parent's order_state; reads 0 until set.
                     */
                    private int order_state;
                    private double commodity_total_price;
                    /**
                     * An int here, while the parent's express_price is a double, so copying the
                     * parent value in needs a cast that drops any fraction: (int) 4.5 gives 4.
                     */
                    private int express_price;
                    /**
                     * A double like the parent's order_price; the children's order_price values
                     * are not summed into the parent anywhere in this file.
                     */
                    private double order_price;
                    private int commodity_total_sum;
                    private Object delivery_people;
                    private Object delivery_phone;
                    private Object order_remarks;
                    private Object receipt_time;
                    /**
                     * Reads 0 until set; no values are given a meaning in this file.
                     */
                    private int appraise_state;
                    /**
                     * A separate int from the parent's delete_flag; setting one leaves the other
                     * unchanged.
                     */
                    private int delete_flag;
                    private Object create_time;

                    public Object getId() {
                        return id;
                    }

                    public void setId(Object id) {
                        this.id = id;
                    }

                    public Object getParent_order_id() {
                        return parent_order_id;
                    }

                    public void setParent_order_id(Object parent_order_id) {
                        this.parent_order_id = parent_order_id;
                    }

                    public int getStore_id() {
                        return store_id;
                    }

                    public void setStore_id(int store_id) {
                        this.store_id = store_id;
                    }

                    public String getUser_id() {
                        return user_id;
                    }

                    public void setUser_id(String user_id) {
                        this.user_id = user_id;
                    }

                    public String getConsignee_name() {
                        return consignee_name;
                    }

                    public void setConsignee_name(String consignee_name) {
                        this.consignee_name = consignee_name;
                    }

                    public String getConsignee_phone() {
                        return consignee_phone;
                    }

                    public void setConsignee_phone(String consignee_phone) {
                        this.consignee_phone = consignee_phone;
                    }

                    public String getAddress_detail() {
                        return address_detail;
                    }

                    public void setAddress_detail(String address_detail) {
                        this.address_detail = address_detail;
                    }

                    public int getOrder_state() {
                        return order_state;
                    }

                    public void setOrder_state(int order_state) {
                        this.order_state = order_state;
                    }

                    public double getCommodity_total_price() {
                        return commodity_total_price;
                    }

                    public void setCommodity_total_price(double commodity_total_price) {
                        this.commodity_total_price = commodity_total_price;
                    }

                    public int getExpress_price() {
                        return express_price;
                    }

                    /**
                     * Takes an int, so a double amount must be converted before the call.
                     */
                    public void setExpress_price(int express_price) {
                        this.express_price = express_price;
                    }

                    public double getOrder_price() {
                        return order_price;
                    }

                    public void setOrder_price(double order_price) {
                        this.order_price = order_price;
                    }

                    public int getCommodity_total_sum() {
                        return commodity_total_sum;
                    }

                    public void setCommodity_total_sum(int commodity_total_sum) {
                        this.commodity_total_sum = commodity_total_sum;
                    }

                    public Object getDelivery_people() {
                        return delivery_people;
                    }

                    public void setDelivery_people(Object delivery_people) {
                        this.delivery_people = delivery_people;
                    }

                    public Object getDelivery_phone() {
                        return delivery_phone;
                    }

                    public void setDelivery_phone(Object delivery_phone) {
                        this.delivery_phone = delivery_phone;
                    }

                    public Object getOrder_remarks() {
                        return order_remarks;
                    }

                    public void setOrder_remarks(Object order_remarks) {
                        this.order_remarks = order_remarks;
                    }

                    public Object getReceipt_time() {
                        return receipt_time;
                    }

                    public void setReceipt_time(Object receipt_time) {
                        this.receipt_time = receipt_time;
                    }

                    public int getAppraise_state() {
                        return appraise_state;
                    }

                    public void setAppraise_state(int appraise_state) {
                        this.appraise_state = appraise_state;
                    }

                    public int getDelete_flag() {
                        return delete_flag;
                    }

                    public void setDelete_flag(int delete_flag) {
                        this.delete_flag = delete_flag;
                    }

                    public Object getCreate_time() {
                        return create_time;
                    }

                    public void setCreate_time(Object create_time) {
                        this.create_time = create_time;
                    }
                }

                /**
                 * One item row inside a store's sub-order: id, name, picture, prices, weight,
                 * origin details and quantity. Amounts and quantity are stored as given, and any
                 * line total has to be computed by the caller.
                 */
                public static class CommodityListBean implements Serializable{

                    private int commodity_id;
                    private String commodity_name;
                    private Object commodity_description;
                    private String commodity_picture;
                    /**
                     * unit_price and sale_price are independent doubles. No method derives one
                     * from the other or multiplies either by commodity_sum; a line total such as 3
                     * × 2.5 = 7.5 is left to the caller.
                     */
                    private double unit_price;
                    /**
                     * Kept as text, so arithmetic on it first needs parsing, for example with
                     * Double.parseDouble, which throws NumberFormatException on text that is not a
                     * number.
                     */
                    private String weight;
                    private double sale_price;
                    private Object origin_place;
                    private Object origin_supplier_name;
                    private Object origin_supplier_address;
                    private Object transactional_number;
                    private Object purchase_number;
                    /**
                     * Quantity as an int; reads 0 until set, so an unfilled row contributes 0 to
                     * any total a caller computes.
                     */
                    private int commodity_sum;

                    public int getCommodity_id() {
                        return commodity_id;
                    }

                    public void setCommodity_id(int commodity_id) {
                        this.commodity_id = commodity_id;
                    }

                    public String getCommodity_name() {
                        return commodity_name;
                    }

                    public void setCommodity_name(String commodity_name) {
                        this.commodity_name = commodity_name;
                    }

                    public Object getCommodity_description() {
                        return commodity_description;
                    }

                    public void setCommodity_description(Object commodity_description) {
                        this.commodity_description = commodity_description;
                    }

                    public String getCommodity_picture() {
                        return commodity_picture;
                    }

                    public void setCommodity_picture(String commodity_picture) {
                        this.commodity_picture = commodity_picture;
                    }

                    public double getUnit_price() {
                        return unit_price;
                    }

                    /**
                     * Stores the value as given, including negative numbers, since there is no
                     * check.
                     */
                    public void setUnit_price(double unit_price) {
                        this.unit_price = unit_price;
                    }

                    public String getWeight() {
                        return weight;
                    }

                    public void setWeight(String weight) {
                        this.weight = weight;
                    }

                    public double getSale_price() {
                        return sale_price;
                    }

                    public void setSale_price(double sale_price) {
                        this.sale_price = sale_price;
                    }

                    public Object getOrigin_place() {
                        return origin_place;
                    }

                    public void setOrigin_place(Object origin_place) {
                        this.origin_place = origin_place;
                    }

                    public Object getOrigin_supplier_name() {
                        return origin_supplier_name;
                    }

                    public void setOrigin_supplier_name(Object origin_supplier_name) {
                        this.origin_supplier_name = origin_supplier_name;
                    }

                    public Object getOrigin_supplier_address() {
                        return origin_supplier_address;
                    }

                    public void setOrigin_supplier_address(Object origin_supplier_address) {
                        this.origin_supplier_address = origin_supplier_address;
                    }

                    public Object getTransactional_number() {
                        return transactional_number;
                    }

                    public void setTransactional_number(Object transactional_number) {
                        this.transactional_number = transactional_number;
                    }

                    public Object getPurchase_number() {
                        return purchase_number;
                    }

                    public void setPurchase_number(Object purchase_number) {
                        this.purchase_number = purchase_number;
                    }

                    public int getCommodity_sum() {
                        return commodity_sum;
                    }

                    public void setCommodity_sum(int commodity_sum) {
                        this.commodity_sum = commodity_sum;
                    }
                }
            }
        }

        /**
         * Delivery address record: consignee name and phone, a structured AddressDetailBean, and
         * coordinates. The explicit no-arg constructor is needed because declaring the
         * three-argument constructor removes Java's implicit default one; deleting it would break
         * every new UserAddressBean() call.
         */
        public static class UserAddressBean implements Serializable{

            private String consignee_name;
            private String consignee_phone;
            private AddressDetailBean address_detail;
            private int id;
            private String user_id;
            private int default_flag;
            /**
             * latitude and longitude default to 0.0 and neither constructor sets them, so a bean
             * built with the three-argument constructor reports 0.0, 0.0 until setLatitude and
             * setLongitude run.
             */
            private double latitude;
            private double longitude;


            /**
             * Leaves all fields at Java defaults: null strings and address, 0 for id and
             * default_flag, 0.0 for the coordinates.
             */
            public UserAddressBean() {
            }

            /**
             * Stores the three given values and resets id, user_id and default_flag. id and
             * default_flag would be 0 anyway, but user_id becomes an empty string instead of null.
             * So getUser_id() on a bean built here does not return null unless setUser_id(null)
             * runs later.
             */
            public UserAddressBean(AddressDetailBean address_detail, String consignee_name, String consignee_phone) {
                this.address_detail = address_detail;
                this.consignee_name = consignee_name;
                this.consignee_phone = consignee_phone;
                this.id = 0;
                this.user_id = "";
                this.default_flag = 0;
            }

            public int getId() {
                return id;
            }

            /**
             * Takes any int; no uniqueness or range is checked.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getConsignee_name() {
                return consignee_name;
            }

            public void setConsignee_name(String consignee_name) {
                this.consignee_name = consignee_name;
            }

            public String getConsignee_phone() {
                return consignee_phone;
            }

            public void setConsignee_phone(String consignee_phone) {
                this.consignee_phone = consignee_phone;
            }

            public AddressDetailBean getAddress_detail() {
                return address_detail;
            }

            public void setAddress_detail(AddressDetailBean address_detail) {
                this.address_detail = address_detail;
            }


            public int getDefault_flag() {
                return default_flag;
            }

            /**
             * Stores any int; nothing here ensures that only one address in a collection carries a
             * particular value.
             */
            public void setDefault_flag(int default_flag) {
                this.default_flag = default_flag;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            /**
             * Splits an address into province, city, region and detail strings, plus one more
             * string held in a field named getAddressDetail. No method joins them into a single
             * line; callers concatenate the parts themselves. It has an explicit no-arg
             * constructor for the same reason as UserAddressBean.
             */
            public static class AddressDetailBean implements Serializable{

                private String province;
                private String city;
                private String region;
                private String detail;
                /**
                 * Because the field is named getAddressDetail, its accessors come out as
                 * getGetAddressDetail and setGetAddressDetail.
                 */
                private String getAddressDetail;

                public AddressDetailBean() {
                }

                /**
                 * The parameters are not in field order: the third goes to getAddressDetail and
                 * the fifth to region. new AddressDetailBean("P", "C", "G", "D", "R") yields
                 * province P, city C, getAddressDetail G, detail D and region R. All five
                 * parameters are String, so swapping arguments still compiles but quietly fills
                 * the wrong fields.
                 */
                public AddressDetailBean(String province, String city, String getAddressDetail, String detail, String region) {
                    this.province = province;
                    this.city = city;
                    this.region = region;
                    this.detail = detail;
                    this.getAddressDetail = getAddressDetail;
                }

                public String getGetAddressDetail() {
                    return getAddressDetail;
                }

                public void setGetAddressDetail(String getAddressDetail) {
                    this.getAddressDetail = getAddressDetail;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getDetail() {
                    return detail;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public String getRegion() {
                    return region;
                }

                public void setRegion(String region) {
                    this.region = region;
                }
            }
        }
    }

    /**
     * One store record in the top-level sets list, kept apart from the stores inside order_info:
     * nothing links SetsBean.id to ChildrenOrderListBean.store_id. Fields hold store identity,
     * ratings, hours, certificate and ID images, payment pictures and coordinates, all stored
     * without checks.
     */
    public static class SetsBean implements Serializable{

        private int id;
        private String store_number;//商户号
        private String store_name;//店铺名称
        private Object store_owner;//店家名
        private String login_phone;
        private String password;
        private String head_photo;//店铺头像
        private int category_id;
        private int sale_volume;//月售
        /**
         * score and the three scores below it are independent doubles; none is computed from the
         * others here.
         */
        private double score;
        private double description_score;//描述相符
        private double service_score;//服务质量
        private double logistics_score;//物流服务
        /**
         * An int count that reads 0 until set; it is not derived from any list in this class.
         */
        private int total_appraise;
        /**
         * Opening and closing times are plain text with no enforced format, so comparing them with
         * a clock needs parsing by the caller.
         */
        private String store_open_time;//营业开始时间
        private String store_close_time;//营业结束时间
        private Object sanitary_certificate;//卫生许可证
        private String business_license;//营业执照
        private Object business_number;
        private String id_card_front;
        private String id_card_back;
        private String id_card_number;
        private Object public_acccount_number;//银行卡号
        private Object alipay_picture;
        private Object wechatpay_picture;
        private Object business_exp_date;
        private Object sanitary_certificate_exp_date;
        private String contact_number;//联系方式
        private String lock_screen_password;//店家密码
        /**
         * A String here but an Object in the order beans, so the same kind of value arrives with
         * different types depending on the class.
         */
        private String create_time;
        /**
         * authentication_state, enabled and sort_flag all read 0 until set; this file gives none
         * of their values a meaning.
         */
        private int authentication_state;
        private Object authentication_remarks;
        private int enabled;
        private int sort_flag;
        /**
         * Declared as Object, unlike the structured AddressDetailBean used for delivery addresses,
         * so its runtime type must be checked before any cast.
         */
        private Object address;
        /**
         * Defaults to 0.0 like latitude, so a store with no coordinates set reads as 0.0, 0.0.
         */
        private double longitude;
        private double latitude;
        private String marketid;

        /**
         * These Object fields sit beside head_photo, sanitary_certificate, business_license,
         * id_card_front and id_card_back, but nothing here fills them from those fields; each
         * stays null until its own setter runs.
         */
        private Object head_photo_url;
        private Object sanitary_certificate_url;
        private Object business_license_url;
        /**
         * An Object here, while CommodityListBean.commodity_sum is an int, so arithmetic on it
         * needs a type check and cast first.
         */
        private Object commodity_sum;
        /**
         * Declared as Object, so any collection it holds comes back untyped and its elements need
         * casting by the caller.
         */
        private Object top3Commoditys;
        private Object id_card_front_url;
        private Object id_card_back_url;
        private Object category_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStore_number() {
            return store_number;
        }

        public void setStore_number(String store_number) {
            this.store_number = store_number;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public Object getStore_owner() {
            return store_owner;
        }

        public void setStore_owner(Object store_owner) {
            this.store_owner = store_owner;
        }

        public String getLogin_phone() {
            return login_phone;
        }

        public void setLogin_phone(String login_phone) {
            this.login_phone = login_phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getHead_photo() {
            return head_photo;
        }

        public void setHead_photo(String head_photo) {
            this.head_photo = head_photo;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public int getSale_volume() {
            return sale_volume;
        }

        public void setSale_volume(int sale_volume) {
            this.sale_volume = sale_volume;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getDescription_score() {
            return description_score;
        }

        public void setDescription_score(double description_score) {
            this.description_score = description_score;
        }

        public double getService_score() {
            return service_score;
        }

        public void setService_score(double service_score) {
            this.service_score = service_score;
        }

        public double getLogistics_score() {
            return logistics_score;
        }

        public void setLogistics_score(double logistics_score) {
            this.logistics_score = logistics_score;
        }

        public int getTotal_appraise() {
            return total_appraise;
        }

        public void setTotal_appraise(int total_appraise) {
            this.total_appraise = total_appraise;
        }

        public String getStore_open_time() {
            return store_open_time;
        }

        public void setStore_open_time(String store_open_time) {
            this.store_open_time = store_open_time;
        }

        public String getStore_close_time() {
            return store_close_time;
        }

        public void setStore_close_time(String store_close_time) {
            this.store_close_time = store_close_time;
        }

        public Object getSanitary_certificate() {
            return sanitary_certificate;
        }

        public void setSanitary_certificate(Object sanitary_certificate) {
            this.sanitary_certificate = sanitary_certificate;
        }

        public String getBusiness_license() {
            return business_license;
        }

        public void setBusiness_license(String business_license) {
            this.business_license = business_license;
        }

        public Object getBusiness_number() {
            return business_number;
        }

        public void setBusiness_number(Object business_number) {
            this.business_number = business_number;
        }

        public String getId_card_front() {
            return id_card_front;
        }

        public void setId_card_front(String id_card_front) {
            this.id_card_front = id_card_front;
        }

        public String getId_card_back() {
            return id_card_back;
        }

        public void setId_card_back(String id_card_back) {
            this.id_card_back = id_card_back;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        public Object getPublic_acccount_number() {
            return public_acccount_number;
        }

        public void setPublic_acccount_number(Object public_acccount_number) {
            this.public_acccount_number = public_acccount_number;
        }

        public Object getAlipay_picture() {
            return alipay_picture;
        }

        public void setAlipay_picture(Object alipay_picture) {
            this.alipay_picture = alipay_picture;
        }

        public Object getWechatpay_picture() {
            return wechatpay_picture;
        }

        public void setWechatpay_picture(Object wechatpay_picture) {
            this.wechatpay_picture = wechatpay_picture;
        }

        public Object getBusiness_exp_date() {
            return business_exp_date;
        }

        public void setBusiness_exp_date(Object business_exp_date) {
            this.business_exp_date = business_exp_date;
        }

        public Object getSanitary_certificate_exp_date() {
            return sanitary_certificate_exp_date;
        }

        public void setSanitary_certificate_exp_date(Object sanitary_certificate_exp_date) {
            this.sanitary_certificate_exp_date = sanitary_certificate_exp_date;
        }

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getLock_screen_password() {
            return lock_screen_password;
        }

        public void setLock_screen_password(String lock_screen_password) {
            this.lock_screen_password = lock_screen_password;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getAuthentication_state() {
            return authentication_state;
        }

        public void setAuthentication_state(int authentication_state) {
            this.authentication_state = authentication_state;
        }

        public Object getAuthentication_remarks() {
            return authentication_remarks;
        }

        public void setAuthentication_remarks(Object authentication_remarks) {
            this.authentication_remarks = authentication_remarks;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public int getSort_flag() {
            return sort_flag;
        }

        public void setSort_flag(int sort_flag) {
            this.sort_flag = sort_flag;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getMarketid() {
            return marketid;
        }

        public void setMarketid(String marketid) {
            this.marketid = marketid;
        }

        public Object getHead_photo_url() {
            return head_photo_url;
        }

        /**
         * Stores whatever object is passed, with no check on its type.
         */
        public void setHead_photo_url(Object head_photo_url) {
            this.head_photo_url = head_photo_url;
        }

        public Object getSanitary_certificate_url() {
            return sanitary_certificate_url;
        }

        public void setSanitary_certificate_url(Object sanitary_certificate_url) {
            this.sanitary_certificate_url = sanitary_certificate_url;
        }

        public Object getBusiness_license_url() {
            return business_license_url;
        }

        public void setBusiness_license_url(Object business_license_url) {
            this.business_license_url = business_license_url;
        }

        public Object getCommodity_sum() {
            return commodity_sum;
        }

        /**
         * Accepts any Object, such as an Integer or a String; getCommodity_sum returns it with
         * that same runtime type.
         */
        public void setCommodity_sum(Object commodity_sum) {
            this.commodity_sum = commodity_sum;
        }

        public Object getTop3Commoditys() {
            return top3Commoditys;
        }

        public void setTop3Commoditys(Object top3Commoditys) {
            this.top3Commoditys = top3Commoditys;
        }

        public Object getId_card_front_url() {
            return id_card_front_url;
        }

        public void setId_card_front_url(Object id_card_front_url) {
            this.id_card_front_url = id_card_front_url;
        }

        public Object getId_card_back_url() {
            return id_card_back_url;
        }

        public void setId_card_back_url(Object id_card_back_url) {
            this.id_card_back_url = id_card_back_url;
        }

        public Object getCategory_name() {
            return category_name;
        }

        /**
         * Accepts any Object, like the other Object setters in this class.
         */
        public void setCategory_name(Object category_name) {
            this.category_name = category_name;
        }
    }
}
