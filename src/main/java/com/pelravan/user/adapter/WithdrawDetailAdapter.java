/*
 * Shows withdrawal records in a RecyclerView, one row per record, filled in onBindViewHolder from
 * the bean at that position. The adapter holds the caller's list by reference: setData swaps it,
 * while addData and clear change it in place. getAccountType and getState turn the record's codes
 * into the row's labels. The ViewHolder looks its five text views up once, so binding only sets
 * text and visibility.
 */
package com.pelravan.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.model.WithdrawDetailBean;

import java.util.List;

/**
 * 提现明细: one row per withdrawal with its amount, account, state and times. Like the goods list
 * adapters, setData, addData and clear change the list without notifying; callers refresh.
 */
public class WithdrawDetailAdapter extends RecyclerView.Adapter<WithdrawDetailAdapter.ViewHolder> {

    private List<WithdrawDetailBean> list;

    public WithdrawDetailAdapter(List<WithdrawDetailBean> list) {
        this.list = list;
    }

    public void setData(List<WithdrawDetailBean> list) {
        this.list = list;
    }

    public void addData(List<WithdrawDetailBean> list) {
        // Appends into the held list, so the constructor or setData must have supplied a non-null
        // list that can be changed.
        this.list.addAll(list);
    }

    public void clear() {
        list.clear();
    }

    public List<WithdrawDetailBean> getData() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WithdrawDetailBean bean = list.get(position);
        // The amount text is shown as received, with a minus sign in front, e.g. "100.00" becomes
        // "-100.00".
        holder.amount.setText("-" + bean.getAmount());
        // Type label, name and number are joined by single spaces; an unknown type gives an empty
        // label, so the line then starts with a space.
        holder.account.setText(getAccountType(bean.getAccount_type()) + " " + bean.getAccount_name() + " " + bean.getAccount_number());
        holder.state.setText(getState(bean.getState()));
        holder.createTime.setText("申请时间: " + bean.getCreate_time());
        // A withdrawal that has not been reviewed yet has no review time.
        if (TextUtils.isEmpty(bean.getReview_time())) {
            // GONE lets the row shrink. The else branch must set VISIBLE again, because a recycled
            // holder may still carry GONE from an earlier row.
            holder.reviewTime.setVisibility(View.GONE);
        } else {
            holder.reviewTime.setVisibility(View.VISIBLE);
            holder.reviewTime.setText("审核时间: " + bean.getReview_time());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return list == null ? 0 : list.size();
    }

    /**
     * The account types the withdraw screen sends: "1" for Alipay, "3" for a bank card.
     */
    private String getAccountType(String accountType) {
        if ("1".equals(accountType)) {
            return "支付宝";
        } else if ("3".equals(accountType)) {
            return "银行卡";
        }
        // Any other code, including null, gets an empty label.
        return "";
    }

    /**
     * 0 is a request waiting for review; 1 paid out; 2 refused.
     */
    private String getState(int state) {
        switch (state) {
            case 0:
                return "审核中";
            case 1:
                return "已到账";
            case 2:
                return "未通过";
            default:
                // States other than 0, 1 and 2 show no text.
                return "";
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView amount;
        public TextView account;
        public TextView state;
        public TextView createTime;
        public TextView reviewTime;

        public ViewHolder(View itemView) {
            super(itemView);
            amount = (TextView) itemView.findViewById(R.id.tv_withdraw_amount);
            account = (TextView) itemView.findViewById(R.id.tv_withdraw_account);
            state = (TextView) itemView.findViewById(R.id.tv_withdraw_state);
            createTime = (TextView) itemView.findViewById(R.id.tv_withdraw_create_time);
            reviewTime = (TextView) itemView.findViewById(R.id.tv_withdraw_review_time);
        }
    }
}
