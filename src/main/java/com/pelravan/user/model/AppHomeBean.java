package com.pelravan.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * Home page payload of commodity_home: the single ad image (banners), the carousel (banner), the
 * category icons (category) and the goods feed (commodity). Field names are the JSON keys.
 */
public class AppHomeBean {
    private List<BannersBean> banners;
    private List<BannerBean> banner;
    private List<CategoryBean> category;
    private List<CategoryGoodsDetailsBean2> commodity;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * 首页商品列表, the same goods records as the category goods list.
     */
    public List<CategoryGoodsDetailsBean2> getCommodity() {
        return commodity;
    }

    /**
     * 首页广告图. jump_type 2 opens the category whose id is sort_order; any other type opens
     * type_url in a web page.
     */
    public static class BannersBean {
        private String banner_img_url;
        private int jump_type;
        private int sort_order;
        private String type_url;

        public String getBanner_img_url() {
            return banner_img_url;
        }

        public int getJump_type() {
            return jump_type;
        }

        public int getSort_order() {
            return sort_order;
        }

        public String getType_url() {
            return type_url;
        }
    }

    /**
     * 轮播图. jump_type 1 opens the goods whose id is type_id, 2 the category whose id is
     * sort_order, any other type type_url. Serializable because ClassificationBean carries a list
     * of them.
     */
    public static class BannerBean implements Serializable {
        private String banner_img_url;
        private int jump_type;
        private int sort_order;
        /**
         * An int, as the goods page reads the "id" extra with getIntExtra.
         */
        private int type_id;
        private String type_url;

        public String getBanner_img_url() {
            return banner_img_url;
        }

        public int getJump_type() {
            return jump_type;
        }

        public int getSort_order() {
            return sort_order;
        }

        public int getType_id() {
            return type_id;
        }

        public String getType_url() {
            return type_url;
        }
    }

    /**
     * 首页分类图标: the same record as the top-level model.CategoryBean (id, category_name,
     * category_img_url, ...), under the name the home page callers use.
     */
    public static class CategoryBean extends com.pelravan.user.model.CategoryBean {
    }
}
