/*
 * Binds recipe step rows with a step counter, the step text and a step image loaded through Glide.
 */
package com.pelravan.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelravan.user.R;
import com.pelravan.user.bean.EatStepBean;

import java.util.List;

/**
 * @class  EatStepAdapter
 * @description 吃啥的adapter   步骤列表
 */

public class EatStepAdapter extends BaseQuickAdapter<EatStepBean,BaseViewHolder> {


    public EatStepAdapter(int layoutResId, @Nullable List<EatStepBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EatStepBean item) {
        // The total shown is getItemCount() minus one, and the current value is the holder's
        // layout position. With six items, the row at position 3 reads "步骤3/5".
        holder.setText(R.id.tv_step, String.format("步骤%s/%s", holder.getLayoutPosition(), (getItemCount() - 1)));
        holder.setText(R.id.tv_step_detail,item.getName());

        final ImageView iv_step_img = holder.getView(R.id.iv_step_img);
        // The image path is appended to the fixed base prefix; empty_image stands in while loading
        // or when the load fails.
        Glide.with(mContext).load("https://images.example/"+item.getImg()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(iv_step_img);
    }
}
