/*
 * Shows one shopping-cart row from a CartBean: a check box, a picture, the name, description and
 * price, the quantity, and subtract and add views. setItemCart, or setVariable with itemCart,
 * stores the bean, raises a dirty bit and requests a rebind. executeBindings then reads every
 * displayed value from the bean in one pass, writes it to the views, and routes clicks on the
 * check box, subtract view and add view to the bean's checkedChanged, subtract and add. Changes
 * made inside the bean are not observed, so the bean must be set again, or the binding
 * invalidated, before the row refreshes.
 */
package com.pelravan.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.model.CartBean;
import com.pelravan.user.util.ImageLoadUtil;
import com.pelravan.user.util.StringUtil;

public class ItemCartContentBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings finds every view through its layout tag, which is why the
        // constructor clears the tag of each view.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final CheckBox cbCart;
    @NonNull
    public final ImageView ivCart;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivSubtract;
    @NonNull
    private final TextView tvSum;
    @NonNull
    private final ImageView ivAdd;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView tvAttribute;
    @NonNull
    public final TextView tvName;
    // variables
    @Nullable
    private CartBean mItemCart;
    // listeners
    private OnClickListenerImpl mItemCartCheckedChangedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mItemCartSubtractAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mItemCartAddAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a new bean and bit 0x2 a full invalidation; after the constructor's
     * invalidateAll, only 0x2 is pending.
     */
    private long mDirtyFlags = -1L;

    public ItemCartContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: slot 0 is the root and slots 1 to 8 are the child views, in the index order
        // the casts below expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cbCart = (CheckBox) bindings[1];
        // Clears the tag that mapping used to find the view, so the tag is free for other uses
        // afterwards.
        this.cbCart.setTag(null);
        this.ivCart = (ImageView) bindings[2];
        this.ivCart.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivSubtract = (ImageView) bindings[6];
        this.ivSubtract.setTag(null);
        this.tvSum = (TextView) bindings[7];
        this.tvSum.setTag(null);
        this.ivAdd = (ImageView) bindings[8];
        this.ivAdd.setTag(null);
        this.textView = (TextView) bindings[5];
        this.textView.setTag(null);
        this.tvAttribute = (TextView) bindings[4];
        this.tvAttribute.setTag(null);
        this.tvName = (TextView) bindings[3];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // itemCart is the only variable here, and it is cast to CartBean; passing another type
        // throws ClassCastException.
        if (BR.itemCart == variableId) {
            setItemCart((CartBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemCart(@Nullable CartBean ItemCart) {
        // The field is written before the flag, so the pass that runs afterwards reads this bean.
        this.mItemCart = ItemCart;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for itemCart, and requestRebind schedules executeBindings
        // instead of running it here.
        notifyPropertyChanged(BR.itemCart);
        super.requestRebind();
    }
    @Nullable
    public CartBean getItemCart() {
        return mItemCart;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no bean field is tracked, so edits inside the CartBean do not
        // reach the views by themselves.
        return false;
    }

    public static class OnClickListenerImpl implements View.OnClickListener{
        private CartBean value;
        public OnClickListenerImpl setValue(CartBean value) {
            this.value = value;
            // A null bean yields a null listener, so executeBindings leaves the view without a
            // click handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards a check-box click to the bean; the checked state shown is whatever
            // getChecked returned on the last pass.
            this.value.checkedChanged(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private CartBean value;
        public OnClickListenerImpl1 setValue(CartBean value) {
            this.value = value;
            // Forwards clicks on the subtract view to the bean's subtract, using the same
            // null-to-null rule as the other listeners.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.subtract(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private CartBean value;
        public OnClickListenerImpl2 setValue(CartBean value) {
            this.value = value;
            // Forwards clicks on the add view to the bean's add, using the same null-to-null rule.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.add(arg0); 
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setItemCart that arrives
            // afterwards schedules a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartBean ItemCart = mItemCart;
        // These defaults are what a null bean produces: quantity 0, unchecked, price 0, and null
        // text, picture and listeners.
        int commodity_sum = 0;
        boolean checked = false;
        double commodity_price = 0;
        String commodity_description = null;
        String commodity_picture = null;
        String commodityPrice = null;
        View.OnClickListener ItemCartSubtractAndroidViewViewOnClick = null;
        View.OnClickListener ItemCartAddAndroidViewViewOnClick = null;
        String commodity_sumAndroidStringValueOf = null;
        String commodity_name = null;
        View.OnClickListener ItemCartCheckedChangedAndroidViewViewOnClick = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // The getters run only when a bean is present; a null bean keeps the defaults above.
            if (ItemCart != null) {
                ItemCartCheckedChangedAndroidViewViewOnClick = ((mItemCartCheckedChangedAndroidViewViewOnClickListener == null) ? (mItemCartCheckedChangedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemCartCheckedChangedAndroidViewViewOnClickListener).setValue(ItemCart);
                commodity_sum = ItemCart.getCommodity_sum();
                checked = ItemCart.getChecked();
                ItemCartSubtractAndroidViewViewOnClick = ((mItemCartSubtractAndroidViewViewOnClickListener == null) ? (mItemCartSubtractAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mItemCartSubtractAndroidViewViewOnClickListener).setValue(ItemCart);
                ItemCartAddAndroidViewViewOnClick = ((mItemCartAddAndroidViewViewOnClickListener == null) ? (mItemCartAddAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mItemCartAddAndroidViewViewOnClickListener).setValue(ItemCart);
                commodity_description = ItemCart.getCommodity_description();
                commodity_price = ItemCart.getCommodity_price();
                commodity_picture = ItemCart.getCommodity_picture();
                commodity_name = ItemCart.getCommodity_name();
            }
            // Computed even when the bean is null, so the quantity reads "0" then, or "3" when
            // getCommodity_sum returns 3.
            commodity_sumAndroidStringValueOf = String.valueOf(commodity_sum);
            // The price text is the U+00A5 currency sign followed by what StringUtil.doubleToTwo
            // returns for the price, so a null bean still shows the sign followed by the rendering
            // of 0.
            commodityPrice = "\u00a5" + StringUtil.doubleToTwo(commodity_price);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The box shows getChecked's value, while taps are reported through a click listener
            // that calls checkedChanged rather than through a checked-change listener.
            CompoundButtonBindingAdapter.setChecked(this.cbCart, checked);
            this.cbCart.setOnClickListener(ItemCartCheckedChangedAndroidViewViewOnClick);
            // ImageLoadUtil receives the picture value as read, which is null when there is no
            // bean.
            ImageLoadUtil.getInternetImage(this.ivCart, commodity_picture);
            this.ivSubtract.setOnClickListener(ItemCartSubtractAndroidViewViewOnClick);
            // Every view is rewritten on each pass under the mask 0x3, whether the bean changed or
            // the whole binding was invalidated.
            TextViewBindingAdapter.setText(this.tvSum, commodity_sumAndroidStringValueOf);
            this.ivAdd.setOnClickListener(ItemCartAddAndroidViewViewOnClick);
            TextViewBindingAdapter.setText(this.textView, commodityPrice);
            TextViewBindingAdapter.setText(this.tvAttribute, commodity_description);
            TextViewBindingAdapter.setText(this.tvName, commodity_name);
        }
    }
    
    @NonNull
    public static ItemCartContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCartContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_cart_content, attaching it to root only when attachToRoot
        // is true.
        return DataBindingUtil.<ItemCartContentBinding>inflate(inflater, R.layout.item_cart_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCartContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCartContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and leaves the tag check to bind.
        return bind(inflater.inflate(R.layout.item_cart_content, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCartContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCartContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including a null tag, raises a RuntimeException
        // instead of producing a binding.
        if (!"layout/item_cart_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCartContentBinding(bindingComponent, view);
    }
}
