package com.pelravan.user.model;

import java.util.List;

/**
 * The whole reply of the goods search when it is read as raw JSON: the goods of one page under
 * data.
 */
public class CategoryGoodsDetailsBean3 {
    private List<CategoryGoodsDetailsBean2> data;

    public List<CategoryGoodsDetailsBean2> getData() {
        return data;
    }
}
