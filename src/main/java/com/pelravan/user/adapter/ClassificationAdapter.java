/*
 * Binds a list of CategoryBean records into grid cells from item_classification, with Glide
 * loading each picture. The adapter itself is the click listener of every cell, set once when the
 * cell is created. Each bind writes the cell's position into its tag, and onClick forwards that
 * position to the OnItemClickListener set from outside.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.model.CategoryBean;

import java.util.List;

/**
 * 分类网格: one cell per category with its picture and name. A tap goes to the item listener with
 * the cell's position.
 */
public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The wildcard lets subclasses pass lists of CategoryBean subtypes, as HomeIconAdapter does
     * with the home payload's categories.
     */
    private List<? extends CategoryBean> list;
    /**
     * Taken from the parent in onCreateViewHolder and reused by Glide in onBindViewHolder, so
     * binding relies on a holder having been created first.
     */
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public ClassificationAdapter(List<? extends CategoryBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_classification, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is stored on every bind, so a recycled cell reports the category it shows.
        holder.itemView.setTag(position);
        CategoryBean categoryBean = list.get(position);
        holder.name.setText(categoryBean.getCategory_name());
        Glide.with(context)
                .load(categoryBean.getCategory_img_url())
                .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty grid.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_classification_icon);
            name = (TextView) itemView.findViewById(R.id.tv_classification_name);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
