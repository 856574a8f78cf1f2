/*
 * Holds one record of fourteen fields that match CommodityEatBean in EatDetailBean by name and
 * type, each with a plain getter and setter. No method validates or converts anything: the ints
 * and doubles default to 0 and 0.0, and the strings to null.
 */
package com.pelravan.user.bean;

public class EatWhatBean {
    /**
     * A primitive int, so an unset id reads as 0 and cannot be told from a real 0.
     */
    private int id;
    private int eat_category_id;
    private String commodity_eat_name;
    private String store_name;
    private int store_id;
    private String commodity_img_url;
    private String create_time;
    private String head_photo;
    /**
     * An int here, while CommodityBean stores china_id as a String, so matching the two needs
     * parsing.
     */
    private int china_id;
    /**
     * Longitude and latitude default to 0.0, so missing coordinates read as the point 0.0, 0.0.
     */
    private double longitude;
    private double latitude;
    private String marketid;
    /**
     * A single String, not a list; commodity and step are stored exactly as set.
     */
    private String commodity;
    private String step;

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
