/*
 * Shows balance-change records in a list, one row per record, and reuses row views through a
 * holder stored on each view's tag. getCount sets how many rows the list asks for. getView then
 * reads the record at that same index from the list given to the constructor.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.model.BalanceDetailBean;

import java.util.List;

public class PaymentDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<BalanceDetailBean> list;
    private LayoutInflater mInflater;

    public PaymentDetailsAdapter(Context context, List<BalanceDetailBean> list){
        this.context=context;
        this.list=list;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for any row.
        return list==null?0:list.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle. Its four text views are looked
        // up once and kept in the holder on the view's tag, so a recycled view hands the same
        // holder back.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_pay_details, null);
            holder.way = (TextView) view.findViewById(R.id.way);
            holder.date=(TextView) view.findViewById(R.id.date);
            holder.balance=(TextView) view.findViewById(R.id.balance);
            holder.add=(TextView) view.findViewById(R.id.add);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.way.setText(list.get(position).getDescription());
        holder.date.setText(list.get(position).getCreate_time());
        // The current balance is shown after a fixed label prefix.
        holder.balance.setText("余额:"+list.get(position).getCurrent_balance());
        // Type 1 puts a plus sign before the amount and every other type a minus sign, e.g. type 1
        // with amount 20 shows +20 and type 2 shows -20.
        holder.add.setText((list.get(position).getType() == 1 ? "+" : "-") +list.get(position).getAmount() );
        return view;
    }
    private class ViewHolder {
        TextView way;
        TextView date;
        TextView balance;
        TextView add;
    }
}
