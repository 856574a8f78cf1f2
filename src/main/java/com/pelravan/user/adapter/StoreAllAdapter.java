/*
 * Shows a store's goods in a RecyclerView with cover image, name and price, and forwards taps on a
 * whole row or its buy button to one optional listener. The helper methods swap, clear or extend
 * the backing list without notifying the RecyclerView, so callers refresh it themselves.
 */
package com.pelravan.user.adapter;

import android.content.Context;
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
import com.pelravan.user.model.CategoryGoodsDetailsBean;

import java.util.List;

public class StoreAllAdapter extends RecyclerView.Adapter<StoreAllAdapter.ViewHolder> {

    private List<CategoryGoodsDetailsBean> list;
    private Context context;

    /**
     * This context is used both to inflate rows and to load images.
     */
    public StoreAllAdapter(Context context, List<CategoryGoodsDetailsBean> list) {
        this.list = list;
        this.context = context;
    }

    public void clear() {
        list.clear();
    }


    /**
     * Only the reference changes; later clear and addData act on the new list.
     */
    public void setData(List<CategoryGoodsDetailsBean> list) {
        this.list = list;
    }

    /**
     * Appends to the live backing list in place.
     */
    public void addData(List<CategoryGoodsDetailsBean> list) {
        this.list.addAll(list);
    }

    public List<CategoryGoodsDetailsBean> getData() {
        return list;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView shop_im;
        public TextView commodity_name;
        public TextView shop_name;
        public TextView price;
        public ImageView buy;

        public ViewHolder(View view) {
            super(view);
            shop_im = view.findViewById(R.id.shop_im);
            commodity_name = view.findViewById(R.id.commodity_name);
            shop_name = view.findViewById(R.id.shop_name);
            price = view.findViewById(R.id.price);
            buy=view.findViewById(R.id.buy);
            // The row and the buy button go to the same handler, so the listener tells them apart
            // by the view it receives.
            view.setOnClickListener(this);
            buy.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The listener gets the tapped view and the current adapter position; without a
                // listener a tap does nothing.
                itemClickListener.onItemClick(v, getAdapterPosition());
                switch (v.getId()) {

                }
            }
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover_img_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(holder.shop_im);
        holder.commodity_name.setText(list.get(position).getCommodity_name());
        holder.price.setText(list.get(position).getSale_price());
        // The shop name view in the item layout is hidden on every bind.
        holder.shop_name.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
