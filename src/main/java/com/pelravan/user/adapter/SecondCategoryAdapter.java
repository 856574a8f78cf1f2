/*
 * Lists second-level category names in a RecyclerView with one extra leading row, and reports taps
 * through an optional listener. The item count is the data size plus one, and onBindViewHolder
 * shifts the position back by one to index the data. The click handler reports the raw adapter
 * position, so a listener must subtract one to reach a category and treat 0 as the leading entry.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.model.SecCategoryBean;

import java.util.List;

public class SecondCategoryAdapter extends RecyclerView.Adapter<SecondCategoryAdapter.ViewHolder> {

    private List<SecCategoryBean> data;

    public SecondCategoryAdapter(List<SecCategoryBean> data) {
        this.data = data;
    }

    Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent when rows are created and is used here to inflate
        // the row.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position 0 is the "all goods" entry, the categories follow it
        int p = position - 1;
        if (position == 0) {
            // The leading row gets a fixed label and no data lookup.
            holder.text.setText("全部商品");
        } else {
            holder.text.setText(data.get(p).getCategory_name());
        }
    }

    @Override
    public int getItemCount() {
        // With three categories this gives 4 rows: row 0, then rows 1 to 3 mapped to data indices
        // 0 to 2. A null list gives no rows at all, not even the leading one.
        return data == null ? 0 : data.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView text;


        public ViewHolder(View view) {
            super(view);
            // The whole row is clickable, and the holder acts as its own listener.
            view.setOnClickListener(this);
            text = view.findViewById(R.id.tv_text);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set. getAdapterPosition gives the row's current
            // position, which counts the leading row.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
