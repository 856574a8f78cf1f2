/*
 * Holds a flat store record as a plain data object, with one private field per attribute and a
 * getter and setter for each. Most values are Strings, including latitude and longitude; counts,
 * scores and flags are int. Each getter returns what its setter last stored, or the Java default:
 * null for Strings and 0 for ints. No method validates or converts input, and
 * StoreDetailBean.StoreBean uses the same names with different types, so moving data between the
 * two needs explicit conversion.
 */
package com.pelravan.user.bean;

/**
 * Has no id field, unlike StoreBean, so a record here cannot carry an int id of its own.
 */
public class databean {

    private String address;
    private String alipay_picture;
    private String authentication_remarks;
    private int authentication_state;
    private String business_exp_date;
    private String business_license;
    private int category_id;
    private String contact_number;
    private String create_time;
    /**
     * An int here but Object in StoreBean. A fractional score such as 4.5 cannot be stored;
     * casting with (int) 4.5 keeps only 4.
     */
    private int description_score;
    private String head_photo;
    private String head_photo_url;
    private String id_card_back;
    private String id_card_back_url;
    private String id_card_front;
    private String id_card_front_url;
    /**
     * A String, as in StoreBean, so long numbers, leading zeros and letters are kept.
     */
    private String id_card_number;
    /**
     * Latitude and longitude are text here but double in StoreBean. Converting needs
     * Double.parseDouble, which throws NullPointerException on null and NumberFormatException on
     * non-numeric text.
     */
    private String latitude;
    private String lock_screen_password;
    private String login_phone;
    /**
     * logistics_score and service_score are int here but double in StoreBean, so copying 4.8
     * across with a cast gives 4 and loses the fraction.
     */
    private int logistics_score;
    private String longitude;
    private String marketid;
    private String password;
    private String public_acccount_number;
    private int sale_volume;
    private String sanitary_certificate;
    private String sanitary_certificate_exp_date;
    private String sanitary_certificate_url;

    /**
     * A never-set score reads as 0, the same as a real score of 0.
     */
    private int score;
    private int service_score;

    private int sort_flag;
    private String store_close_time;
    private String store_name;
    private String store_number;
    private String store_open_time;
    /**
     * A String here but Object in StoreBean, so copying from StoreBean needs an instanceof String
     * check before casting.
     */
    private String store_owner;
    /**
     * Defaults to 0; an average built from it must check for zero, since integer division by 0
     * throws ArithmeticException.
     */
    private int total_appraise;
    private String wechatpay_picture;

    public String getAddress() {
        return address;
    }

    /**
     * Like every setter here, it stores the value unchanged and accepts null for any String field
     * without complaint.
     */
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

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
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

    public int getDescription_score() {
        return description_score;
    }

    public void setDescription_score(int description_score) {
        this.description_score = description_score;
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

    public String getLatitude() {
        return latitude;
    }

    /**
     * Accepts any text, including values outside -90 to 90, because nothing parses or range-checks
     * it here.
     */
    public void setLatitude(String latitude) {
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

    public int getLogistics_score() {
        return logistics_score;
    }

    public void setLogistics_score(int logistics_score) {
        this.logistics_score = logistics_score;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Accepts any text, including values outside -180 to 180, because nothing parses or
     * range-checks it here.
     */
    public void setLongitude(String longitude) {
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

    public int getScore() {
        return score;
    }

    /**
     * Accepts any int, including negative values; no range is enforced.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getService_score() {
        return service_score;
    }

    public void setService_score(int service_score) {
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

    /**
     * Accepts negative counts as well, since no check is made.
     */
    public void setTotal_appraise(int total_appraise) {
        this.total_appraise = total_appraise;
    }

    public String getWechatpay_picture() {
        return wechatpay_picture;
    }

    /**
     * A String here but Object in StoreBean. Copying with String.valueOf turns a null Object into
     * the four-letter text "null", not a null String.
     */
    public void setWechatpay_picture(String wechatpay_picture) {
        this.wechatpay_picture = wechatpay_picture;
    }
}
