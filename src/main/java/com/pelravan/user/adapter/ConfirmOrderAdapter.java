/*
 * Renders the order confirmation list: for each child order, a store header followed by its
 * commodity rows. The last commodity row of each store also shows a remarks field and the store's
 * goods subtotal. The constructor flattens the nested store and commodity lists into listNumber,
 * one map per row holding the row type, store index and commodity index. getItemCount,
 * getItemViewType and onBindViewHolder all index into that flat list. Remarks typed into a row are
 * written back into the child order bean of its store, so the edits live in the same list the
 * adapter was given.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.bean.PreorderBean;
import com.pelravan.user.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes, stored in each listNumber entry and returned by getItemViewType.
     */
    public static final int TYPE_STORE = 0;
    public static final int TYPE_COMMODITY = 1;
    /**
     * Set in onCreateViewHolder from the parent view, so it is null until the first holder is
     * created; the Glide call in onBindViewHolder relies on that order.
     */
    Context context;

    private List<PreorderBean.DataBean.OrderInfoBean.ChildrenOrderListBean> list;
    /**
     * One map per visible row, built once in the constructor. Stores with 2 and 1 commodities give
     * five rows: store 0, (0,0), (0,1), store 1, (1,0). Later changes to list do not change these
     * rows.
     */
    private List<Map> listNumber = new ArrayList<>();

    public ConfirmOrderAdapter(List<PreorderBean.DataBean.OrderInfoBean.ChildrenOrderListBean> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            Map<String, Integer> map = new HashMap<>();
            map.put("type", TYPE_STORE);
            map.put("store_number", i);
            // -1 marks a header row, which has no commodity.
            map.put("commodity_number", -1);
            listNumber.add(map);
            for (int j = 0; j < list.get(i).getCommodity_list().size(); j++) {
                Map<String, Integer> map1 = new HashMap<>();
                map1.put("type", TYPE_COMMODITY);
                map1.put("store_number", i);
                map1.put("commodity_number", j);
                listNumber.add(map1);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        switch (viewType) {
            case TYPE_STORE:
                return new StoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_title, viewGroup, false));
            case TYPE_COMMODITY:
                return new CommodityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lanzi_merchandise, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The raw Map type returns each value as an Object, which the cast unboxes back to an int.
        int type = (int) listNumber.get(i).get("type");
        int store_number = (int) listNumber.get(i).get("store_number");
        int commodity_number = (int) listNumber.get(i).get("commodity_number");


        switch (type) {
            case TYPE_STORE:
                StoreViewHolder storeViewHolder = (StoreViewHolder) viewHolder;
                storeViewHolder.store_name.setText(list.get(store_number).getStore_name());
                // The header layout also carries an order state label, which is hidden on this
                // screen.
                storeViewHolder.order_state.setVisibility(View.GONE);
                break;
            case TYPE_COMMODITY:

                List<PreorderBean.DataBean.OrderInfoBean.ChildrenOrderListBean.CommodityListBean> commodity_list = list.get(store_number).getCommodity_list();
                PreorderBean.DataBean.OrderInfoBean.ChildrenOrderListBean.CommodityListBean commodityListBean = commodity_list.get(commodity_number);

                // Only a store's last commodity shows the remarks field and the subtotal. Every
                // other commodity row hides them, which also resets a recycled holder that last
                // showed a final row.
                if (commodity_number == commodity_list.size() - 1) {
                    CommodityViewHolder holder = (CommodityViewHolder) viewHolder;
                    holder.ll_marks.setVisibility(View.VISIBLE);
                    holder.ll_goods_price.setVisibility(View.VISIBLE);
                    double all_goods_price = 0;
                    for (PreorderBean.DataBean.OrderInfoBean.ChildrenOrderListBean.CommodityListBean commodityListBean1 : commodity_list) {
                        // The subtotal sums quantity times sale price over the store's
                        // commodities; for example 2 × 3.5 + 1 × 4.0 gives 11.0, which is then
                        // passed to StringUtil.doubleToTwo for display.
                        all_goods_price += (commodityListBean1.getCommodity_sum() * commodityListBean1.getSale_price());
                    }
                    holder.tv_all_goods_price.setText(StringUtil.doubleToTwo(all_goods_price));

                } else {
                    CommodityViewHolder holder = (CommodityViewHolder) viewHolder;
                    holder.ll_marks.setVisibility(View.GONE);
                    holder.ll_goods_price.setVisibility(View.GONE);
                }

                CommodityViewHolder commodityViewHolder = (CommodityViewHolder) viewHolder;
                commodityViewHolder.commodity_name.setText(commodityListBean.getCommodity_name());
                commodityViewHolder.weight.setText(commodityListBean.getWeight());
                commodityViewHolder.sale_price.setText("¥" + commodityListBean.getSale_price());
                commodityViewHolder.commodity_sum.setText("" + commodityListBean.getCommodity_sum());
                // The watcher of an earlier bind is taken off before this bind's is added, so a
                // recycled holder writes remarks only into the store it now shows.
                commodityViewHolder.et_marks.removeTextChangedListener(commodityViewHolder.marksWatcher);
                commodityViewHolder.et_marks.addTextChangedListener(commodityViewHolder.marksWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // store_number is captured from this bind. Each change replaces the
                        // store's whole remark with the field's full current text.
                        list.get(store_number).getChildren_order_info().setOrder_remarks(s.toString());
                    }
                });
                Glide.with(context)
                        .load(commodityListBean.getCommodity_picture())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.empty_image)
                                .error(R.mipmap.empty_image))
                        .into(commodityViewHolder.m_img);
                // The per-commodity button in this row layout is hidden on the confirmation
                // screen.
                commodityViewHolder.btn.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (int) listNumber.get(position).get("type");
    }

    @Override
    public int getItemCount() {
        return listNumber.size();
    }

    public int getCoCount() {
        int nCount = 0;
        for (int i = 0; i < list.size(); i++) {
            nCount += list.get(i).getCommodity_list().size();
        }
        return listNumber.size();
    }


    public class StoreViewHolder extends RecyclerView.ViewHolder {
        public TextView store_name, order_state;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            store_name = itemView.findViewById(R.id.store_name);
            order_state = itemView.findViewById(R.id.order_state);
        }
    }

    public class CommodityViewHolder extends RecyclerView.ViewHolder {
        public TextView commodity_name, weight, sale_price, tv_all_goods_price, commodity_sum;
        public LinearLayout btn, ll_marks, ll_goods_price;
        public ImageView m_img;
        public EditText et_marks;
        /**
         * Holds the listener added by the last bind so the next bind can remove it first.
         */
        public TextWatcher marksWatcher;

        public CommodityViewHolder(@NonNull View itemView) {
            super(itemView);
            m_img = itemView.findViewById(R.id.m_img);
            commodity_name = itemView.findViewById(R.id.commodity_name);
            commodity_sum = itemView.findViewById(R.id.commodity_sum);
            weight = itemView.findViewById(R.id.weight);
            sale_price = itemView.findViewById(R.id.sale_price);
            btn = itemView.findViewById(R.id.btn);
            tv_all_goods_price = itemView.findViewById(R.id.tv_all_goods_price);
            et_marks = itemView.findViewById(R.id.et_marks);
            ll_marks = itemView.findViewById(R.id.ll_marks);
            ll_goods_price = itemView.findViewById(R.id.ll_goods_price);
        }
    }
}
