package com.pelravan.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravan.user.BR;
import com.pelravan.user.model.OrderGoodsBean;

/**
 * Binds an OrderGoodsBean to the header row of one store's part of a child order: the store name
 * and the order state text. A click on the row is handled by OrderAdapter (it opens the store).
 */
public class ItemOrderHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView storeName;
    @NonNull
    public final android.widget.TextView orderState;
    // variables
    @Nullable
    private OrderGoodsBean mItemOrder;

    public ItemOrderHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three tagged views, indices 0 to 2: the root, the store name and the state.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.storeName = (android.widget.TextView) bindings[1];
        this.storeName.setTag(null);
        this.orderState = (android.widget.TextView) bindings[2];
        this.orderState.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind, so the first pass runs even before
                // setItemOrder is called.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only itemOrder is accepted; others are reported as not set.
            if (BR.itemOrder == variableId) {
                setItemOrder((OrderGoodsBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItemOrder(@Nullable OrderGoodsBean ItemOrder) {
        this.mItemOrder = ItemOrder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemOrder);
        super.requestRebind();
    }
    @Nullable
    public OrderGoodsBean getItemOrder() {
        return mItemOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemOrderStoreName = null;
        java.lang.String itemOrderOrderState = null;
        com.pelravan.user.model.OrderGoodsBean itemOrder = mItemOrder;

        // With a null bean both texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (itemOrder != null) {
                    // read itemOrder.store_name
                    itemOrderStoreName = itemOrder.getStore_name();
                    // read itemOrder.getOrderState(): "待支付", "待配送", "待签收", "已完成" or "关闭"
                    itemOrderOrderState = itemOrder.getOrderState();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeName, itemOrderStoreName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderState, itemOrderOrderState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemOrder
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ItemOrderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOrderHeaderBinding>inflate(inflater, com.pelravan.user.R.layout.item_order_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.pelravan.user.R.layout.item_order_header, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrderHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderHeaderBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout is rejected before the constructor's casts.
        if (!"layout/item_order_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderHeaderBinding(bindingComponent, view);
    }
}
