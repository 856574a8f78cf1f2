/*
 * Carries one store record as mutable fields, each with a getter that returns it and a setter that
 * overwrites it. No method checks or converts a value, so whatever a setter receives, null
 * included, is exactly what the matching getter later returns. Fields typed int or double start at
 * zero, and String or Object fields start at null, so reading a fresh instance yields 0, 0.0 or
 * null rather than an error. Object-typed fields carry no compile-time type, so reading code must
 * test and cast each one itself.
 */
package com.pelravan.user.bean;

public class CollectionBean {

    /**
     * Primitive int, so an instance whose setId was never called reports 0, and code cannot tell
     * an unset id from a real id of 0.
     */
    private int id;
    private String store_number;
    private String store_name;
    /**
     * Typed Object, like many nullable fields below: any value can be stored, so a reader must
     * check with instanceof before casting. Casting to String throws ClassCastException when, for
     * example, a Number was stored.
     */
    private Object store_owner;
    private String login_phone;
    /**
     * Kept and returned as the exact String passed to the setter; nothing in this class hashes,
     * trims or masks it.
     */
    private String password;
    private String head_photo;
    private int category_id;
    /**
     * Counts such as this one are plain ints with no lower bound, so a negative value set here
     * comes back unchanged.
     */
    private int sale_volume;
    /**
     * The four score fields are Object rather than a numeric type, so they can hold null when no
     * score exists. Numeric code must check the runtime type and unbox before doing arithmetic.
     */
    private Object score;
    private Object description_score;
    private Object service_score;
    private Object logistics_score;
    private int total_appraise;
    /**
     * Open and close times are raw strings that are never parsed here. Comparing them as text can
     * mislead: "9:00" sorts after "10:00" because '9' is greater than '1'.
     */
    private String store_open_time;
    private String store_close_time;
    private Object sanitary_certificate;
    private String business_license;
    private Object business_number;
    /**
     * These two String fields are separate from id_card_front_url and id_card_back_url further
     * down, which are typed Object; setting one pair leaves the other untouched.
     */
    private String id_card_front;
    private String id_card_back;
    private String id_card_number;
    /**
     * Object-typed and null until set, like the two payment picture fields that follow; a reader
     * must cast it to whatever type was actually stored.
     */
    private Object public_acccount_number;
    private Object alipay_picture;
    private Object wechatpay_picture;
    private Object business_exp_date;
    private Object sanitary_certificate_exp_date;
    private String contact_number;
    private String lock_screen_password;
    private String create_time;
    /**
     * A plain int with no allowed range enforced; any value the setter receives is kept as is.
     */
    private int authentication_state;
    private Object authentication_remarks;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are accepted and returned
     * unchanged. A caller testing for one specific value must decide how to treat every other
     * value.
     */
    private int enabled;
    /**
     * Held as given; nothing in this class orders records by it.
     */
    private int sort_flag;
    private Object address;
    /**
     * Longitude and latitude are doubles defaulting to 0.0, so a record with no coordinates set
     * reads as the point 0.0, 0.0 instead of as missing.
     */
    private double longitude;
    private double latitude;
    /**
     * A String while id and category_id are ints, so matching it against another marketid needs
     * equals, not ==.
     */
    private String marketid;
    /**
     * The *_url fields are Object, unlike head_photo and business_license, which are String. Each
     * is stored on its own and is never derived from its counterpart without the suffix.
     */
    private Object head_photo_url;
    private Object sanitary_certificate_url;
    private Object business_license_url;
    private Object commodity_sum;
    /**
     * Typed Object, so whatever collection or value was assigned comes back as is; a caller
     * iterating it must first cast it to its real type.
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

    /**
     * Returns the stored reference itself, so if the object is mutable, changes made through it
     * are seen by every later call.
     */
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

    /**
     * Returns the text exactly as set, or null when setPassword was never called.
     */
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

    public Object getService_score() {
        return service_score;
    }

    public void setService_score(Object service_score) {
        this.service_score = service_score;
    }

    public Object getLogistics_score() {
        return logistics_score;
    }

    public void setLogistics_score(Object logistics_score) {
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

    /**
     * Returns the timestamp text without parsing; its format is whatever the setter received.
     */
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

    /**
     * Returns 0.0 when setLongitude was never called, the same value as a genuine zero longitude.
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

    /**
     * Returns the stored reference with no copy, so changing a returned collection changes the
     * state this bean holds.
     */
    public Object getTop3Commoditys() {
        return top3Commoditys;
    }

    /**
     * Stores the given reference directly; later changes to the passed object stay visible through
     * getTop3Commoditys.
     */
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
