/*
 * Shows the second-level categories of one group as a column of check boxes, with at most one
 * marked selected. The selection lives in map, keyed by position. A user check replaces it,
 * redraws every row and posts a message to the handler with what 1, arg1 the groupIndex given at
 * construction and arg2 the row position. onBind is raised around the setChecked calls in
 * onBindViewHolder, so these redraws post no message and trigger no further refresh.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelravan.user.R;
import com.pelravan.user.model.SecCategoryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder>{
    private List<SecCategoryBean> list;
    private Handler handler;
    private Context context;
    private int groupIndex;
    public ChildAdapter(List<SecCategoryBean> list, Handler handler, int groupIndex) {
        this.list = list;
        this.handler = handler;
        this.groupIndex = groupIndex;
    }
    /**
     * After any check it holds at most one entry, and empty means nothing is selected. Unchecking
     * by hand leaves the entry in place, so the next rebind checks that row again.
     */
    private Map<Integer,Boolean> map=new HashMap<>();
    //防止 设置选中项时 回调结果（防止出现item跳转到设置选中项首项）
    private boolean onBind;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.item_child,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置分类名称
        holder.checkBox.setText(list.get(position).getCategory_name());
        // A new listener is set on each bind so it captures this row's position. It is set before
        // setChecked, so changes made during binding pass through it and are silenced by onBind.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //如果当前点击选中时，清除其他选中项，只保留当前项
                if(isChecked){
                    map.clear();
                    map.put(position,true);
                }
                if(!onBind){
                    //非绑定时的点击 更新界面并通知选中项
                    notifyDataSetChanged();
                    System.out.println("position"+position);
                    Message.obtain(handler, 1, groupIndex, position)
                            .sendToTarget();
                }
            }


        });
        // Must be true across both setChecked branches and false again afterwards, or later user
        // taps would stop posting messages.
        onBind=true;
        if(map!=null&&map.containsKey(position)){
            holder.checkBox.setChecked(true);
            holder.checkBox.setBackgroundColor(ContextCompat.getColor(context,R.color.text_line_220));
            holder.checkBox.setTextColor(ContextCompat.getColor(context,R.color.text_black_51));
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            holder.checkBox.setTextColor(ContextCompat.getColor(context,R.color.hint_153));
        }
        onBind = false;

    }

    @Override
    public int getItemCount() {
        // Expects a non-null list; unlike the other adapters, there is no null check here.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            checkBox=(CheckBox)itemView.findViewById(R.id.cb_child);
        }
    }


}
