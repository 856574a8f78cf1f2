/*
 * Shows category products in a RecyclerView, each row with image, name, weight, price, stock and
 * store, and lets the user add one unit to the cart or open the product's store. Rows are bound
 * from a list that callers replace or extend through setData, addData and clear. A tap on the buy
 * icon sends an add-to-cart request. On success it notifies the handler given at construction and
 * flies a copy of the product image across a transparent layer on the activity's decor view, then
 * has MainActivity, when that is the host, reload its cart. Taps elsewhere on a row go to the
 * optional item listener with the row's position.
 */
package com.pelravan.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.activity.StoreActivity;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every row's root view. Taps on the buy icon and the store row
 * are caught by the holder's own listener and never reach this one.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder>implements View.OnClickListener{
    /**
     * Held by reference: clear and addData change the caller's own list, and setData swaps in a
     * new one without copying. None of these methods notify the RecyclerView, so callers must
     * refresh it themselves.
     */
    private List<CategoryGoodsDetailsBean2> list ;
    /**
     * May be null; buy checks for null before posting to it.
     */
    private Handler mHandler;
    /**
     * Taken from the parent in onCreateViewHolder, so binding, toasts and the fly animation all
     * need at least one holder to have been created. The animation layer also needs it to be an
     * Activity.
     */
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public CategoryAdapter(List<CategoryGoodsDetailsBean2> list, Handler mHandler) {
        this.list = list;
        this.mHandler = mHandler;
    }

    public void clear(){
        list.clear();
    }

    public List<CategoryGoodsDetailsBean2> getData() {
        return list;
    }

    public void addData(List<CategoryGoodsDetailsBean2> list){
        this.list.addAll(list);
    }

    public void setData(List<CategoryGoodsDetailsBean2> list){
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The tag read here is the position stored by onBindViewHolder, unboxed from Integer. With
        // no listener set, the tap is ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.item_category_detail,parent,false);
        ViewHolder holder=new ViewHolder(view);
        // Only the row root gets the adapter as listener; clickable children inside it take their
        // own taps.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Must be rewritten on every bind, because a recycled view would otherwise report its old
        // position to onClick.
        holder.itemView.setTag(position);//此处设置的是 viewholder.itemview
        CategoryGoodsDetailsBean2 goodsDetailsBean=list.get(position);
        // The placeholder image is shown while the cover loads and also when loading fails.
        Glide.with(context)
                .load(goodsDetailsBean.getCover_img_url())
                .apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image))
                .into(holder.shop_im);
        holder.stockNumber.setText("库存剩余"+goodsDetailsBean.getStock_number()+"份");
        holder.commodity_name.setText(goodsDetailsBean.getCommodity_name());
        // Weight and unit are joined with no space, e.g. weight 500 and unit "g" give "/500g".
        holder.weight.setText("/"+goodsDetailsBean.getWeight()+goodsDetailsBean.getUnit());
        // The sale price goes through Double.valueOf and StringUtil.doubleToTwo, and the yuan sign
        // is put in front.
        holder.price.setText("¥"+ StringUtil.doubleToTwo(Double.valueOf(goodsDetailsBean.getSale_price())));
        holder.shop_name.setText(goodsDetailsBean.getStore_name());
        if(holder.shop_name.getText().toString().equals("")){
            holder.shop.setVisibility(View.GONE);
        }else{
            holder.shop.setVisibility(View.VISIBLE);
        }
        // With zero stock the buy icon gets a grey background, and otherwise none; buy()
        // separately refuses any stock below 1.
        if(goodsDetailsBean.getStock_number()==0){
            //库存不足
            holder.buy.setBackgroundColor(ContextCompat.getColor(context,R.color.gray_189));
        }else{
            holder.buy.setBackground(null);
        }
        // A store_enabled of 0 shows the buy icon, and any other value shows the cannot-buy label
        // instead, so exactly one of the two is visible.
        if(goodsDetailsBean.getStore_enabled()==0){
            //可
            holder.canNotBuy.setVisibility(View.GONE);
            holder.buy.setVisibility(View.VISIBLE);
        }else{
            //不可
            holder.canNotBuy.setVisibility(View.VISIBLE);
            holder.buy.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Non-static, so it reads the adapter's list, context and handler directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView shop_im;
        public TextView commodity_name;
        public TextView shop_name;
        public TextView price;
        public ImageView buy;
        public TextView weight;
        public RelativeLayout item;
        public LinearLayout shop;
        public TextView stockNumber,canNotBuy;
        public ViewHolder(View itemView) {
            super(itemView);
            shop_im=(ImageView)itemView.findViewById(R.id.shop_im);
            commodity_name=(TextView)itemView.findViewById(R.id.commodity_name);
            shop_name=(TextView)itemView.findViewById(R.id.shop_name);
            price=(TextView)itemView.findViewById(R.id.price);
            buy=(ImageView)itemView.findViewById(R.id.buy);
            weight=(TextView)itemView.findViewById(R.id.tv_weight);
            item=(RelativeLayout)itemView.findViewById(R.id.rl_item);
            shop=(LinearLayout)itemView.findViewById(R.id.ll_shop);
            stockNumber =(TextView)itemView.findViewById(R.id.tv_stock_number);
            canNotBuy =(TextView)itemView.findViewById(R.id.tv_can_not_buy);
            // These two children use the holder's listener, which is why their taps skip the
            // adapter-level item listener.
            buy.setOnClickListener(this);
            shop.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                //加入购物车
                case R.id.buy:
                    buy(shop_im);
                    break;
                //跳转到店铺
                case R.id.ll_shop:
                    Intent intent=new Intent(context, StoreActivity.class);
                    // The row is looked up by getAdapterPosition at tap time, so the extras match
                    // the item currently shown in this holder.
                    intent.putExtra("store_id",list.get(getAdapterPosition()).getStore_id());
                    intent.putExtra("store_name",list.get(getAdapterPosition()).getStore_name());
                    intent.putExtra("",list.get(getAdapterPosition()).getCover_img_url());
                    context.startActivity(intent);
                    break;
            }
        }

        /**
         * view is the row's product image (shop_im); its window position becomes the start point
         * of the fly animation.
         */
        private void buy(final View view) {
            //如果库存不足
            if(list.get(getAdapterPosition()).getStock_number()<1){
                return ;
            }
            // Without a stored user id, no request is sent and a login prompt is shown.
            if(SPUtil.getShareString("userId").equals("")){
                Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
                return ;
            }
            // The request body carries the action name, user id, product id and a fixed quantity
            // of 1, so each tap adds exactly one unit.
            Map<String,Object> map=new HashMap<>();
            String user_id= SPUtil.getShareString("userId");
            map.put("action","commodity_add_shopping_cart");
            map.put("user_id",user_id);
            map.put("commodity_id",list.get(getAdapterPosition()).getId());
            map.put("commodity_sum",1);
            CommonSubscriber<HttpResponse<String>> subscriber=new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
                @Override
                public void onError(String msg, int code) {
                    Toast.makeText(context,"添加购物车失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse<String> httpResponse) {
                    // Only response code 1 counts as success; any other code shows nothing, and a
                    // transport failure shows the failure toast from onError.
                    if(httpResponse.getCode()==1){
                        Toast.makeText(context,"添加购物车成功",Toast.LENGTH_SHORT).show();
                        if (mHandler != null) {
                            // Posts message 291 to the handler; what that triggers is up to the
                            // handler's owner.
                            Message.obtain(mHandler, 291)
                                    .sendToTarget();
                        }
                        //设置商品图片做抛出物
                        int[] start_location = new int[2];
                        // These window coordinates become the margins of the flying copy inside
                        // the full-window layer.
                        view.getLocationInWindow(start_location);// 获取商品图片在窗口中的坐标（也就是动画开始的坐标）
                        // A new ImageView carries the same drawable, so the row's own image stays
                        // in place while the copy moves.
                        ImageView goods = new ImageView(context.getApplicationContext());
                        goods.setImageDrawable(shop_im.getDrawable());// 设置商品图片
                        setAnim(goods, start_location);// 开始执行动画

                    }
                }
            });
            // The request starts here, and the callbacks above run later through CommonSubscriber.
            RetrofitMethod.getInstance().addCart(subscriber, map);

        }

    }

    /**
     * Receives the tapped row root view and the position stored in its tag.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**  @param v  传递过来的view   */
    private void setAnim(final View v, int[] start_location) {
        // Each call adds a fresh full-window layer to the decor view before the image copy is
        // placed in it; the layer goes when the animation ends.
        final ViewGroup anim_mask_layout = createAnimLayout();     // 创建动画层
        anim_mask_layout.addView(v);//把商品图片添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location); // 设置商品图片在动画层中的位置

        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();//获取屏幕的宽和高
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        // Horizontal leg: moves at constant speed from 0 to half the screen width to the right.
        TranslateAnimation translateAnimationX=new TranslateAnimation(0,(float) (widthPixels*0.5), 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // Vertical leg: moves from 0 down by the full screen height, speeding up as it goes.
        TranslateAnimation translateAnimationY=new TranslateAnimation(0,0,0,heightPixels);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // Passing false keeps each child's own interpolator, so x grows linearly while y
        // accelerates, giving a falling arc. setDuration applies 1000 ms to both legs. On a
        // 1080x1920 screen the image ends 540 px right and 1920 px down; at 500 ms it is at x=270
        // and y=480, since the default accelerate curve is t squared.
        AnimationSet set=new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(1000);

        view.startAnimation(set);;

        //设置动画显示
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the copy once it lands, and takes its layer off the decor view (posted, as
                // the layer is being drawn). A MainActivity host then reloads its cart list; other
                // hosts get no refresh here.
                view.setVisibility(View.GONE);
                anim_mask_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) anim_mask_layout.getParent()).removeView(anim_mask_layout);
                    }
                });
                if (context instanceof MainActivity){
                    //刷新购物车页面
                    ((MainActivity)context).getCartList();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Casts the context to Activity, so the adapter must be attached to a view hierarchy
        // inside an Activity or this throws ClassCastException.
        ViewGroup rootView = (ViewGroup) ((Activity)context).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /** 将商品图片放到起始坐标处,并返回该view */
    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
        int x = location[0];
        int y = location[1];
        // The copy is 150x150 px, and its margins equal the window coordinates of the source
        // image. For example, a location of (40, 600) gives leftMargin 40 and topMargin 600, which
        // puts it exactly over the original, since the layer fills the window.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(150, 150);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
}
