/*
 * Lists every product in the user's cart across all stores as one flat list, with name, line total
 * and quantity, plus add and subtract buttons on each row. Each button first sends a server
 * request. Only when the server answers with code 1 does the adapter change the local quantity or
 * remove the row, then redraw the whole list. Subtracting at quantity 1 becomes a delete, and
 * isDeleteAble blocks a second delete until the first one has been answered. Successful changes,
 * and every answered add, post message 291 to the handler given at construction.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravan.user.R;
import com.pelravan.user.model.CartBean;
import com.pelravan.user.model.CartListBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CategoryCartAdapter extends RecyclerView.Adapter<CategoryCartAdapter.ViewHolder>{
    /**
     * Keeps the grouped shop structure; mData is the flattened list built from it and is what the
     * rows show.
     */
    private CartListBean data;
    private List<CartBean> mData;
    private Context context;

    private Handler mHandler;
    //点击事件过快时只删除一个
    private boolean isDeleteAble;
    /**
     * The delete flag starts open, and setMData always installs a fresh list, even when data or
     * its shop list is null.
     */
    public CategoryCartAdapter(CartListBean data, Handler mHandler) {
        this.isDeleteAble=true;
        this.data = data;
        this.mData=null;
        this.mHandler=mHandler;
        setMData(data);
    }

    /**
     * Empties only the flat list; data keeps its shops, and the RecyclerView is not refreshed
     * here.
     */
    public void clear(){
        mData.clear();
    }


    /**
     * Returns the grouped list from the original bean. mData holds the same item objects, since
     * addAll copies references, so quantity changes show up here too, but rows removed by delete
     * remain.
     */
    public List<CartListBean.CartShopBean> getData() {
        return data.getShopping_cart_list();
    }

    public List<CartBean> getmData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_cart,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.name.setText(mData.get(position).getCommodity_name());
        // The line total is price times quantity as a double, turned into BigDecimal and rounded
        // half-up to 2 places. For example, 3.5 x 3 gives "¥10.50", and 0.1 x 3
        // (0.30000000000000004) gives "¥0.30".
        BigDecimal money=new BigDecimal(mData.get(position).getCommodity_price()*mData.get(position).getCommodity_sum());
        holder.money.setText("¥"+money.setScale(2,BigDecimal.ROUND_HALF_UP));
        holder.number.setText(String.valueOf(mData.get(position).getCommodity_sum()));
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Null data or a null shop list leaves an empty list, so getItemCount returns 0.
     */
    private void setMData(CartListBean data){

        mData=new ArrayList<>();
        if(data==null){
            return ;
        }
        if(data.getShopping_cart_list()==null){
            return ;
        }
        // Appends each shop's items in shop order, so positions run through the first shop's
        // products, then the second's, and so on.
        for(int i=0;i<data.getShopping_cart_list().size();i++){
            mData.addAll(data.getShopping_cart_list().get(i).getCommodity_list());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView add;
        public ImageView subtract;
        public TextView money;
        public TextView number;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            add = (ImageView)itemView.findViewById(R.id.iv_add);
            subtract = (ImageView)itemView.findViewById(R.id.iv_subtract);
            money = (TextView)itemView.findViewById(R.id.tv_money);
            number = (TextView)itemView.findViewById(R.id.tv_number);
            name = (TextView)itemView.findViewById(R.id.tv_category_name);
            add.setOnClickListener(this);
            subtract.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Right after a full refresh, before the next layout, the row has no position yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()){
                case R.id.iv_add:
                    add(getAdapterPosition(),mData.get(getAdapterPosition()).getId()+"");
                    break;

                case R.id.iv_subtract:
                    // Above 1 the quantity is lowered; at 1 or less the row is deleted instead,
                    // but only while no earlier delete is still waiting for an answer.
                    if(mData.get(getAdapterPosition()).getCommodity_sum()>1){
                        subtract(getAdapterPosition(),mData.get(getAdapterPosition()).getId()+"");
                        break;
                    }else{
                        //删除该商品
                        if(isDeleteAble){
                            // Closed before the request goes out, and reopened only in delete's
                            // callbacks.
                            isDeleteAble=false;
                            delete(getAdapterPosition(),mData.get(getAdapterPosition()).getId());
                        }

                    }
                    break;
            }
        }
    }
    /**
     * 增加
     */
    public void add(int position,String cartId) {
        // The row's goods, not its index: an earlier row's delete may move it before the answer.
        final CartBean cartBean=mData.get(position);
        CommonSubscriber<HttpResponse<String>> subscriber=new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                Toast.makeText(context,"失败,请重新操作",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                if(httpResponse.getCode()==1){
                    //添加成功修改数据 并更新界面
                    cartBean.setCommodity_sum(cartBean.getCommodity_sum()+1);
                    notifyDataSetChanged();
                }else{
                    Toast.makeText(context,httpResponse.getMessage(),Toast.LENGTH_SHORT).show();
                }
                Message.obtain(mHandler,291)
                        .sendToTarget();
            }
        });
        RetrofitMethod.getInstance().changeCartNumber(subscriber,cartId,mData.get(position).getCommodity_sum()+1);


    }

    /**
     * 减少
     */
    public void subtract(int position, String cartId) {
        final CartBean cartBean=mData.get(position);
        CommonSubscriber<HttpResponse<String>> subscriber=new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                Toast.makeText(context,"失败,请重新操作",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                if(httpResponse.getCode()==1){
                    //减少成功修改数据 并更新界面
                    cartBean.setCommodity_sum(cartBean.getCommodity_sum()-1);
                    notifyDataSetChanged();
                    Message.obtain(mHandler,291)
                            .sendToTarget();
                }else{
                    Toast.makeText(context,httpResponse.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
        RetrofitMethod.getInstance().changeCartNumber(subscriber,cartId,mData.get(position).getCommodity_sum()-1);
    }

    /**
     * 删除购物车中的商品
     */
    public void delete(int position, int cartId) {
        CommonSubscriber subscriber=new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                Toast.makeText(context,"失败,请重新操作",Toast.LENGTH_SHORT).show();
                isDeleteAble=true;
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                if(httpResponse.getCode()==1){
                    //删除成功更改数据 并更新界面
                    mData.remove(position);
                    notifyDataSetChanged();
                    Message.obtain(mHandler,291)
                            .sendToTarget();
                }else{
                    Toast.makeText(context,httpResponse.getMessage(),Toast.LENGTH_SHORT).show();
                }
                isDeleteAble=true;
            }
        });
        RetrofitMethod.getInstance().deleteCart(subscriber,cartId+"");
    }
    /**
     * Linear search returning the first index whose id matches, or -1 when none does.
     */
    private int getIDPosition(int id){
        for(int i=0;i<mData.size();i++){
            if(id==mData.get(i).getId()){
                return i;
            }
        }
        return -1;
    }

}
