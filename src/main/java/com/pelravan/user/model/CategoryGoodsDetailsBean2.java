/*
 * Carries the full detail of one goods item: product text and pricing, stock and sales counters,
 * audit state, origin and supplier data, store name and status, map coordinates and image
 * references. Every getter returns its field as stored and every setter overwrites it without
 * validation, so ranges and consistency between fields are left to whoever fills the bean. Being
 * Serializable, an instance can be written out whole, since all of its fields are primitives or
 * Strings.
 */
package com.pelravan.user.model;

import java.io.Serializable;

public class CategoryGoodsDetailsBean2 implements Serializable {
    /**
     * Numeric fields start at 0 or 0.0 and String fields at null, so a bean filled from partial
     * data cannot tell an absent number from a real zero.
     */
    private int id;     //主键id
    private String   commodity_name;//商品名称
    private String  commodity_description;//商品描述
    /**
     * Unit price and sale price are independent doubles. Nothing here computes one from the other
     * or from weight, so any discount or per-weight figure must be worked out by the caller.
     */
    private double unit_price;  //单位价格
    private int weight; //重量
    private double sale_price;  //售卖价格
    private String unit;    //单位
    /**
     * Stock, sales and appraisal counts are plain ints with no lower bound check, so a setter call
     * with a negative value is stored as given.
     */
    private int stock_number;   //库存数量
    private int sale_volume;    //销售量
    private int total_appraise;//总评价量
    private int show_flag;    //显示标记
    private int category_id; //所属分类
    private int store_id;    //所属店铺
    /**
     * Held as an int here, while CategoryBean keeps its delete flag as a String, so code moving
     * flags between the two types has to convert.
     */
    private int delete_flag; //删除标记
    private String origin_place;//原产地
    private String origin_supplier_name;//供应商名称
    private String origin_supplier_address;//供应商地址
    private String transactional_number; //交易号码
    private String purchase_number; //申购编号
    private int auditing_state;//审核状态
    private String auditing_remarks; //审核备注
    private int sort_flag; //排序标识
    /**
     * Both coordinates are set with no range check, so a longitude of 200.0 is kept even though it
     * lies outside the usual -180 to 180 span.
     */
    private double longitude; //经度
    private double latitude; //纬度
    /**
     * Kept beside the item's own total_appraise. The two are set separately, and nothing here
     * keeps one consistent with the other.
     */
    private int store_total_appraise; //店铺收到的总评价量
    private String label; //标签
    private String cover_img_url;  //封面图片路径
    /**
     * A single String rather than a collection, so any splitting into separate image paths happens
     * outside this class; getPicturelist returns the raw text.
     */
    private String picturelist;  //图片列表
    private String store_name;  //商家名字
    /**
     * An int rather than a boolean, so any value, not only 0 or 1, can be set and read back.
     */
    private int    store_enabled;  //商家是否在营业
    /**
     * Creation time is kept as text with no parsing, so its format is whatever the data source
     * used, and sorting by it compares characters, not instants.
     */
    private String    create_time;
    private   String    type_s;
    private String china_id;
    private String ca;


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

    public String getCommodity_description() {
        return commodity_description;
    }

    public void setCommodity_description(String commodity_description) {
        this.commodity_description = commodity_description;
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

    public String getOrigin_place() {
        return origin_place;
    }

    public void setOrigin_place(String origin_place) {
        this.origin_place = origin_place;
    }

    public String getOrigin_supplier_name() {
        return origin_supplier_name;
    }

    public void setOrigin_supplier_name(String origin_supplier_name) {
        this.origin_supplier_name = origin_supplier_name;
    }

    public String getOrigin_supplier_address() {
        return origin_supplier_address;
    }

    public void setOrigin_supplier_address(String origin_supplier_address) {
        this.origin_supplier_address = origin_supplier_address;
    }

    public String getTransactional_number() {
        return transactional_number;
    }

    public void setTransactional_number(String transactional_number) {
        this.transactional_number = transactional_number;
    }

    public String getPurchase_number() {
        return purchase_number;
    }

    public void setPurchase_number(String purchase_number) {
        this.purchase_number = purchase_number;
    }

    public int getAuditing_state() {
        return auditing_state;
    }

    public void setAuditing_state(int auditing_state) {
        this.auditing_state = auditing_state;
    }

    public String getAuditing_remarks() {
        return auditing_remarks;
    }

    public void setAuditing_remarks(String auditing_remarks) {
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

    public int getStore_total_appraise() {
        return store_total_appraise;
    }

    public void setStore_total_appraise(int store_total_appraise) {
        this.store_total_appraise = store_total_appraise;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    public String getPicturelist() {
        return picturelist;
    }

    public void setPicturelist(String picturelist) {
        this.picturelist = picturelist;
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

    public String getType_s() {
        return type_s;
    }

    public void setType_s(String type_s) {
        this.type_s = type_s;
    }

    public String getChina_id() {
        return china_id;
    }

    public void setChina_id(String china_id) {
        this.china_id = china_id;
    }

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }
}
