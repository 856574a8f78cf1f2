/*
 * Renders an order as a flat list of header, content and footer rows, choosing each row's layout
 * from the type of its OrderGoodsBean and inflating it through data binding. Every row type binds
 * the same bean to one binding variable. A click anywhere on a row reports its adapter position to
 * the ItemClick callback. setData, addData and clearData change the list without notifying
 * RecyclerView, so the caller must refresh afterwards.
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
import com.pelravan.user.model.OrderGoodsBean;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {


    private List<OrderGoodsBean> data = null;

    private LayoutInflater inflater;

    private ItemClick itemClick;

    public OrderAdapter(Context context, List<OrderGoodsBean> data, ItemClick itemClick) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.itemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        // Type 1 is the header, 2 the content and 3 the footer; any other type leaves binding
        // null, and a null holder is returned.
        switch (viewType) {
            case 1:
                binding = DataBindingUtil.inflate(inflater, R.layout.item_order_header, parent, false);
                break;

            case 2:
                binding = DataBindingUtil.inflate(inflater, R.layout.item_order_content, parent, false);
                break;
            case 3:
                binding = DataBindingUtil.inflate(inflater, R.layout.item_order_footer, parent, false);
                break;
        }

        ViewHolder viewHolder = null;
        if (binding != null) {
            viewHolder = new ViewHolder(binding.getRoot());
            // The binding must be stored before onBindViewHolder runs, because binding reads it
            // back through getBinding.
            viewHolder.setBinding(binding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getBinding().setVariable(BR.itemOrder, data.get(position));
        // Applying the binding immediately gives the row its content before it is measured, rather
        // than on the next frame.
        holder.getBinding().executePendingBindings();

    }

    @Override
    public int getItemCount() {

        return data == null ? 0 : data.size();

    }

    @Override
    public int getItemViewType(int position) {

        // Whatever getType returns is the value switched on in onCreateViewHolder.
        return data.get(position).getType();

    }

    public List<OrderGoodsBean> getData() {
        return data;
    }

    public void setData(List<OrderGoodsBean> data) {
        // Replaces the list reference only; later addData and clearData act on this new list.
        this.data = data;
    }

    public void addData(List<OrderGoodsBean> data) {
        // Appends to the current list in place, so a null list throws NullPointerException.
        this.data.addAll(data);
    }

    public void clearData() {
        this.data.clear();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ViewDataBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            // The click covers the whole row, and itemClick is read when the click happens, so a
            // callback set later through setItemClick also reaches existing holders.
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


}
