/*
 * Shows PictureBean records as images in item_commodity_detail_bottom rows, with Glide loading
 * each picture_url.
 */
package com.pelravan.user.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.model.PictureBean;

import java.util.List;

/**
 * 商品详情图: the goods' detail pictures (picture_type 3) one under another, each at full width.
 */
public class CommodityDetailBottomAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    public CommodityDetailBottomAdapter(List<PictureBean> data) {
        super(R.layout.item_commodity_detail_bottom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBean item) {
        ImageView picture = helper.getView(R.id.iv_commodity_detail);
        // empty_image fills the row while the picture loads and stays if loading fails, so a row
        // is never left blank.
        Glide.with(mContext).load(item.getPicture_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(picture);
    }
}
