/*
 * Groups one detail record: a CommodityEatBean, a nested list of CommodityBean items, a store
 * photo string and two int counters. The outer class only holds references to these parts; it
 * never builds, filters or checks them. Reading starts from getCommodity_eat for the single item
 * and from getCommodity for the grouped item lists, and both return null until their setters are
 * called. The two nested static classes are plain field holders with getters and setters, and
 * neither refers back to the outer instance.
 */
package com.pelravan.user.bean;

import java.util.List;

public class EatDetailBean {

    /**
     * Declared before the field it reads; Java resolves fields across the whole class body, so the
     * order of members here has no effect.
     */
    public int getCommodityeatCollect() {
        return commodityeatCollect;
    }

    public void setCommodityeatCollect(int commodityeatCollect) {
        this.commodityeatCollect = commodityeatCollect;
    }

    /**
     * Both counters are ints that start at 0, so an instance whose setters were never called
     * cannot be told apart from one that was set to 0.
     */
    private int commodityeatCollect;
    private String store_photo;
    private int storeCollect;
    /**
     * Null until setCommodity_eat is called, so a chained call such as getCommodity_eat().getId()
     * throws NullPointerException on a fresh instance.
     */
    private CommodityEatBean commodity_eat;
    /**
     * A list of lists: getCommodity().get(0).get(1) is the second item of the first inner list. On
     * an empty outer list, get(0) throws IndexOutOfBoundsException, and on a fresh instance the
     * field is null.
     */
    private List<List<CommodityBean>> commodity;

    public String getStore_photo() {
        return store_photo;
    }

    public void setStore_photo(String store_photo) {
        this.store_photo = store_photo;
    }
    public int getStoreCollect() {
        return storeCollect;
    }

    public void setStoreCollect(int storeCollect) {
        this.storeCollect = storeCollect;
    }
    public CommodityEatBean getCommodity_eat() {
        return commodity_eat;
    }

    public void setCommodity_eat(CommodityEatBean commodity_eat) {
        this.commodity_eat = commodity_eat;
    }
    /**
     * Returns the held list with no copy, so adding to or removing from the result changes this
     * bean's data for every later reader.
     */
    public List<List<CommodityBean>> getCommodity() {
        return commodity;
    }

    /**
     * Stores the passed reference; the caller's later changes to that list, or to its inner lists,
     * show through getCommodity.
     */
    public void setCommodity(List<List<CommodityBean>> commodity) {
        this.commodity = commodity;
    }

    /**
     * Has the same fourteen field names and types as EatWhatBean, but the two are unrelated types.
     * Moving data between them means copying each field by hand; no cast or conversion exists.
     */
    public static class CommodityEatBean {

        private String head_photo;
        private int eat_category_id;
        private String commodity_eat_name;
        private int store_id;
        private String store_name;
        private String commodity_img_url;
        private String marketid;
        private String create_time;
        private double longitude;
        private double latitude;
        private int id;
        /**
         * An int here, while CommodityBean keeps china_id as a String. Comparing the two needs a
         * conversion: Integer.parseInt("12") equals 12, but parseInt throws NumberFormatException
         * on null or non-numeric text.
         */
        private int china_id;
        /**
         * Here commodity is a single String, unlike the outer class's commodity, which is a nested
         * list of CommodityBean; the shared name covers different types.
         */
        private String commodity;
        private String step;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
        /**
         * Returns 0 when never set, since the field is a primitive int.
         */
        public int getEat_category_id() {
            return eat_category_id;
        }

        public void setEat_category_id(int eat_category_id) {
            this.eat_category_id = eat_category_id;
        }

        public String getCommodity_eat_name() {
            return commodity_eat_name;
        }

