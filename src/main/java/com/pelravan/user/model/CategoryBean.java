/*
 * Holds one category record as plain mutable data: its id, name, image fields, flags, sort key and
 * creation time, plus a list of SecCategoryBean children. Every accessor just reads or writes its
 * field with no checks, conversion or copying. Being Serializable, a category can be written out
 * together with its children.
 */
package com.pelravan.user.model;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {
    /**
     * An int, so it reads 0 until setChecked_flag is called, and nothing here ties it to the other
     * flags.
     */
    private int checked_flag;

    public void setSec_categorys(List<SecCategoryBean> sec_categorys) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getSec_categorys. Java serialization of this bean also needs that list and each
        // SecCategoryBean in it to be Serializable.
        this.sec_categorys = sec_categorys;
    }

    private List<SecCategoryBean> sec_categorys;

    public int getChecked_flag() {
        return checked_flag;
    }

    public void setChecked_flag(int checked_flag) {
        this.checked_flag = checked_flag;
    }

    public List<SecCategoryBean> getSec_categorys() {
        return sec_categorys;
    }

    private String create_time;
    private String category_img;
    private String category_name;
    private String delete_flag;
    private String home_flag;
    private int id;
    /**
     * A String, so ordering by it compares text: "10" sorts before "9".
     */
    private String sort_order;
    private String category_img_url;

    public String getSort_order() {
        return sort_order;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCategory_img() {
        return category_img;
    }

    public String getCategory_img_url() {
        return category_img_url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getDelete_flag() {
        return delete_flag;
    }

    public String getHome_flag() {
        return home_flag;
    }

    public int getId() {
        return id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCategory_img(String category_img) {
        this.category_img = category_img;
    }

    public void setCategory_img_url(String category_img_url) {
        this.category_img_url = category_img_url;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setDelete_flag(String delete_flag) {
        this.delete_flag = delete_flag;
    }

    public void setHome_flag(String home_flag) {
        this.home_flag = home_flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }
}
