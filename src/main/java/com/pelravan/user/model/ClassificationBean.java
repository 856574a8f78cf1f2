/*
 * Bundles the data for a classification screen: a list of banners and a list of CategoryBean
 * entries, each with a plain getter and setter. It also declares its own BannerBean inner class
 * with String fields and pass-through accessors. The banner list, however, is typed with
 * AppHomeBean.BannerBean, so the two banner types are separate.
 */
package com.pelravan.user.model;

import java.io.Serializable;
import java.util.List;

public class ClassificationBean implements Serializable {
    /**
     * Returns the stored list reference itself, so changes made through it are seen by this bean.
     */
    public List<AppHomeBean.BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<AppHomeBean.BannerBean> banner) {
        this.banner = banner;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    /**
     * Java serialization of this bean needs both lists and all their elements to be Serializable;
     * otherwise writing it throws NotSerializableException.
     */
    private List<AppHomeBean.BannerBean> banner;
    private List<CategoryBean> category;


    /**
     * As a non-static inner class it holds a reference to its enclosing ClassificationBean, so
     * serializing a BannerBean also writes out that enclosing bean.
     */
    public class BannerBean implements Serializable {
        private String create_time;
        private String del_flag;
        private String jump_type;
        private String show_flag;
        /**
         * Every field is a String, including id and sort_order, so ordering by sort_order compares
         * text: "10" sorts before "9".
         */
        private String sort_order;
        private String banner_img;
        private String id;
        private String type;
        private String type_id;
        private String type_url;

        private String banner_img_url;

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDel_flag(String del_flag) {
            this.del_flag = del_flag;
        }

        public void setBanner_img(String banner_img) {
            this.banner_img = banner_img;
        }

        public void setBanner_img_url(String banner_img_url) {
            this.banner_img_url = banner_img_url;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public void setShow_flag(String show_flag) {
            this.show_flag = show_flag;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setType_url(String type_url) {
            this.type_url = type_url;
        }

        public String getSort_order() {
            return sort_order;
        }

        public String getId() {
            return id;
        }

        public String getDel_flag() {
            return del_flag;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public String getBanner_img_url() {
            return banner_img_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getShow_flag() {
            return show_flag;
        }

        public String getType() {
            return type;
        }

        public String getType_id() {
            return type_id;
        }

        public String getType_url() {
            return type_url;
        }
    }

}
