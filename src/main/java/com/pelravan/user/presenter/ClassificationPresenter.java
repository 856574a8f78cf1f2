/*
 * Loads the category tree for the classification tab and builds its banner and a three-column grid
 * of categories. getCla sends a fixed action key. On success it shows the first banner image and
 * wires each grid cell to open a second-level category screen. Every outcome stops the
 * pull-to-refresh spinner.
 */
package com.pelravan.user.presenter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.activity.SecondCategoryNewActivity;
import com.pelravan.user.adapter.ClassificationAdapter;
import com.pelravan.user.fragment.ClassificationFragment;
import com.pelravan.user.model.ClassificationBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ClassificationPresenter {

    private ClassificationFragment fragment;

    private ClassificationAdapter classificationAdapter;

    public ClassificationPresenter(ClassificationFragment fragment) {
        this.fragment = fragment;
    }

    public void getCla() {

        Map<String, Object> map = new HashMap<>();
        // The only query parameter is this action key, with the value commodity_category.
        map.put("action", "commodity_category");

        CommonSubscriber<HttpResponse<ClassificationBean>> commonSubscriber=new CommonSubscriber<HttpResponse<ClassificationBean>>(new SubscriberListener<HttpResponse<ClassificationBean>>() {
            @Override
            public void onError(String msg, int code) {
                fragment.swipeRefreshLayout.setRefreshing(false);
                fragment.showToastMsg(msg);
            }

            @Override
            public void onNext(HttpResponse<ClassificationBean> response) {
                fragment.swipeRefreshLayout.setRefreshing(false);
                // Codes other than 1 show the server message and leave the grid as it was.
                if (response.getCode() == 1) {
                    // Only the first banner is shown; when there are none, the image view keeps
                    // whatever it already held.
                    if (response.getData().getBanner() != null && response.getData().getBanner().size() > 0) {
                        // The empty-image resource shows while the image loads and stays in place
                        // if the load fails.
                        Glide.with(fragment).load(response.getData().getBanner().get(0).getBanner_img_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(fragment.carouselView);
                    }
                    // Each successful reload builds a new adapter, so a pull-to-refresh replaces
                    // the whole grid.
                    classificationAdapter = new ClassificationAdapter(response.getData().getCategory());
                    fragment.mRecyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
                    fragment.mRecyclerView.setAdapter(classificationAdapter);
                    classificationAdapter.setOnItemClickListener(new ClassificationAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(fragment.getActivity(), SecondCategoryNewActivity.class);
                            // The tapped category is taken by position from the reply's category
                            // list, the same list the adapter was built from, so positions line
                            // up. It is cast to Serializable so it can travel in the intent,
                            // together with the type extra "classification".
                            intent.putExtra("category", (Serializable) response.getData().getCategory().get(position));
                            intent.putExtra("type", "classification");
                            fragment.startActivity(intent);
                        }
                    });
                } else {
                    fragment.showToastMsg(response.getMessage());
                }

            }

        });

        RetrofitMethod.getInstance().getCla(commonSubscriber,map);
    }
}