        public void setCommodity_eat_name(String commodity_eat_name) {
            this.commodity_eat_name = commodity_eat_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public String getCommodity_img_url() {
            return commodity_img_url;
        }

        public void setCommodity_img_url(String commodity_img_url) {
            this.commodity_img_url = commodity_img_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getChina_id() {
            return china_id;
        }

        public void setChina_id(int china_id) {
            this.china_id = china_id;
        }

        public String getCommodity() {
            return commodity;
        }

        public void setCommodity(String commodity) {
            this.commodity = commodity;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }
        /**
         * Returns the stored string or null; no default image is substituted.
         */
        public String getHead_photo() {
            return head_photo;
        }

        public void setHead_photo(String head_photo) {
            this.head_photo = head_photo;
        }
        public String getMarketid() {
            return marketid;
        }

        public void setMarketid(String marketid) {
            this.marketid = marketid;
        }
        /**
         * Returns 0.0 when never set, the same as a real zero coordinate.
         */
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
    }

    /**
     * One item record mixing primitives, which default to 0 or 0.0, with many Object fields that
     * stay null until set. No method links fields to one another: setting stock_number, for
     * instance, leaves sale_volume unchanged.
     */
    public static class CommodityBean {

        private int store_total_appraise;
        private double longitude;
        private Object origin_place;
        private Object label;
        private int store_id;
        /**
         * Flags such as delete_flag and show_flag are ints with no range check, so any int is
         * stored and returned unchanged.
         */
        private int delete_flag;
        /**
         * Object here but String in CommodityEatBean, so copying a store name across needs a cast
         * or a toString call.
         */
        private Object store_name;
        private Object commodity_description;
        private int sort_flag;
        private Object purchase_number;
        /**
         * An int, so fractional values cannot be held: setWeight((int) 2.5) stores 2, because the
         * cast truncates toward zero.
         */
        private int weight;
        private String cover_img_url;
        private int show_flag;
        private Object store_enabled;
        private int sale_volume;
        private Object origin_supplier_name;
        private double latitude;
        private String create_time;
        private int id;
        private Object transactional_number;
        private String commodity_name;
        private int category_id;
        private int total_appraise;
        /**
         * A String here, unlike the int china_id in CommodityEatBean and EatWhatBean.
         */
        private String china_id;
        private Object auditing_remarks;
        private int auditing_state;
        private Object origin_supplier_address;
        /**
         * Both prices are doubles with no rule linking them, so sale_price may be set above, below
         * or equal to unit_price. Sums use binary floating point, for example 0.1 + 0.2 gives
         * 0.30000000000000004, so rounding is needed before display or an exact comparison.
         */
        private double unit_price;
        private double sale_price;
        private String unit;
        /**
         * No lower bound is enforced; a negative stock count set here is returned as given.
         */
        private int stock_number;
        /**
         * Typed Object, so a caller expecting a list of pictures must check and cast it before
         * iterating.
         */
        private Object picturelist;
        private Object type_s;
        private Object ca;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
        /**
         * Returns 0.0 when setUnit_price was never called, which reads the same as a real price of
         * zero.
         */
        public double getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
        }
        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
        public double getSale_price() {
            return sale_price;
        }

        public void setSale_price(double sale_price) {
            this.sale_price = sale_price;
        }
        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
        public int getStock_number() {
            return stock_number;
        }

        public void setStock_number(int stock_number) {
            this.stock_number = stock_number;
        }
        public int getSale_volume() {
            return sale_volume;
        }

        public void setSale_volume(int sale_volume) {
            this.sale_volume = sale_volume;
        }
        public int getTotal_appraise() {
            return total_appraise;
        }

        public void setTotal_appraise(int total_appraise) {
            this.total_appraise = total_appraise;
        }
        public int getShow_flag() {
            return show_flag;
        }

        public void setShow_flag(int show_flag) {
            this.show_flag = show_flag;
        }
        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        /**
         * An int like CommodityEatBean.store_id, so the two can be compared directly with ==.
         */
        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }
        public int getDelete_flag() {
            return delete_flag;
        }

        public void setDelete_flag(int delete_flag) {
            this.delete_flag = delete_flag;
        }
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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
        public int getAuditing_state() {
            return auditing_state;
        }

        public void setAuditing_state(int auditing_state) {
            this.auditing_state = auditing_state;
        }
        public Object getAuditing_remarks() {
            return auditing_remarks;
        }

        public void setAuditing_remarks(Object auditing_remarks) {
            this.auditing_remarks = auditing_remarks;
        }
        public int getSort_flag() {
            return sort_flag;
        }

        public void setSort_flag(int sort_flag) {
            this.sort_flag = sort_flag;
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
        /**
         * Held separately from total_appraise; setting one never changes the other.
         */
        public int getStore_total_appraise() {
            return store_total_appraise;
        }

        public void setStore_total_appraise(int store_total_appraise) {
            this.store_total_appraise = store_total_appraise;
        }
        public Object getLabel() {
            return label;
        }

        public void setLabel(Object label) {
            this.label = label;
        }
        public String getCover_img_url() {
            return cover_img_url;
        }

        public void setCover_img_url(String cover_img_url) {
            this.cover_img_url = cover_img_url;
        }
        /**
         * Returns the stored reference with no copy, so changes made through a mutable result
         * persist in this bean.
         */
        public Object getPicturelist() {
            return picturelist;
        }

        public void setPicturelist(Object picturelist) {
            this.picturelist = picturelist;
        }
        public Object getStore_name() {
            return store_name;
        }

        public void setStore_name(Object store_name) {
            this.store_name = store_name;
        }
        public Object getStore_enabled() {
            return store_enabled;
        }

        public void setStore_enabled(Object store_enabled) {
            this.store_enabled = store_enabled;
        }
        public Object getType_s() {
            return type_s;
        }

        public void setType_s(Object type_s) {
            this.type_s = type_s;
        }
        /**
         * Returns text, so a caller comparing it with an int china_id from another bean must parse
         * it first.
         */
        public String getChina_id() {
            return china_id;
        }

        public void setChina_id(String china_id) {
            this.china_id = china_id;
        }
        public Object getCa() {
            return ca;
        }

        public void setCa(Object ca) {
            this.ca = ca;
        }
    }
}
