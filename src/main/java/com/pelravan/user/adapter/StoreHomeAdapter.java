/*
 * Shows StoreHomeBean pictures in item_store_home rows through Glide. Rows that link to goods get
 * a click listener that opens GoodsDetailActivity with a page URL and the numeric goods id. Every
 * bind sets the click state one way or the other, because rows are recycled.
 */
package com.pelravan.user.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.model.StoreHomeBean;
import com.pelravan.user.util.SPUtil;

import java.util.List;

/**
 * 店铺首页: the store's decoration pictures one under another. A picture whose jump_type is "1"
 * (商品, as in the home banners) opens the goods named by commodity_id.
 */
public class StoreHomeAdapter extends BaseQuickAdapter<StoreHomeBean, BaseViewHolder> {

    public StoreHomeAdapter(List<StoreHomeBean> data) {
        super(R.layout.item_store_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreHomeBean item) {
        ImageView picture = helper.getView(R.id.iv_store_home);
        Glide.with(mContext).load(item.getPicture_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(picture);
        // Both conditions must hold: jump_type "1" with commodity_id "57" opens goods 57, while
        // "1" with an empty id gets no click.
        if ("1".equals(item.getJump_type()) && !TextUtils.isEmpty(item.getCommodity_id())) {
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is parsed at tap time; the same int goes into the URL's query, next
                    // to the stored ChinaId, and into the "id" extra.
                    int commodityId = Integer.parseInt(item.getCommodity_id());
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("url", String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), commodityId));
                    intent.putExtra("id", commodityId);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // A recycled row must not keep the jump of the picture it showed before.
            picture.setOnClickListener(null);
            // Clearing the listener does not reset clickability, so it is set false here to stop
            // the picture taking touches.
            picture.setClickable(false);
        }
    }
}
