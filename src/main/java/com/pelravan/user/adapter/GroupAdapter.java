/*
 * Shows first-level categories as checkable headers, each with a nested list of second-level
 * categories supplied by ChildAdapter, and keeps at most one header expanded. When the user checks
 * a header, its position is recorded in map, every row is rebound, and a message with what 0 and
 * arg1 set to the position is sent to the handler given at construction. The index passed in
 * selects the header checked on first load, and that header's id is stored in SPUtil.CategoryId.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelravan.user.R;
import com.pelravan.user.model.CategoryBean;
import com.pelravan.user.util.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

    private List<CategoryBean> list;
    private Handler handler;
    private Context context;
    /**
     * Overwritten on every bind, so it refers to the adapter of the row bound most recently.
     */
    private ChildAdapter childAdapter;
    /**
     * Holds only the expanded position; it is cleared before each put, so its size is 0 or 1.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * True while onBindViewHolder changes checkbox states itself, so those programmatic changes
     * don't trigger a rebind or a handler message.
     */
    private boolean onBind;
    /**
     * 是否初始化加载
     */
    private boolean first = true;
    private int index;// 判断一级类目点击的位置

    public GroupAdapter(List<CategoryBean> list, Handler handler, int index) {
        this.list = list;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // ChildAdapter receives the group position along with the second-level list and the
        // handler.
        childAdapter = new ChildAdapter(list.get(position).getSec_categorys(),
                handler, position);
        holder.checkBox.setText(list.get(position).getCategory_name());

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(childAdapter);

        // The listener is replaced before any setChecked call below, so a recycled holder reports
        // its new position. Because onBind is already true when those calls happen, they only
        // update first and map.
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // Unchecking leaves map unchanged, so after the rebind the same header is
                        // checked and expanded again; a header collapses only when another one is
                        // selected.
                        if (isChecked) {
                            first = false;
                            map.clear();
                            map.put(position, true);
                        }

                        // Reached only for user taps: all rows are rebound to show the new
                        // expansion, then the handler is told the position.
                        if (onBind == false) {
                            notifyDataSetChanged();
                            System.out.println("position" + position);
                            Message msg = Message.obtain(handler, 0,
                                    position, 0);
                            msg.sendToTarget();

                        }

                    }
                });
        onBind = true;
        // The initial selection runs at most once, because first is cleared here or by the
        // listener. If index matches no position, nothing is preselected until the user checks a
        // header.
        if (first && index == position) {
            SPUtil.CategoryId = list.get(position).getId();
            holder.checkBox.setChecked(true);
            first = false;
        }

        // Both branches set the check state, visibility and colours, so a recycled holder never
        // keeps the previous row's expanded look.
        if (map != null && map.containsKey(position)) {
            holder.checkBox.setChecked(true);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.checkBox.setBackgroundColor(ContextCompat.getColor(context, R.color.app_green));
            holder.checkBox.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.checkBox.setChecked(false);
            holder.recyclerView.setVisibility(View.GONE);
            holder.checkBox.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.checkBox.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        onBind = false;

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.cb_group);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_child);
        }

    }

}
