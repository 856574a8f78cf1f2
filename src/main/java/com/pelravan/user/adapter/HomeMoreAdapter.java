package com.pelravan.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.model.CategoryGoodsDetailsBean2;
import com.pelravan.user.util.SPUtil;

import java.util.List;

/**
 * 首页商品列表: the home page's goods feed. The rows are the category goods rows (picture, price,
 * stock, store, add to cart); a tap on a row opens the goods detail page.
 */
public class HomeMoreAdapter extends CategoryAdapter {

    public HomeMoreAdapter(final List<CategoryGoodsDetailsBean2> list) {
        // No handler: the home page has no cart panel to reload; the cart tab badge is reloaded
        // by CategoryAdapter itself when the host is MainActivity.
        super(list, null);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Context context = view.getContext();
                CategoryGoodsDetailsBean2 goods = getData().get(position);
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("url", String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), goods.getId()));
                intent.putExtra("id", goods.getId());
                context.startActivity(intent);
            }
        });
    }
}
