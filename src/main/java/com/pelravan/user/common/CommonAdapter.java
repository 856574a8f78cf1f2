package com.pelravan.user.common;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter for a list shown with one data-binding layout: each row is inflated from
 * layoutId through DataBindingUtil and gets its item as the binding variable variableId. A click
 * anywhere on a row reports its position to the ItemClick. setData, addData and clear change the
 * list without notifying RecyclerView, so the caller refreshes afterwards.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {

    private List<T> data;
    private final LayoutInflater inflater;
    private final int layoutId;
    private final int variableId;
    private ItemClick itemClick;

    public CommonAdapter(Context context, List<T> data, int layoutId, int variableId, ItemClick itemClick) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.itemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        final ViewHolder viewHolder = new ViewHolder(binding);
        // itemClick is read at click time, so a callback set later also reaches old rows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (itemClick != null && position != RecyclerView.NO_POSITION) {
                    itemClick.onItemClick(v, position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setVariable(variableId, data.get(position));
        // Bind now, so the row has its content before it is measured.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Appends in place; a list set to null before is replaced by the new items.
     */
    public void addData(List<T> data) {
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
