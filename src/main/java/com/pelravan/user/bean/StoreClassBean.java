/*
 * Holds one category record: its id, level, parent id, name, image, ordering and flags, each set
 * and read through paired accessors with no checks. The parent link is only the int
 * superior_category_id, so any tree must be built by callers. category_img_url and sec_categorys
 * are typed Object, so they accept any value, and readers must test with instanceof and cast
 * before use.
 */
package com.pelravan.user.bean;

public class StoreClassBean {

    private int id;
    private int category_level;
    /**
     * Defaults to 0 when unset, so an unset parent and an explicit 0 read the same.
     */
    private int superior_category_id;
    private String category_name;
    private String category_img;
    private int sort_order;
    private int home_flag;
    private int delete_flag;
    private String create_time;
    /**
     * Typed Object, so getCategory_img_url returns whatever was set, possibly null, with no
     * conversion.
     */
    private Object category_img_url;
    private Object sec_categorys;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory_level() {
        return category_level;
    }

    public void setCategory_level(int category_level) {
        this.category_level = category_level;
    }

    public int getSuperior_category_id() {
        return superior_category_id;
    }

    public void setSuperior_category_id(int superior_category_id) {
        this.superior_category_id = superior_category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_img() {
        return category_img;
    }

    public void setCategory_img(String category_img) {
        this.category_img = category_img;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public int getHome_flag() {
        return home_flag;
    }

    public void setHome_flag(int home_flag) {
        this.home_flag = home_flag;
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

    public Object getCategory_img_url() {
        return category_img_url;
    }

    public void setCategory_img_url(Object category_img_url) {
        this.category_img_url = category_img_url;
    }

    public Object getSec_categorys() {
        return sec_categorys;
    }

    public void setSec_categorys(Object sec_categorys) {
        this.sec_categorys = sec_categorys;
    }
}
