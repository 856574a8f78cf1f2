/*
 * Shows the shopping cart in a RecyclerView, with header and item rows built through data binding.
 * Each CartBean's type picks the layout. onBindViewHolder hands the bean to the layout's itemCart
 * variable. Every row's click goes to the ItemClick callback with its adapter position. setData,
 * addData and clear change the data without notifying the RecyclerView, so the caller must signal
 * the change.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.common.ItemClick;
import com.pelravan.user.model.CartBean;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    private List<CartBean> data = null;
    private LayoutInflater inflater;
    private ItemClick itemClick;

    public CartAdapter(Context context, List<CartBean> data, ItemClick itemClick) {
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.itemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        // Type 1 inflates the cart header and type 2 a cart item; any other type leaves the
        // binding null, and this method then returns a null holder.
        switch (viewType) {
            case 1:
                binding = DataBindingUtil.inflate(inflater, R.layout.item_cart_header, parent, false);
                break;
            case 2:
                binding = DataBindingUtil.inflate(inflater, R.layout.item_cart_content, parent, false);
                break;
        }
        ViewHolder viewHolder = null;
        if (binding != null) {
            viewHolder = new ViewHolder(binding.getRoot());
            viewHolder.setBinding(binding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getBinding().setVariable(BR.itemCart, data.get(position));
        // Applies the binding now instead of on the next frame, so the row is measured with the
        // new bean rather than the one it showed before it was recycled.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    public List<CartBean> getData() {
        return data;
    }

    public void setData(List<CartBean> data) {
        this.data = data;
    }

    /**
     * Appends to the current list in place, so a list passed to the constructor or to setData
     * grows too.
     */
    public void addData(List<CartBean> list) {
        this.data.addAll(list);
    }

    public void clear() {
        data.clear();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ViewDataBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
            if (itemClick != null) {
                itemClick.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
