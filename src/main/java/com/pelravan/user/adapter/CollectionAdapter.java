/*
 * Binds each favourited store to a BaseQuickAdapter row. The store name goes into the name text,
 * and Glide loads the head photo into the shop image, using empty_image as placeholder and error
 * image. The caller picks the row layout through layoutResId.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.bean.CollectionBean;
import com.pelravan.user.util.NetUtil;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {
    public CollectionAdapter(int layoutResId, @Nullable List<CollectionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        helper.setText(R.id.tv_shop_name, item.getStore_name());
        ImageView shop_img = helper.getView(R.id.iv_shop_image);
        // The photo path is joined to NetUtil.urlHead by plain string concatenation, so no
        // separator is added between them.
        Glide.with(mContext)
                .load(NetUtil.urlHead + item.getHead_photo())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.empty_image)
                        .error(R.mipmap.empty_image))
                .into(shop_img);

    }
}
