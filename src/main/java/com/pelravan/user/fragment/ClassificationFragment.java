/*
 * Shows the category page with a search icon, a banner image and a list under swipe-to-refresh.
 * Views and listeners are set up in initViews, but the presenter is created only in lazyLoad,
 * which fetches the categories. Pulling to refresh calls the same presenter again, so a refresh
 * depends on lazyLoad having already run.
 */
package com.pelravan.user.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelravan.user.R;
import com.pelravan.user.activity.SearchActivity;
import com.pelravan.user.base.LazyFragment;
import com.pelravan.user.presenter.ClassificationPresenter;

public class ClassificationFragment extends LazyFragment {
    private ClassificationPresenter classificationPresenter;
    public RecyclerView mRecyclerView;
    public ImageView carouselView;
    public SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout fruit;
    private ImageView menu_search;

    @Override
    protected void initViews() {

        menu_search = (ImageView) mRootView.findViewById(R.id.iv_menu_search);
        carouselView = (ImageView) mRootView.findViewById(R.id.iv_classification_img);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_classification);
        initListener();
        initRefresh();
        // The false flag and the "分类" text are passed to LazyFragment's title helper.
        setTitle(false, "分类");
    }


    @Override
    protected void lazyLoad() {
        // Each call builds a new presenter around this fragment, whose public list, image and
        // refresh views it can reach.
        classificationPresenter = new ClassificationPresenter(this);
        classificationPresenter.getCla();
    }

    private void initListener() {
        // The icon is made visible here, and tapping it opens SearchActivity with no extras.
        menu_search.setVisibility(View.VISIBLE);
        menu_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the presenter created in lazyLoad; a refresh before that call would find
                // the field null.
                classificationPresenter.getCla();
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.frag_classification;
    }
}
