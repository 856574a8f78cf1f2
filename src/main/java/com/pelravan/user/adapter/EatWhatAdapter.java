/*
 * Binds "what to eat" cards with the dish name, the store name and two Glide images: the dish
 * picture and the store's head photo.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.bean.EatWhatBean;

import java.util.List;

/**
 * @class  EatWhatAdapter
 * @description 吃啥的adapter
 */

public class EatWhatAdapter extends BaseQuickAdapter<EatWhatBean ,BaseViewHolder> {

    /**
     * The layout must contain eat_name, store_name, goodsImg and iv_shop_img, the ids convert
     * looks up.
     */
    public EatWhatAdapter(int layoutResId, @Nullable List<EatWhatBean> data) {
        super(layoutResId, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, final EatWhatBean item) {
        helper.setText(R.id.eat_name,item.getCommodity_eat_name());
        helper.setText(R.id.store_name,item.getStore_name());

        ImageView goodsImg = helper.getView(R.id.goodsImg);
        ImageView iv_shop_img = helper.getView(R.id.iv_shop_img);

        // Both image paths are relative to the same base prefix. Using empty_image as placeholder
        // and error keeps a recycled card from showing the previous item's pictures.
        Glide.with(mContext).load("https://images.example/"+item.getCommodity_img_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(goodsImg);
        Glide.with(mContext).load("https://images.example/"+item.getHead_photo()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(iv_shop_img);
    }
}
