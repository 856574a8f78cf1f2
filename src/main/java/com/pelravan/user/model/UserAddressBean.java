/*
 * Holds one delivery address: a structured address detail, consignee name and phone, coordinates,
 * an owner id, a record id and a default flag. All of them are read and written through plain
 * accessors with no checks.
 */
package com.pelravan.user.model;

import java.io.Serializable;

public class UserAddressBean implements Serializable{
    private AddressDetailJsonBean address_detail;
    /**
     * The constructor never sets latitude or longitude, so they stay 0.0 until their setters run.
     */
    private double latitude;
    private double longitude;
    private int default_flag;
    private int id;
    private String consignee_phone;
    private String consignee_name;
    private String user_id;

    /**
     * This is the only constructor, so every instance needs the address detail, name and phone up
     * front. id and default_flag start at 0 and user_id at an empty, non-null String, and setters
     * can change each of them afterwards.
     */
    public UserAddressBean(AddressDetailJsonBean address_detail, String consignee_name, String consignee_phone) {
        this.address_detail = address_detail;
        this.consignee_name = consignee_name;
        this.consignee_phone = consignee_phone;
        this.id = 0;
        this.user_id = "";
        this.default_flag = 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setConsignee_phone(String consignee_phone) {
        this.consignee_phone = consignee_phone;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public void setAddress_detail(AddressDetailJsonBean address_detail) {
        this.address_detail = address_detail;
    }

    public void setDefault_flag(int default_flag) {
        this.default_flag = default_flag;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public AddressDetailJsonBean getAddress_detail() {
        return address_detail;
    }

    public int getDefault_flag() {
        return default_flag;
    }

    public int getId() {
        return id;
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
}
