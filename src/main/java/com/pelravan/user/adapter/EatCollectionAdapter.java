/*
 * Binds each favourited food item to a BaseQuickAdapter row. The commodity name goes into the
 * tv_shop_name text. Glide loads the image path, prefixed with NetUtil.urlHead, into iv_shop_image
 * with empty_image as placeholder and error image. It uses the same view ids as the
 * CollectionAdapter row.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.base.EatCollectionBean;
import com.pelravan.user.util.NetUtil;

import java.util.List;

public class EatCollectionAdapter extends BaseQuickAdapter<EatCollectionBean, BaseViewHolder> {

    public EatCollectionAdapter(int layoutResId, @Nullable List<EatCollectionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EatCollectionBean item) {
        helper.setText(R.id.tv_shop_name, item.getCommodity_eat_name());
        ImageView shop_img = helper.getView(R.id.iv_shop_image);
        // The image path is appended to NetUtil.urlHead by string concatenation, with no separator
        // added.
        Glide.with(mContext)
                .load(NetUtil.urlHead + item.getCommodity_img_url())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.empty_image)
                        .error(R.mipmap.empty_image))
                .into(shop_img);
    }
}
