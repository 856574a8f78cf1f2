/*
 * Binds store search results through the quick-adapter base class, which passes each store and a
 * recycled holder to convert. convert fills the head photo, the name and a formatted sales line.
 * It then loads as many thumbnails as the store has top goods, up to three, and clears the rest.
 * Finally it registers the go-to-store text and the thumbnails as child-click targets, so the
 * screen using this adapter handles those taps through the base class's child-click listener.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.bean.SearchCategoryStoreBean;

import java.util.List;

public class ShopSearchResultAdapter2 extends BaseQuickAdapter<SearchCategoryStoreBean.StoreListBean, BaseViewHolder> {
    /**
     * Context supplied by the caller and used for every image load.
     */
    private Context context;

    public ShopSearchResultAdapter2(int layoutResId, @Nullable List<SearchCategoryStoreBean.StoreListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCategoryStoreBean.StoreListBean bean) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_top0 = helper.getView(R.id.iv_top0);
        ImageView iv_top1 = helper.getView(R.id.iv_top1);
        ImageView iv_top2 = helper.getView(R.id.iv_top2);
        Glide.with(context)
                .load(bean.getHead_photo_url())
                .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                .into(iv_head);
        helper.setText(R.id.tv_store_name, bean.getStore_name());
        // Sales and goods count fill the two %s slots, e.g. 12 and 30 give the sales text for 12
        // followed by the count text for 30 goods.
        helper.setText(R.id.tv_info, String.format("销量%s  共%s件商品", bean.getSale_volume(), bean.getCommodity_sum()));
        List<SearchCategoryStoreBean.StoreListBean.Top3CommoditysBean> top3 = bean.getTop3Commoditys();
        // Sizes 3, 2 and 1 load that many leading thumbnails and clear the others. Any other size,
        // such as 0, clears all three.
        switch (top3.size()) {
            case 3:
                Glide.with(context).load(top3.get(0).getCover_img_url())
                        .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                        .into(iv_top0);
                Glide.with(context).load(top3.get(1).getCover_img_url())
                        .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                        .into(iv_top1);
                Glide.with(context).load(top3.get(2).getCover_img_url())
                        .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                        .into(iv_top2);
                break;
            case 2:
                Glide.with(context).load(top3.get(0).getCover_img_url())
                        .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                        .into(iv_top0);
                Glide.with(context).load(top3.get(1).getCover_img_url())
                        .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                        .into(iv_top1);
                // Clearing each unused slot keeps a recycled row from showing a previous store's
                // thumbnail.
                iv_top2.setImageDrawable(null);

                break;
            case 1:
                Glide.with(context).load(top3.get(0).getCover_img_url())
                        .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                        .into(iv_top0);
                iv_top1.setImageDrawable(null);
                iv_top2.setImageDrawable(null);
                break;
            default:
                iv_top0.setImageDrawable(null);
                iv_top1.setImageDrawable(null);
                iv_top2.setImageDrawable(null);
                break;
        }
        // These ids are registered again on every bind, and the base class delivers their taps
        // with the row position to its child-click listener.
        helper.addOnClickListener(R.id.tv_go_store);
        helper.addOnClickListener(R.id.iv_top0);
        helper.addOnClickListener(R.id.iv_top1);
        helper.addOnClickListener(R.id.iv_top2);
    }
}
