/*
 * Holds the result of a store search by category as two lists of store records. Each store record
 * carries its profile, ratings and location, plus a nested list of product records. The outer
 * object only stores and hands back the two lists. StoreListBean holds per-store values,
 * Top3CommoditysBean holds per-product values, and CollectStoreListBean reuses every StoreListBean
 * member unchanged. All types are plain mutable holders: setters store exactly what they receive
 * and getters return it, with nothing validated, computed or copied. No call order is required,
 * but reading before a setter runs yields Java defaults: null references, 0 and 0.0.
 */
package com.pelravan.user.bean;

import java.util.List;

public class SearchCategoryStoreBean {

    /**
     * Starts as null, not as an empty list, until setStore_list runs, so code that iterates it
     * must handle null.
     */
    private List<StoreListBean> store_list;
    /**
     * Typed with CollectStoreListBean, so it accepts only that subclass. store_list, typed with
     * StoreListBean, can also hold CollectStoreListBean instances because of the inheritance
     * declared at the end of this class.
     */
    private List<CollectStoreListBean> collect_store_list;

    /**
     * Returns the held reference itself, so adding or removing elements through the result changes
     * the list this bean holds.
     */
    public List<StoreListBean> getStore_list() {
        return store_list;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
     * list show through getStore_list. Passing null puts the field back to its unset state.
     */
    public void setStore_list(List<StoreListBean> store_list) {
        this.store_list = store_list;
    }

    /**
     * Shares its reference the same way getStore_list does: the returned list is the very one held
     * here.
     */
    public List<CollectStoreListBean> getCollect_store_list() {
        return collect_store_list;
    }

    /**
     * Null and an empty list are both accepted and stored as given; the bean does not treat them
     * differently.
     */
    public void setCollect_store_list(List<CollectStoreListBean> collect_store_list) {
        this.collect_store_list = collect_store_list;
    }

    /**
     * Static nested type, so instances exist without an enclosing SearchCategoryStoreBean and hold
     * no reference back to one. Each field is read and written only through its own getter and
     * setter pair, with no checks on the value.
     */
    public static class StoreListBean {

        private String address;
        private String alipay_picture;
        private String authentication_remarks;
        /**
         * Numeric status code with no named constants or range check here. Any int is stored, and
         * an unset value reads as 0.
         */
        private int authentication_state;
        /**
         * Dates and times in this class are raw Strings. Nothing parses them or checks their
         * format, so a malformed value is stored exactly as given.
         */
        private String business_exp_date;
        private String business_license;
        /**
         * Each image value here has a separate _url String beside it; the class never derives one
         * from the other, so setting one leaves its partner unchanged.
         */
        private String business_license_url;
        private String business_number;
        private int category_id;
        private String category_name;
        /**
         * Held independently of top3Commoditys; nothing ties this count to that list's size, so
         * the two can disagree.
         */
        private int commodity_sum;
        private String contact_number;
        private String create_time;
        /**
         * Ratings are doubles defaulting to 0.0, so an unset score cannot be told apart from a
         * real zero. score is not computed from description_score, logistics_score or
         * service_score; each is set on its own.
         */
        private double description_score;
        /**
         * int flag that is 0 after construction, so a missing value and an explicit 0 look the
         * same to callers.
         */
        private int enabled;
        private String head_photo;
        private String head_photo_url;
        private int id;
        private String id_card_back;
        private String id_card_back_url;
        private String id_card_front;
        private String id_card_front_url;
        private String id_card_number;
        /**
         * Latitude and longitude default to 0.0, which is itself a valid coordinate, so an unset
         * position cannot be detected from these values alone.
         */
        private double latitude;
        private String lock_screen_password;
        private String login_phone;
        private double logistics_score;
        private double longitude;
        /**
         * A String, while id and category_id are ints, so comparing marketid with those needs an
         * explicit conversion.
         */
        private String marketid;
        private String password;
        private String public_acccount_number;
        /**
         * Held apart from the sale_volume values of the product records in top3Commoditys; no sum
         * is taken here.
         */
        private int sale_volume;
        private String sanitary_certificate;
        private String sanitary_certificate_exp_date;
        private String sanitary_certificate_url;
        private double score;
        private double service_score;
        /**
         * Stored as given; this class does no sorting with it, and the default is 0.
         */
        private int sort_flag;
        /**
         * Opening and closing times are independent Strings, and nothing checks that opening comes
         * before closing.
         */
        private String store_close_time;
        private String store_name;
        private String store_number;
        private String store_open_time;
        private String store_owner;
        private int total_appraise;
        /**
         * Holds product records for this store. It is null until set, and no length limit is
         * enforced here.
         */
        private List<Top3CommoditysBean> top3Commoditys;
        private String wechatpay_picture;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAlipay_picture() {
            return alipay_picture;
        }

        public void setAlipay_picture(String alipay_picture) {
            this.alipay_picture = alipay_picture;
        }

        public String getAuthentication_remarks() {
            return authentication_remarks;
        }

        public void setAuthentication_remarks(String authentication_remarks) {
            this.authentication_remarks = authentication_remarks;
        }

        public int getAuthentication_state() {
            return authentication_state;
        }

        public void setAuthentication_state(int authentication_state) {
            this.authentication_state = authentication_state;
        }

        public String getBusiness_exp_date() {
            return business_exp_date;
        }

        public void setBusiness_exp_date(String business_exp_date) {
            this.business_exp_date = business_exp_date;
        }

        public String getBusiness_license() {
            return business_license;
        }

        public void setBusiness_license(String business_license) {
            this.business_license = business_license;
        }

        public String getBusiness_license_url() {
            return business_license_url;
        }

        public void setBusiness_license_url(String business_license_url) {
            this.business_license_url = business_license_url;
        }

        public String getBusiness_number() {
            return business_number;
        }

        public void setBusiness_number(String business_number) {
            this.business_number = business_number;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public int getCommodity_sum() {
            return commodity_sum;
        }

        public void setCommodity_sum(int commodity_sum) {
            this.commodity_sum = commodity_sum;
        }

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public double getDescription_score() {
            return description_score;
        }

        public void setDescription_score(double description_score) {
            this.description_score = description_score;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getHead_photo() {
            return head_photo;
        }

        public void setHead_photo(String head_photo) {
            this.head_photo = head_photo;
        }

        public String getHead_photo_url() {
            return head_photo_url;
        }

        public void setHead_photo_url(String head_photo_url) {
            this.head_photo_url = head_photo_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getId_card_back() {
            return id_card_back;
        }

        public void setId_card_back(String id_card_back) {
            this.id_card_back = id_card_back;
        }

        public String getId_card_back_url() {
            return id_card_back_url;
        }

        public void setId_card_back_url(String id_card_back_url) {
            this.id_card_back_url = id_card_back_url;
        }

        public String getId_card_front() {
            return id_card_front;
        }

        public void setId_card_front(String id_card_front) {
            this.id_card_front = id_card_front;
        }

        public String getId_card_front_url() {
            return id_card_front_url;
        }

        public void setId_card_front_url(String id_card_front_url) {
            this.id_card_front_url = id_card_front_url;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getLock_screen_password() {
            return lock_screen_password;
        }

        public void setLock_screen_password(String lock_screen_password) {
            this.lock_screen_password = lock_screen_password;
        }

        public String getLogin_phone() {
            return login_phone;
        }

        public void setLogin_phone(String login_phone) {
            this.login_phone = login_phone;
        }

        public double getLogistics_score() {
            return logistics_score;
        }

        public void setLogistics_score(double logistics_score) {
            this.logistics_score = logistics_score;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getMarketid() {
            return marketid;
        }

        public void setMarketid(String marketid) {
            this.marketid = marketid;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPublic_acccount_number() {
            return public_acccount_number;
        }

        public void setPublic_acccount_number(String public_acccount_number) {
            this.public_acccount_number = public_acccount_number;
        }

        public int getSale_volume() {
            return sale_volume;
        }

        public void setSale_volume(int sale_volume) {
            this.sale_volume = sale_volume;
        }

        public String getSanitary_certificate() {
            return sanitary_certificate;
        }

        public void setSanitary_certificate(String sanitary_certificate) {
            this.sanitary_certificate = sanitary_certificate;
        }

        public String getSanitary_certificate_exp_date() {
            return sanitary_certificate_exp_date;
        }

        public void setSanitary_certificate_exp_date(String sanitary_certificate_exp_date) {
            this.sanitary_certificate_exp_date = sanitary_certificate_exp_date;
        }

        public String getSanitary_certificate_url() {
            return sanitary_certificate_url;
        }

        public void setSanitary_certificate_url(String sanitary_certificate_url) {
            this.sanitary_certificate_url = sanitary_certificate_url;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getService_score() {
            return service_score;
        }

        public void setService_score(double service_score) {
            this.service_score = service_score;
        }

        public int getSort_flag() {
            return sort_flag;
        }

        public void setSort_flag(int sort_flag) {
            this.sort_flag = sort_flag;
        }

        public String getStore_close_time() {
            return store_close_time;
        }

        public void setStore_close_time(String store_close_time) {
            this.store_close_time = store_close_time;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_number() {
            return store_number;
        }

        public void setStore_number(String store_number) {
            this.store_number = store_number;
        }

        public String getStore_open_time() {
            return store_open_time;
        }

        public void setStore_open_time(String store_open_time) {
            this.store_open_time = store_open_time;
        }

        public String getStore_owner() {
            return store_owner;
        }

        public void setStore_owner(String store_owner) {
            this.store_owner = store_owner;
        }

        public int getTotal_appraise() {
            return total_appraise;
        }

        public void setTotal_appraise(int total_appraise) {
            this.total_appraise = total_appraise;
        }

        /**
         * Returns the held list reference, so edits made through it change this store's product
         * list.
         */
        public List<Top3CommoditysBean> getTop3Commoditys() {
            return top3Commoditys;
        }

        /**
         * Stores the given list without copying it, so the caller and this store share one list
         * object.
         */
        public void setTop3Commoditys(List<Top3CommoditysBean> top3Commoditys) {
            this.top3Commoditys = top3Commoditys;
        }

        public String getWechatpay_picture() {
            return wechatpay_picture;
        }

        public void setWechatpay_picture(String wechatpay_picture) {
            this.wechatpay_picture = wechatpay_picture;
        }

        /**
         * Static nested inside StoreListBean, so a product record holds no reference to the store
         * that lists it. The only link back is the store_id and store_name values it carries.
         * Nothing keeps those in step with the enclosing store's id and store_name.
         */
        public static class Top3CommoditysBean {

            private String auditing_remarks;
            /**
             * int status code defaulting to 0, with no range check; auditing_remarks is set
             * separately and never derived from it.
             */
            private int auditing_state;
            private String ca;
            private int category_id;
            private String china_id;
            private String commodity_description;
            private String commodity_name;
            private String cover_img_url;
            /**
             * Kept as a raw String like the store's create_time, with no parsing.
             */
            private String create_time;
            /**
             * Plain int flags; the bean does not hide, drop or reorder a record based on
             * delete_flag, show_flag or sort_flag.
             */
            private int delete_flag;
            private int id;
            private String label;
            /**
             * Default to 0.0 like the store's coordinates, and are set separately from them, so a
             * product's position need not match its store's.
             */
            private double latitude;
            private double longitude;
            private String origin_place;
            private String origin_supplier_address;
            private String origin_supplier_name;
            /**
             * A single String despite the name; the bean does no splitting into separate picture
             * entries.
             */
            private String picturelist;
            private String purchase_number;
            /**
             * Prices are doubles, so sums carry binary rounding; for example 0.1 + 0.2 evaluates
             * to 0.30000000000000004. sale_price and unit_price are set independently, and neither
             * is computed from the other or from weight.
             */
            private double sale_price;
            private int sale_volume;
            private int show_flag;
            private int sort_flag;
            /**
             * int count stored as given; nothing stops it from being set negative or lowers it
             * when sale_volume changes.
             */
            private int stock_number;
            /**
             * A String here, whereas StoreListBean.enabled is an int, so comparing the two needs a
             * conversion. An unset value here is null rather than 0.
             */
            private String store_enabled;
            private int store_id;
            private String store_name;
            /**
             * Set independently of the enclosing store's total_appraise and of this record's own
             * total_appraise, so the three values can differ.
             */
            private int store_total_appraise;
            private int total_appraise;
            private String transactional_number;
            /**
             * Held as a free-form String with no allowed set of values checked here.
             */
            private String type_s;
            private String unit;
            private double unit_price;
            /**
             * Whole-number int, so fractional weights cannot be held, and this class does not
             * combine it with unit.
             */
            private int weight;

            public String getAuditing_remarks() {
                return auditing_remarks;
            }

            public void setAuditing_remarks(String auditing_remarks) {
                this.auditing_remarks = auditing_remarks;
            }

            public int getAuditing_state() {
                return auditing_state;
            }

            public void setAuditing_state(int auditing_state) {
                this.auditing_state = auditing_state;
            }

            public String getCa() {
                return ca;
            }

            public void setCa(String ca) {
                this.ca = ca;
            }

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public String getChina_id() {
                return china_id;
            }

            public void setChina_id(String china_id) {
                this.china_id = china_id;
            }

            public String getCommodity_description() {
                return commodity_description;
            }

            public void setCommodity_description(String commodity_description) {
                this.commodity_description = commodity_description;
            }

            public String getCommodity_name() {
                return commodity_name;
            }

            public void setCommodity_name(String commodity_name) {
                this.commodity_name = commodity_name;
            }

            public String getCover_img_url() {
                return cover_img_url;
            }

            public void setCover_img_url(String cover_img_url) {
                this.cover_img_url = cover_img_url;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getDelete_flag() {
                return delete_flag;
            }

            public void setDelete_flag(int delete_flag) {
                this.delete_flag = delete_flag;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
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

            public String getOrigin_place() {
                return origin_place;
            }

            public void setOrigin_place(String origin_place) {
                this.origin_place = origin_place;
            }

            public String getOrigin_supplier_address() {
                return origin_supplier_address;
            }

            public void setOrigin_supplier_address(String origin_supplier_address) {
                this.origin_supplier_address = origin_supplier_address;
            }

            public String getOrigin_supplier_name() {
                return origin_supplier_name;
            }

            public void setOrigin_supplier_name(String origin_supplier_name) {
                this.origin_supplier_name = origin_supplier_name;
            }

            public String getPicturelist() {
                return picturelist;
            }

            public void setPicturelist(String picturelist) {
                this.picturelist = picturelist;
            }

            public String getPurchase_number() {
                return purchase_number;
            }

            public void setPurchase_number(String purchase_number) {
                this.purchase_number = purchase_number;
            }

            public double getSale_price() {
                return sale_price;
            }

            public void setSale_price(double sale_price) {
                this.sale_price = sale_price;
            }

            public int getSale_volume() {
                return sale_volume;
            }

            public void setSale_volume(int sale_volume) {
                this.sale_volume = sale_volume;
            }

            public int getShow_flag() {
                return show_flag;
            }

            public void setShow_flag(int show_flag) {
                this.show_flag = show_flag;
            }

            public int getSort_flag() {
                return sort_flag;
            }

            public void setSort_flag(int sort_flag) {
                this.sort_flag = sort_flag;
            }

            public int getStock_number() {
                return stock_number;
            }

            public void setStock_number(int stock_number) {
                this.stock_number = stock_number;
            }

            public String getStore_enabled() {
                return store_enabled;
            }

            public void setStore_enabled(String store_enabled) {
                this.store_enabled = store_enabled;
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

            public int getStore_total_appraise() {
                return store_total_appraise;
            }

            public void setStore_total_appraise(int store_total_appraise) {
                this.store_total_appraise = store_total_appraise;
            }

            public int getTotal_appraise() {
                return total_appraise;
            }

            public void setTotal_appraise(int total_appraise) {
                this.total_appraise = total_appraise;
            }

            public String getTransactional_number() {
                return transactional_number;
            }

            public void setTransactional_number(String transactional_number) {
                this.transactional_number = transactional_number;
            }

            public String getType_s() {
                return type_s;
            }

            public void setType_s(String type_s) {
                this.type_s = type_s;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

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
        }
    }

    /**
     * Adds no members, so it carries exactly the StoreListBean fields and accessors. Its only
     * effect is a distinct type for collect_store_list. Because it is a subclass, a
     * CollectStoreListBean can also be placed into store_list.
     */
    public static class CollectStoreListBean extends StoreListBean {

    }
}
