/*
 * Holds one category record as a mutable, Serializable value object. Setters store values and
 * getters return them, with no validation and no derived state. The one extra piece of state is
 * checked_flag, which is initialised to 0.
 */
package com.pelravan.user.model;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java serialization of an instance needs no other
 * Serializable types.
 */
public class SecCategoryBean implements Serializable {

    private String create_time;
    private String delete_flag;
    private String category_img;
    private String category_img_url;
    /**
     * An int that reads 0 when unset, while superior_category_id is a String. Matching a child to
     * its parent needs a conversion, such as comparing String.valueOf(id) with
     * superior_category_id.
     */
    private int id;
    private String category_level;
    private String category_name;
    private String home_flag;
    /**
     * A single String, not a collection, and it is stored and returned without splitting.
     */
    private String sec_categorys;
    /**
     * Kept as text, so sorting by it compares characters and puts "10" before "9". Convert it to a
     * number before ordering.
     */
    private String sort_order;
    private String superior_category_id;

    public int getChecked_flag() {
        return checked_flag;
    }

    public void setChecked_flag(int checked_flag) {
        this.checked_flag = checked_flag;
    }

    /**
     * This is the only field with an initializer. It starts at 0, the same value an int gets by
     * default. Declaring it after its accessors is allowed because field order does not affect
     * access from methods.
     */
    private int checked_flag = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDelete_flag() {
        return delete_flag;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelete_flag(String delete_flag) {
        this.delete_flag = delete_flag;
    }

    public void setCategory_img(String category_img) {
        this.category_img = category_img;
    }

    public void setCategory_img_url(String category_img_url) {
        this.category_img_url = category_img_url;
    }

    public void setCategory_level(String category_level) {
        this.category_level = category_level;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setHome_flag(String home_flag) {
        this.home_flag = home_flag;
    }

    public void setSec_categorys(String sec_categorys) {
        this.sec_categorys = sec_categorys;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setSuperior_category_id(String superior_category_id) {
        this.superior_category_id = superior_category_id;
    }

    public String getCategory_img() {
        return category_img;
    }

    public String getCategory_img_url() {
        return category_img_url;
    }

    public String getCategory_level() {
        return category_level;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getHome_flag() {
        return home_flag;
    }

    public String getSec_categorys() {
        return sec_categorys;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getSuperior_category_id() {
        return superior_category_id;
    }
}
