/*
 * Lays out one order's detail as a RecyclerView list: a header row with the store name and order
 * state, one row per commodity, and a closing totals row. getItemCount adds two to the commodity
 * count. getItemViewType maps position 0 to the header, the last position to the totals row and
 * every other position to a commodity row. onBindViewHolder turns a commodity position into a list
 * index by subtracting one. Every row reads from the single bean given to the constructor, so the
 * adapter keeps no per-row state of its own.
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
import com.pelravan.user.model.ChildrenOrderDetailBean;

public class ChildrenOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of every row: getItemCount and each bind read its order detail again, so they see the
     * bean's current commodity list.
     */
    private ChildrenOrderDetailBean childrenOrderDetailBean;
    private Context context;

    public ChildrenOrderDetailAdapter(ChildrenOrderDetailBean childrenOrderDetailBean, Context context) {
        this.childrenOrderDetailBean = childrenOrderDetailBean;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type codes 0, 1 and 2 are the ones getItemViewType returns, and each code inflates its
        // own row layout.
        switch (viewType) {
            case 0:
                return new OrderTitViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_title, viewGroup, false));
            case 1:
                return new OrderDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_merchandise, viewGroup, false));
            case 2:
                return new OrderTotalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_total, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int type = getItemViewType(i);
        // Commodity rows start at position 1 because the header takes position 0. With three
        // commodities, positions 1, 2 and 3 map to indices 0, 1 and 2, and position 4 is the
        // totals row. nIdx is only used in the commodity branch.
        int nIdx = i - 1;
        switch (type) {
            case 0:
                OrderTitViewHolder orderTitViewHolder = (OrderTitViewHolder) viewHolder;
                orderTitViewHolder.store_name.setText(childrenOrderDetailBean.getOrder_detail().getStore_name());
                // Appending "" turns the state into a String, so setText receives text whatever
                // type the getter returns.
                orderTitViewHolder.order_state.setText(childrenOrderDetailBean.getOrder_detail().getOrder_state() + "");
                break;
            case 1:
                OrderDetailViewHolder orderDetailViewHolder = (OrderDetailViewHolder) viewHolder;
                orderDetailViewHolder.commodity_name.setText(childrenOrderDetailBean.getOrder_detail().getCommodity_list().get(nIdx).getCommodity_name());
                orderDetailViewHolder.commodity_price.setText(childrenOrderDetailBean.getOrder_detail().getCommodity_list().get(nIdx).getCommodity_price() + "");
                // The quantity is shown with an "x" prefix, so a sum of 3 displays as "x3".
                orderDetailViewHolder.commodity_sum.setText("x" + childrenOrderDetailBean.getOrder_detail().getCommodity_list().get(nIdx).getCommodity_sum());
                // Glide loads the picture URL asynchronously into the row image and shows
                // empty_image while loading and when the load fails.
                Glide.with(context)
                        .load(childrenOrderDetailBean.getOrder_detail().getCommodity_list().get(nIdx).getCommodity_picture())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.empty_image)
                                .error(R.mipmap.empty_image))
                        .into(orderDetailViewHolder.img);
                System.out.println("pic:" + childrenOrderDetailBean.getOrder_detail().getCommodity_list().get(nIdx).getCommodity_picture());
                break;
            case 2:
                OrderTotalViewHolder orderTotalViewHolder = (OrderTotalViewHolder) viewHolder;
                orderTotalViewHolder.commodity_total_sum.setText(childrenOrderDetailBean.getOrder_detail().getCommodity_total_sum() + "");
                orderTotalViewHolder.order_price.setText("￥" + childrenOrderDetailBean.getOrder_detail().getOrder_price() + "");
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first. With an empty commodity list the count is 2, so position 0
        // is the header, position 1 is the totals row, and no commodity row is bound.
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows hold the header and the totals, so 3 commodities give 5 rows.
        return childrenOrderDetailBean.getOrder_detail().getCommodity_list().size() + 2;
    }

    public class OrderTitViewHolder extends RecyclerView.ViewHolder {
        public TextView store_name, order_state;

        public OrderTitViewHolder(@NonNull View itemView) {
            super(itemView);
            store_name = itemView.findViewById(R.id.store_name);
            order_state = itemView.findViewById(R.id.order_state);
        }
    }

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView commodity_name, commodity_price, commodity_sum;
        public ImageView img;

        public OrderDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            commodity_name = itemView.findViewById(R.id.commodity_name);
            commodity_price = itemView.findViewById(R.id.commodity_price);
            commodity_sum = itemView.findViewById(R.id.commodity_sum);
            img = itemView.findViewById(R.id.img);
        }
    }

    public class OrderTotalViewHolder extends RecyclerView.ViewHolder {
        public TextView commodity_total_sum, order_price, express_price;

        public OrderTotalViewHolder(@NonNull View itemView) {
            super(itemView);
            commodity_total_sum = itemView.findViewById(R.id.commodity_total_sum);
            order_price = itemView.findViewById(R.id.order_price);
        }
    }
}
