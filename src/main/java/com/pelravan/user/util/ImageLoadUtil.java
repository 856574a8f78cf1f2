package com.pelravan.user.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;

/**
 * Image loading for the data-binding classes.
 */
public class ImageLoadUtil {

    /**
     * Loads the image at url into the view, with the empty-image placeholder while loading and
     * when the url is null or fails.
     */
    public static void getInternetImage(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.empty_image)
                        .error(R.mipmap.empty_image)
                        .fallback(R.mipmap.empty_image))
                .into(imageView);
    }
}
