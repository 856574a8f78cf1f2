/*
 * Supplies the home-screen banner pages to CarouselView. The constructor filters the banner list
 * in place, dropping entries that cannot be shown. getView builds one image page per banner and
 * loads its picture with Glide. On tap, it notifies the optional item listener and then opens the
 * target chosen by the banner's jump type.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.activity.WebViewActivity;
import com.pelravan.user.model.AppHomeBean;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.view.CarouselView;

import java.util.List;

public class CVAdapter implements CarouselView.Adapter {
    private Context context;
    private List<AppHomeBean.BannerBean> list;
    AppHomeBean appHomeBean = new AppHomeBean();
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public CVAdapter(Context context, List<AppHomeBean.BannerBean> list) {
        this.context = context;
        this.list = setList(list);
    }

    @Override
    public View getView(final int position) {
        View convertView = View.inflate(context, R.layout.item, null);
        final ImageView iv = (ImageView) convertView.findViewById(R.id.image);
        // An empty list gets the inflated page with no image and no click handler.
        if (list.size() == 0) {
            return convertView;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.empty_image)
                .error(R.mipmap.empty_image);

        Glide.with(context).load(list.get(position).getBanner_img_url()).apply(options).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener runs first and cannot stop the navigation below.
                    itemClickListener.onItemClick(v, position);
                }
                // Jump type 2 switches MainActivity to a category by sort order, so the context
                // must be a MainActivity. Type 1 opens the goods detail page for type_id. Any
                // other type, 0 included, opens type_url in a WebView; negative types never reach
                // here because setList removed them.
                switch (list.get(position).getJump_type()) {
                    case 2://标签
                        ((MainActivity) context).selectClassify2(list.get(position).getSort_order());
                        break;
                    case 1://商品
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("url", String.format("http://www.market.example/marketApp/inset/index.html?china_id=%s&commodity_id=%s", SPUtil.getShareString(SPUtil.ChinaId), list.get(position).getType_id()));
                        intent.putExtra("id", list.get(position).getType_id());
                        context.startActivity(intent);
                        break;
                    default://跳转webView
                        Intent Intent1 = new Intent(context, WebViewActivity.class);
                        Intent1.putExtra("url", list.get(position).getType_url());
                        context.startActivity(Intent1);
                        break;
                }
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public boolean isEmpty() {
        // Reports not empty even with no banners; only getCount shows that the list is empty.
        return false;
    }

    private List<AppHomeBean.BannerBean> setList(List<AppHomeBean.BannerBean> list) {
        // Removes banners that lack an image URL or have a negative jump type, editing the
        // caller's own list. The i-- steps back after each removal so the element that shifts into
        // slot i is checked too. For [bad, bad, good], index 0 is removed twice and only good
        // remains.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBanner_img_url() == null || list.get(i).getJump_type() < 0) {
                list.remove(i);
                i--;
            }
        }
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
