/*
 * Binds one CartBean to a row whose root LinearLayout holds a single CheckBox. The box shows the
 * bean's store name as its text and its checked flag as its state, and it forwards clicks to the
 * bean's checkedChanged(view). setItemCart (or setVariable) stores the bean, raises dirty bit 0x1
 * and asks for a rebind, while invalidateAll raises bit 0x2 instead. executeBindings later takes
 * and clears the flags under the instance lock, reads the bean once and pushes the values onto the
 * CheckBox. The static inflate and bind methods build an instance from the item_cart_header
 * layout, and bind rejects a view whose tag is not that layout's root tag.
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
import com.pelravan.user.model.CartBean;

public class ItemCartHeaderBinding extends ViewDataBinding  {

    /**
     * Both lookup tables stay null because no view in this layout is included from another layout
     * or looked up by id alone.
     */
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
    private final android.widget.CheckBox mboundView1;
    // variables
    @Nullable
    private CartBean mItemCart;
    /**
     * A single listener is kept across rebinds, and executeBindings points it at the current bean
     * through setValue instead of allocating a new one on each pass.
     */
    private OnClickListenerImpl mItemCartCheckedChangedAndroidViewViewOnClickListener;

    public ItemCartHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns the 2 tagged views in the layout's numbering: index 0 is the root
        // and index 1 is the CheckBox, which is what the casts below rely on.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the row shows the bean's values (or the empty defaults)
        // without the caller calling invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because executeBindings treats either bit in 0x3 as
                // "read and apply everything".
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit is a change not yet pushed to the views; executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // itemCart is the only variable handled; any other id returns false so callers can
            // tell it was not taken.
            if (BR.itemCart == variableId) {
                setItemCart((CartBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItemCart(@Nullable CartBean ItemCart) {
        this.mItemCart = ItemCart;
        synchronized(this) {
            // OR keeps a pending 0x2 from an earlier invalidateAll, and the bit is set before
            // requestRebind so the scheduled pass sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemCart);
        super.requestRebind();
    }
    @Nullable
    public CartBean getItemCart() {
        return mItemCart;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so changes inside the
        // bean never trigger a rebind on their own; a new or changed bean must go through
        // setItemCart.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setItemCart that races with this pass sets a
        // fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCartStoreName = null;
        boolean itemCartChecked = false;
        com.pelravan.user.model.CartBean itemCart = mItemCart;
        com.pelravan.user.databinding.ItemCartHeaderBinding.OnClickListenerImpl itemCartCheckedChangedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null bean the defaults stand: the box is unchecked, its text is null and
                // the click listener passed on is null, which removes any earlier one.
                if (itemCart != null) {
                    // read itemCart.store_name
                    itemCartStoreName = itemCart.getStore_name();
                    // read itemCart.checkedChanged(view)
                    if (mItemCartCheckedChangedAndroidViewViewOnClickListener == null) {
                        mItemCartCheckedChangedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    itemCartCheckedChangedAndroidViewViewOnClickListener = mItemCartCheckedChangedAndroidViewViewOnClickListener.setValue(itemCart);
                    // read itemCart.checked
                    itemCartChecked = itemCart.getChecked();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, itemCartChecked);
            this.mboundView1.setOnClickListener(itemCartCheckedChangedAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemCartStoreName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemCart
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CartBean value;
        public OnClickListenerImpl setValue(CartBean value) {
            this.value = value;
            // Returning null for a null bean lets the result go straight to setOnClickListener, so
            // a missing bean clears the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // executeBindings only hands this listener out after setValue with a non-null bean, so
            // value is set whenever a click can reach here.
            this.value.checkedChanged(view);
        }
    }
    @NonNull
    public static ItemCartHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCartHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, 
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCartHeaderBinding>inflate(inflater, com.pelravan.user.R.layout.item_cart_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCartHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCartHeaderBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(com.pelravan.user.R.layout.item_cart_header, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCartHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCartHeaderBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of item_cart_header carries this tag, so a view from any other layout fails
        // here with a RuntimeException instead of failing on a cast in the constructor.
        if (!"layout/item_cart_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCartHeaderBinding(bindingComponent, view);
    }
}
