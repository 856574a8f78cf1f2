/*
 * Supplies banner images to a CarouselView. Each page is a freshly inflated item layout whose
 * image view Glide fills from the banner's image URL, with empty_image as placeholder and error
 * image. The list can be swapped with setData, and getCount treats a null list as zero pages.
 */
package com.pelravan.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.model.ClassificationBean;
import com.pelravan.user.view.CarouselView;

import java.util.List;

public class ClassificationCVAdapter implements CarouselView.Adapter {
    private List<ClassificationBean.BannerBean> list;
    private Context context;

    public ClassificationCVAdapter(Context context, List<ClassificationBean.BannerBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position) {
        // A new view is inflated on every call, with no parent and no reuse of earlier pages.
        View view = View.inflate(context, R.layout.item, null);
        ImageView mImageView = view.findViewById(R.id.image);
        Glide.with(context)
                .load(list.get(position).getBanner_img_url())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.empty_image)
                        .error(R.mipmap.empty_image))
                .into(mImageView);
        return view;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void clear() {
        // The adapter holds the caller's list reference directly, so this empties the caller's
        // list as well.
        list.clear();
    }

    /**
     * This only replaces the reference; nothing here notifies the carousel of the change.
     */
    public void setData(List<ClassificationBean.BannerBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
