/*
 * Fills one order-line row from an OrderGoodsBean. The goods picture goes to the ImageView through
 * ImageLoadUtil.getInternetImage and the name goes to one TextView. The price and quantity go to
 * two more TextViews after being turned into display strings. setItemOrder stores the bean, sets
 * dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2; executeBindings takes and
 * clears those bits under the instance lock before reading the bean and writing all four views.
 * The public view fields let callers reach the row's widgets directly, and the static inflate and
 * bind methods build an instance from the item_order_content layout.
 */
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

public class ItemOrderContentBinding extends ViewDataBinding {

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
    public final android.widget.TextView discountPrice;
    @NonNull
    public final android.widget.ImageView img;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView merchandiseName;
    @NonNull
    public final android.widget.TextView number;
    // variables
    @Nullable
    private OrderGoodsBean mItemOrder;

    public ItemOrderContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five tagged views come back in the layout's order: 0 is the root RelativeLayout, 1 the
        // image, 2 the name, 3 the price and 4 the quantity. Each cast below depends on that
        // index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.discountPrice = (android.widget.TextView) bindings[3];
        this.discountPrice.setTag(null);
        this.img = (android.widget.ImageView) bindings[1];
        this.img.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.merchandiseName = (android.widget.TextView) bindings[2];
        this.merchandiseName.setTag(null);
        this.number = (android.widget.TextView) bindings[4];
        this.number.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the views are filled without an explicit call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Either bit in 0x3 makes executeBindings refresh every view, so assignment
                // instead of OR is enough.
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
        // Any other id returns false so callers can tell the value was not taken.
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
            // The bit is set before requestRebind so the scheduled pass sees that the bean
            // changed.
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
        // Nothing observable is tracked, so changing the bean's contents after binding does not
        // refresh the row; the row only updates when setItemOrder or invalidateAll is called
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means a concurrent setter sets a new
            // bit and triggers its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemOrderCommoditySum = 0;
        java.lang.String itemOrderCommodityPicture = null;
        double itemOrderCommodityPrice = 0;
        java.lang.String itemOrderCommodityName = null;
        java.lang.String javaLangStringItemOrderCommoditySumXXX = null;
        java.lang.String javaLangStringItemOrderCommodityPrice = null;
        com.pelravan.user.model.OrderGoodsBean itemOrder = mItemOrder;

        if ((dirtyFlags & 0x3L) != 0) {
                // On a null bean the numbers keep their zero defaults and the strings stay null,
                // so the row shows "x0" and "¥0.0", no name, and a null picture path.
                if (itemOrder != null) {
                    // read itemOrder.commodity_sum
                    itemOrderCommoditySum = itemOrder.getCommodity_sum();
                    // read itemOrder.commodity_picture
                    itemOrderCommodityPicture = itemOrder.getCommodity_picture();
                    // read itemOrder.commodity_price
                    itemOrderCommodityPrice = itemOrder.getCommodity_price();
                    // read itemOrder.commodity_name
                    itemOrderCommodityName = itemOrder.getCommodity_name();
                }


                // read ("x") + (itemOrder.commodity_sum)
                javaLangStringItemOrderCommoditySumXXX = "x" + itemOrderCommoditySum;


                // read ("¥") + (itemOrder.commodity_price)
                javaLangStringItemOrderCommodityPrice = "¥" + itemOrderCommodityPrice;
        }
        // All four views are written together whenever either bit was pending. For example,
        // commodity_sum 3 and commodity_price 12.5 show as "x3" and "¥12.5". The double uses
        // Java's default string form, so a price of 12.0 shows as "¥12.0".
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountPrice, javaLangStringItemOrderCommodityPrice);
            // The image load is handed whatever path the bean holds, null included.
            com.pelravan.user.util.ImageLoadUtil.getInternetImage(this.img, itemOrderCommodityPicture);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.merchandiseName, itemOrderCommodityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.number, javaLangStringItemOrderCommoditySumXXX);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemOrder
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ItemOrderContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, 
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOrderContentBinding>inflate(inflater, com.pelravan.user.R.layout.item_order_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderContentBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the root
        // tag.
        return bind(inflater.inflate(com.pelravan.user.R.layout.item_order_content, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrderContentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderContentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_order_content carries this tag, so any other view fails here with
        // a RuntimeException before the constructor's casts run.
        if (!"layout/item_order_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderContentBinding(bindingComponent, view);
    }
}
