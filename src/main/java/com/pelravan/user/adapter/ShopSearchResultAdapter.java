/*
 * Shows store search results in a RecyclerView. Each row has the store head photo, the name, the
 * sales and goods counts, and up to three top-goods thumbnails. The list passed in is the
 * adapter's backing list: clear and addData change it in place and setData swaps it, and none of
 * them notify the RecyclerView, so callers trigger the refresh. The holder sends taps on the
 * go-to-store text and the thumbnails to new activities, reading the tapped store from that same
 * list by adapter position.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.StoreActivity;
import com.pelravan.user.bean.SearchCategoryStoreBean;
import com.pelravan.user.util.SPUtil;

import java.util.List;

public class ShopSearchResultAdapter extends RecyclerView.Adapter<ShopSearchResultAdapter.ViewHolder> {
    /**
     * Backing list shared with the caller; clear and addData call mutating methods on it directly.
     */
    private List<SearchCategoryStoreBean.StoreListBean> list;
    private Context context;

    public ShopSearchResultAdapter(List<SearchCategoryStoreBean.StoreListBean> list) {
        this.list = list;
    }

    /**
     * Empties the backing list in place, so the caller's own reference to that list sees the
     * change too.
     */
    public void clear() {
        list.clear();
    }

    /**
     * Appends to whichever list is current, either the constructor's or the one from setData,
     * without notifying the RecyclerView.
     */
    public void addData(List<SearchCategoryStoreBean.StoreListBean> list) {
        this.list.addAll(list);
    }

    /**
     * Returns the live backing list itself.
     */
    public List<SearchCategoryStoreBean.StoreListBean> getData() {
        return list;
    }

    /**
     * Replaces only the reference; later clear and addData act on this new list.
     */
    public void setData(List<SearchCategoryStoreBean.StoreListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here when rows are created. Binding and the click handler both
        // use it, so they depend on a row having been created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_search_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The head photo shows the empty image while it loads and again if the load fails.
        Glide.with(context)
                .load(list.get(position).getHead_photo_url())
                .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(holder.iv_head);
        holder.tv_store_name.setText(list.get(position).getStore_name());
        // Sales and goods count are joined into one line with two spaces between the two parts.
        holder.tv_info.setText("销量" + list.get(position).getSale_volume() + "  " + "共" + list.get(position).getCommodity_sum() + "件商品");
        // Each thumbnail loads only when that many top goods exist; an unused one is cleared, so a
        // recycled row with fewer goods shows no image from its earlier bind.
        if (list.get(position).getTop3Commoditys().size() > 0) {
            Glide.with(context)
                    .load(list.get(position).getTop3Commoditys().get(0).getCover_img_url())
                    .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(holder.iv_top0);
        } else {
            holder.iv_top0.setImageDrawable(null);
        }
        if (list.get(position).getTop3Commoditys().size() > 1) {
            Glide.with(context)
                    .load(list.get(position).getTop3Commoditys().get(1).getCover_img_url())
                    .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(holder.iv_top1);
        } else {
            holder.iv_top1.setImageDrawable(null);
        }
        if (list.get(position).getTop3Commoditys().size() > 2) {
            Glide.with(context)
                    .load(list.get(position).getTop3Commoditys().get(2).getCover_img_url())
                    .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(holder.iv_top2);
        } else {
            holder.iv_top2.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_store_name;
        public TextView tv_info;
        public TextView tv_go_store;
        public ImageView iv_head;
        public ImageView iv_top0;
        public ImageView iv_top1;
        public ImageView iv_top2;


        public ViewHolder(View view) {
            super(view);
            tv_store_name = view.findViewById(R.id.tv_store_name);
            tv_info = view.findViewById(R.id.tv_info);
            tv_go_store = view.findViewById(R.id.tv_go_store);
            iv_head = view.findViewById(R.id.iv_head);
            iv_top0 = view.findViewById(R.id.iv_top0);
            iv_top1 = view.findViewById(R.id.iv_top1);
            iv_top2 = view.findViewById(R.id.iv_top2);

            // Only the go-to-store text and the three thumbnails get a listener; the row itself
            // and the head photo do not.
            tv_go_store.setOnClickListener(this);
            iv_top0.setOnClickListener(this);
            iv_top1.setOnClickListener(this);
            iv_top2.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Views are told apart by id. The store is looked up with getAdapterPosition at tap
            // time, so it matches the row's current place in the list.
            switch (v.getId()) {
                case R.id.tv_go_store:
                    // Opens the store screen with the store id and name as extras.
                    Intent in = new Intent(context, StoreActivity.class);
                    in.putExtra("store_id", list.get(getAdapterPosition()).getId());
                    in.putExtra("store_name", list.get(getAdapterPosition()).getStore_name());
                    in.putExtra("", list.get(getAdapterPosition()).getHead_photo_url());

                    context.startActivity(in);
                    break;
                case R.id.iv_top0:
                    // A thumbnail tap opens details only if the store has that many top goods,
                    // which matches the bind step that clears unused thumbnails. For example, with
                    // two goods a tap on the third thumbnail does nothing.
                    if (list.get(getAdapterPosition()).getTop3Commoditys().size() > 0) {
                        Intent is = new Intent(context, GoodsDetailActivity.class);
                        int id = list.get(getAdapterPosition()).getTop3Commoditys().get(0).getId();
                        // The detail screen gets both the numeric id and a page address built from
                        // the saved SPUtil.ChinaId value and that id.
                        is.putExtra("url", String.format("http://shop.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), id));
                        is.putExtra("id", id);
                        context.startActivity(is);
                    }
                    break;
                case R.id.iv_top1:
                    // Same as the first thumbnail, using the top good at index 1.
                    if (list.get(getAdapterPosition()).getTop3Commoditys().size() > 1) {
                        Intent is = new Intent(context, GoodsDetailActivity.class);
                        int id = list.get(getAdapterPosition()).getTop3Commoditys().get(1).getId();
                        is.putExtra("url", String.format("http://shop.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), id));
                        is.putExtra("id", id);
                        context.startActivity(is);
                    }
                    break;
                case R.id.iv_top2:
                    // Same again, using the top good at index 2.
                    if (list.get(getAdapterPosition()).getTop3Commoditys().size() > 2) {
                        Intent is = new Intent(context, GoodsDetailActivity.class);
                        int id = list.get(getAdapterPosition()).getTop3Commoditys().get(2).getId();
                        is.putExtra("url", String.format("http://shop.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), id));
                        is.putExtra("id", id);
                        context.startActivity(is);
                    }
                    break;
            }
        }
    }


}
