/*
 * Binds message rows with the sender photo, sender name, content, time and an unread dot. Row
 * clicks and long clicks are forwarded to optional listeners together with the adapter position.
 * removeItem deletes an entry from the list passed in and notifies only that position.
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
import com.pelravan.user.model.MessageBean;

import java.util.List;

/**
 * @class MessageAdapter
 * @description 消息列表的adapter
 */

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private List<MessageBean> list;
    private Context context;
    /**
     * Public fields, so callers can assign them directly as well as through the setters; holders
     * read them at click time.
     */
    public OnItemClickListener itemClickListener;
    public ItemLongClick itemLongClick;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClick {
        void ItemLongClick(View view, int position);
    }

    public MessageAdapter(List<MessageBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClick(ItemLongClick itemLongClick) {
        this.itemLongClick = itemLongClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because onBindViewHolder uses it for Glide; RecyclerView always creates a
        // holder before binding it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The photo value is loaded exactly as given, without the base prefix that the other
        // adapters add.
        Glide.with(context)
                .load(list.get(position).getMessage_source_head_photo())
                .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                .into(holder.shop_im);
        holder.msg.setText(list.get(position).getMessage_content());
        holder.theme.setText(list.get(position).getMessage_source_name());
        holder.time.setText(list.get(position).getCreate_time());

        // State 0 shows the unread dot and any other value hides it; setting both ways matters for
        // recycled holders.
        if(list.get(position).getState() == 0){
            holder.isRead.setVisibility(View.VISIBLE);
        }
        else{
            holder.isRead.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the list handed to the constructor; a position outside 0 to size-1 makes list.remove
     * throw IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        public ImageView shop_im;
        public TextView theme, msg, time;
        private ImageView isRead;

        public ViewHolder(View view) {
            super(view);
            shop_im = (ImageView) view.findViewById(R.id.shop_im);
            isRead = (ImageView) view.findViewById(R.id.isRead);
            theme = (TextView) view.findViewById(R.id.theme);
            time = (TextView) view.findViewById(R.id.time);
            msg = (TextView) view.findViewById(R.id.msg);
            // Listeners are attached once per holder and read getAdapterPosition at click time, so
            // they stay correct after removals shift the rows.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != itemLongClick) {
                itemLongClick.ItemLongClick(v, getAdapterPosition());
            }
            // Always consumes the long click, even with no listener set, so no ordinary click
            // follows it.
            return true;
        }

    }

}
