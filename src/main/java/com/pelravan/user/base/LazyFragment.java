package com.pelravan.user.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravan.user.R;
import com.pelravan.user.dialog.LoadDialog;

/**
 * Fragment whose view is the layout attachLayoutRes names, set up in initViews, and whose data
 * is loaded by lazyLoad once, the first time the fragment is visible: as the current page of a
 * pager, or as a fragment shown with show/hide. lazyLoad always runs after initViews.
 */
public abstract class LazyFragment extends Fragment implements IBaseView {

    protected View mRootView;
    private boolean viewReady;
    private boolean loaded;
    private LoadDialog loadDialog;

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(attachLayoutRes(), container, false);
        initViews();
        viewReady = true;
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfVisible();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        // A new view is built next time, and lazyLoad fills it again.
        viewReady = false;
        loaded = false;
        super.onDestroyView();
    }

    private void loadIfVisible() {
        if (viewReady && !loaded && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            lazyLoad();
        }
    }

    /**
     * Fills the title bar in this fragment's layout: the title text, and the back button (which
     * closes the activity) shown or hidden. A click handler already on the back button is kept.
     */
    public void setTitle(boolean showBack, String title) {
        if (mRootView == null) {
            return;
        }
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View llBack = mRootView.findViewById(R.id.ll_back);
        if (llBack == null) {
            return;
        }
        if (showBack) {
            llBack.setVisibility(View.VISIBLE);
            if (!llBack.hasOnClickListeners()) {
                llBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
            }
        } else {
            llBack.setVisibility(View.GONE);
        }
    }

    /**
     * For pages that draw their own header: the hosting screen's status bar is set up as
     * BaseActivity.setTitle() does it.
     */
    public void setTitle() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitle();
        }
    }

    @Override
    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(activity);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
