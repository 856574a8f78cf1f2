/*
 * Binds the fragment_order layout to an OrderVM, exposing its swipe-refresh root and the
 * RecyclerView inside it. The constructor looks up both views, and the inflate and bind factories
 * check the root tag before building it. Setting the view model only stores it, and
 * executeBindings only clears the dirty flags, so no view is updated from the model here.
 */
package com.pelravan.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.viewmodel.OrderVM;

public class OrderView extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The RecyclerView has no binding tag, so it is found by id in slot 1; the root takes slot
        // 0.
        sViewsWithIds.put(R.id.list_order, 1);
    }

    // views
    @NonNull
    public final RecyclerView listOrder;
    @NonNull
    public final SHSwipeRefreshLayout srlOrder;
    // variables
    @Nullable
    private OrderVM mIOrderView;
    // runtime
    private long mDirtyFlags = -1L;

    public OrderView(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observables, so onFieldChange never receives a callback to route.
        super(bindingComponent, root, 0);
        // Two slots: the tagged root and the list found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listOrder = (RecyclerView) bindings[1];
        this.srlOrder = (SHSwipeRefreshLayout) bindings[0];
        this.srlOrder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value is enough, since executeBindings clears the flags without testing
            // bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.iOrderView == variableId) {
            setIOrderView((OrderVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without setting dirty flags or requesting a rebind, because nothing in
     * executeBindings reads it.
     */
    public void setIOrderView(@Nullable OrderVM IOrderView) {
        this.mIOrderView = IOrderView;
    }
    @Nullable
    public OrderVM getIOrderView() {
        return mIOrderView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock so hasPendingBindings returns false afterwards; no view
        // is changed.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static OrderView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<OrderView>inflate(inflater, com.pelravan.user.R.layout.fragment_order, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OrderView inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderView inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.pelravan.user.R.layout.fragment_order, null, false), bindingComponent);
    }
    @NonNull
    public static OrderView bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderView bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from fragment_order, because the two fixed slots only fit
        // that layout.
        if (!"layout/fragment_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderView(bindingComponent, view);
    }
}
