/*
 * Holds the details of one store as a plain data object: a collectStore string, a nested StoreBean
 * with the store's own record, and a list of CommodityEatlistBean entries. Both nested classes are
 * static, so each can be created and filled without an outer StoreDetailBean instance and then
 * attached through setStore or setCommodityEatlist. No method does more than store or return a
 * field. Each getter returns what the matching setter last stored, or the Java default if it was
 * never called: null for references, 0 for int and 0.0 for double. Nothing checks or converts
 * values, so validation is left to callers.
 */
package com.pelravan.user.bean;

import java.util.List;

public class StoreDetailBean {

    /**
     * Kept as raw text with no parsing; it stays null until setCollectStore is called, so readers
     * must allow for null rather than treat a missing value as a ready flag.
     */
    private String collectStore;

    /**
     * Stays null until setStore runs, so a chained call such as getStore().getStore_name() on a
     * bean where it was never set throws NullPointerException.
     */
    private StoreBean store;

    public String getCollectStore() {
        return collectStore;
    }

    public void setCollectStore(String collectStore) {
        this.collectStore = collectStore;
    }

    /**
     * Returns the held StoreBean itself, not a copy, so setters called on the result change the
     * record inside this bean.
     */
    public StoreBean getStore() {
        return store;
    }

    /**
     * Stores the reference as given, so later changes made through the caller's StoreBean also
     * show up here; passing null clears the record.
     */
    public void setStore(StoreBean store) {
        this.store = store;
    }


    /**
     * One entry of the list held in commodityEatlist. Each entry carries its own store_id,
     * store_name, marketid and coordinates, so it can be read without the enclosing StoreBean, but
     * nothing keeps these copies equal to the store's own fields.
     */
    public static class CommodityEatlistBean {
        /**
         * An id that was never set reads as 0, like eat_category_id, store_id and china_id below,
         * so 0 cannot be told apart from a missing value.
         */
        private int id;
        private int eat_category_id;
        private String commodity_eat_name;
        private String store_name;
        private int store_id;
        private String commodity_img_url;
        /**
         * Raw text with no parsing; comparing two of these as Strings orders them by character,
         * which matches time order only when both use the same fixed-width layout.
         */
        private String create_time;
        private int china_id;
        private String commodity;
        private String step;
        private String head_photo;
        private String marketid;
        /**
         * With no coordinates set, an entry reads as 0.0, 0.0, which is a real point on the
         * equator at the prime meridian; a double has no separate unset state.
         */
        private double longitude;
        private double latitude;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
     * The store's own record. Its fields mix String, int, double and Object, and databean uses
     * many of the same names with other types, so values cannot be copied between the two without
     * explicit conversion.
     */
    public static class StoreBean {
        private int id;
        private String store_number;
        private String store_name;
        /**
         * Typed as Object, like the other Object fields below, so any value fits; a reader must
         * check the runtime type with instanceof before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object store_owner;
        private String login_phone;
        private String password;
        private String head_photo;
        private int category_id;
        /**
         * An int holds at most 2147483647; a larger count cannot be stored in this field.
         */
        private int sale_volume;
        /**
         * score and description_score are Object, while service_score and logistics_score are
         * double. The first two can be null, but the last two default to 0.0, so code that
         * combines them must handle both cases.
         */
        private Object score;
        private Object description_score;
        private double service_score;
        private double logistics_score;
        /**
         * Defaults to 0. Any average built from it must check for zero first, because dividing a
         * double by 0 gives Infinity or NaN rather than throwing.
         */
        private int total_appraise;
        /**
         * Opening and closing times are plain Strings, so nothing checks their format or that the
         * close time comes after the open time.
         */
        private String store_open_time;
        private String store_close_time;
        private Object sanitary_certificate;
        private String business_license;
        private Object business_number;
        private String id_card_front;
        private String id_card_back;
        /**
         * Kept as a String, which keeps any leading zeros or letters, as in databean.
         */
        private String id_card_number;
        private Object public_acccount_number;
        private Object alipay_picture;
        private Object wechatpay_picture;
        private Object business_exp_date;
        private Object sanitary_certificate_exp_date;
        /**
         * Kept as a String, which keeps leading zeros or a leading plus sign that a numeric type
         * would drop.
         */
        private String contact_number;
        private String lock_screen_password;
        private String create_time;
        /**
         * Any int is accepted; the class defines no set of allowed states.
         */
        private int authentication_state;
        private Object authentication_remarks;
        /**
         * An int rather than a boolean, so values other than 0 and 1 can be stored, and a reader
         * must decide how to treat them.
         */
        private int enabled;
        private int sort_flag;
        private String address;
        /**
         * A double here but a String in databean: Double.parseDouble("30.25") gives 30.25, while
         * non-numeric text throws NumberFormatException.
         */
        private double longitude;
        private double latitude;
        private String marketid;
        private Object head_photo_url;
        private Object sanitary_certificate_url;
        private Object business_license_url;
        /**
         * Held as Object, so a number or a list both fit; a caller that expects a List must check
         * and cast it.
         */
        private Object commodity_sum;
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

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getDescription_score() {
            return description_score;
        }

        public void setDescription_score(Object description_score) {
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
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

        public void setCategory_name(Object category_name) {
            this.category_name = category_name;
        }
    }

    /**
     * An instance field of StoreDetailBean even though it is declared after the nested classes. It
     * stays null until setCommodityEatlist runs, so looping over getCommodityEatlist() on a fresh
     * bean throws NullPointerException; an empty list simply loops zero times.
     */
    private List<CommodityEatlistBean> commodityEatlist;

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean's list.
     */
    public List<CommodityEatlistBean> getCommodityEatlist() {
        return commodityEatlist;
    }

    /**
     * Keeps the caller's list reference. If that list cannot be modified, as with one from
     * List.of, later adds through getCommodityEatlist throw UnsupportedOperationException.
     */
    public void setCommodityEatlist(List<CommodityEatlistBean> commodityEatlist) {
        this.commodityEatlist = commodityEatlist;
    }
}
