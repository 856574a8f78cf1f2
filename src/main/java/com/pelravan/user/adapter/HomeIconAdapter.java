package com.pelravan.user.adapter;

import com.pelravan.user.model.AppHomeBean;

import java.util.List;

/**
 * 首页分类图标: the home page's category grid. Its categories are the same records as the
 * classification grid's, so it is that grid over the home payload's category list, with the
 * same OnItemClickListener.
 */
public class HomeIconAdapter extends ClassificationAdapter {

    public HomeIconAdapter(List<AppHomeBean.CategoryBean> list) {
        super(list);
    }
}
