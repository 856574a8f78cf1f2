/*
 * Feeds a CarouselView the pictures of one commodity. Each page inflates the shared item layout,
 * and Glide loads that PictureBean's URL into it with empty_image as placeholder and error image.
 * getCount guards against a null list, while getView and clear expect a list to be present.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.model.PictureBean;
import com.pelravan.user.view.CarouselView;

import java.util.List;

public class CommodityDetailCVAdapter implements CarouselView.Adapter {
    private List<PictureBean> list;
    private Context context;

    public CommodityDetailCVAdapter(Context context, List<PictureBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position) {
        View view = View.inflate(context, R.layout.item, null);
        ImageView mImageView = view.findViewById(R.id.image);
        Glide.with(context)
                .load(list.get(position).getPicture_url())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.empty_image)
                        .error(R.mipmap.empty_image))
                .into(mImageView);
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the carousel requests no views.
        return list == null ? 0 : list.size();
    }

    @Override
    public void clear() {
        // The list is the one passed to the constructor, so clearing it in place also empties the
        // caller's list.
        list.clear();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
