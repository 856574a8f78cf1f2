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
 * Binds an OrderGoodsBean to the footer row of one store's part of a child order: the goods count
 * text, the price and an evaluate button, shown only for a completed order not yet appraised,
 * whose click goes to the bean's goEvaluate. A click elsewhere on the row is handled by
 * OrderAdapter (it dials the store).
 */
public class ItemOrderFooterBinding extends ViewDataBinding {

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
    public final android.widget.TextView numberText;
    @NonNull
    public final android.widget.TextView priceDescribe;
    @NonNull
    public final android.widget.TextView evaluate;
    // variables
    @Nullable
    private OrderGoodsBean mItemOrder;
    /**
     * One listener instance is reused across rebinds; setValue swaps the bean it forwards to.
     */
    private OnClickListenerImpl mItemOrderGoEvaluateAndroidViewViewOnClickListener;

    public ItemOrderFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four tagged views, indices 0 to 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.numberText = (android.widget.TextView) bindings[1];
        this.numberText.setTag(null);
        this.priceDescribe = (android.widget.TextView) bindings[2];
        this.priceDescribe.setTag(null);
        this.evaluate = (android.widget.TextView) bindings[3];
        this.evaluate.setTag(null);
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
        java.lang.String itemOrderNumberText = null;
        java.lang.String itemOrderPriceDescribe = null;
        boolean itemOrderShowEvaluateButton = false;
        int itemOrderShowEvaluateButtonViewVISIBLEViewGONE = 0;
        com.pelravan.user.model.OrderGoodsBean itemOrder = mItemOrder;
        OnClickListenerImpl itemOrderGoEvaluateAndroidViewViewOnClickListener = null;

        // With a null bean the texts are cleared, the button is hidden and has no listener.
        if ((dirtyFlags & 0x3L) != 0) {
                if (itemOrder != null) {
                    // read itemOrder.getNumberText(): "共N件商品 合计 "
                    itemOrderNumberText = itemOrder.getNumberText();
                    // read itemOrder.getPriceDescribe(): "¥" + order_price
                    itemOrderPriceDescribe = itemOrder.getPriceDescribe();
                    // read itemOrder.showEvaluateButton()
                    itemOrderShowEvaluateButton = itemOrder.showEvaluateButton();
                    // read itemOrder::goEvaluate
                    if (mItemOrderGoEvaluateAndroidViewViewOnClickListener == null) {
                        mItemOrderGoEvaluateAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    itemOrderGoEvaluateAndroidViewViewOnClickListener = mItemOrderGoEvaluateAndroidViewViewOnClickListener.setValue(itemOrder);
                }
                itemOrderShowEvaluateButtonViewVISIBLEViewGONE = itemOrderShowEvaluateButton ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.numberText, itemOrderNumberText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceDescribe, itemOrderPriceDescribe);
            this.evaluate.setOnClickListener(itemOrderGoEvaluateAndroidViewViewOnClickListener);
            this.evaluate.setVisibility(itemOrderShowEvaluateButtonViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemOrder
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private OrderGoodsBean value;
        public OnClickListenerImpl setValue(OrderGoodsBean value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.goEvaluate(view);
        }
    }
    @NonNull
    public static ItemOrderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOrderFooterBinding>inflate(inflater, com.pelravan.user.R.layout.item_order_footer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderFooterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.pelravan.user.R.layout.item_order_footer, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrderFooterBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderFooterBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout is rejected before the constructor's casts.
        if (!"layout/item_order_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderFooterBinding(bindingComponent, view);
    }
}
