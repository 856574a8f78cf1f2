/*
 * Renders a list of 40 rows that repeats a four-row order block: title, merchandise, total and
 * action button. The row kind is position % 4, reported through getItemViewType with four view
 * types. This lets the list reuse each layout only for rows of the same kind. getView inflates the
 * layout for the kind and caches its widgets in one holder class, but it binds no order data.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravan.user.R;

/**
 * 全部订单详情
 *
 */

public class AllOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;

    public AllOrderAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed count: 40 rows make ten four-row blocks.
        return 40;
    }

    @Override
    public Object getItem(int position) {
        // No backing data exists, so there is no item to return, and getItemId gives 0 for every
        // row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values getItemViewType returns, and position % 4 only yields 0
        // to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 6 gives 6 % 4 = 2, the total row; position 7 gives 3, the button row.
        return position % 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is chosen only when no view is recycled. The list recycles views by the row
        // kind getItemViewType gives, so a recycled view carries the layout its position needs.
        if (convertView == null) {
            ViewHolder0 viewHolder0 = new ViewHolder0();
            // Each case fills only the holder fields its own layout contains and leaves the rest
            // null, so a field may be read only for its own row kind.
            switch (position % 4) {
                case 0:
                    convertView = mInflater.inflate(R.layout.item_order_title, null);
                    viewHolder0.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
                    viewHolder0.order_state = (TextView) convertView.findViewById(R.id.order_state);
                    convertView.setTag(viewHolder0);
                    break;
                case 1:
                    convertView = mInflater.inflate(R.layout.item_order_merchandise, null);
                    viewHolder0.img = (ImageView) convertView.findViewById(R.id.img);
                    viewHolder0.merchandise_name = (TextView) convertView.findViewById(R.id.merchandise_name);
                    viewHolder0.discount_price = (TextView) convertView.findViewById(R.id.discount_price);
                    viewHolder0.price = (TextView) convertView.findViewById(R.id.price);
                    viewHolder0.number = (TextView) convertView.findViewById(R.id.number);
                    convertView.setTag(viewHolder0);
                    break;
                case 2:
                    convertView = mInflater.inflate(R.layout.item_order_total, null);
                    viewHolder0.number = (TextView) convertView.findViewById(R.id.number);
                    viewHolder0.money = (TextView) convertView.findViewById(R.id.money);
                    convertView.setTag(viewHolder0);
                    break;
                // Kind 3 falls to default, the row holding the overOrder area.
                default:
                    convertView = mInflater.inflate(R.layout.item_order_btn, null);
                    viewHolder0.overOrder = (RelativeLayout) convertView.findViewById(R.id.overOrder);
                    convertView.setTag(viewHolder0);
                    break;
            }
        } else {
            switch (position % 4) {
                case 0:
                    ViewHolder0 viewHolder0 = (ViewHolder0) convertView.getTag();
                    break;
                case 1:
                    ViewHolder0 viewHolder1 = (ViewHolder0) convertView.getTag();
                    break;
                case 2:
                    ViewHolder0 viewHolder2 = (ViewHolder0) convertView.getTag();
                    break;
                default:
                    ViewHolder0 viewHolder3 = (ViewHolder0) convertView.getTag();
                    break;
            }

        }
        return convertView;
    }

    /**
     * One holder serves all four layouts; number is looked up in both the merchandise and the
     * total layout.
     */
    private class ViewHolder0 {
        TextView shop_name, order_state, merchandise_name, discount_price, price, number, send_fee,
                money;
        ImageView img;
        RelativeLayout overOrder;
    }

    private class ViewHolder1 {

    }

    private class ViewHolder2 {
    }

    private class ViewHolder3 {
    }
}
