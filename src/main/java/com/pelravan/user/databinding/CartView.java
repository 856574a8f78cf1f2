package com.pelravan.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.viewmodel.CartVM;

/**
 * Binding for R.layout.fragment_cart: the cart list with its bottom bar, kept in step with a
 * CartVM. The bar shows the select-all box (CartVM.allChecked, click -> selectAll), the total
 * (CartVM.cartPrice) and the settle button with the checked count (CartVM.cartCheckedNumber,
 * click -> account); in edit mode (CartVM.editMode) the total and settle give way to a delete
 * button (click -> delete). The title's edit/done text toggles the mode (click -> edit).
 * Bits in mDirtyFlags: 0x1 allChecked, 0x2 editMode, 0x4 cartCheckedNumber, 0x8 cartPrice,
 * 0x10 view model replaced, 0x20 full rebind.
 */
public class CartView extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views the fragment and the view model look up themselves; they carry ids, no tags, and
        // come after the six tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_state, 6);
        sViewsWithIds.put(R.id.srl_cart, 7);
        sViewsWithIds.put(R.id.list_cart, 8);
        sViewsWithIds.put(R.id.il_empty_data, 9);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final CheckBox cbAll;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final View vState;
    @NonNull
    public final SHSwipeRefreshLayout srlCart;
    @NonNull
    public final RecyclerView listCart;
    @NonNull
    public final View ilEmptyData;
    // variables
    @Nullable
    private CartVM mICartView;
    // listeners, reused across rebinds; setValue points them at the current view model
    private OnClickListenerImpl mICartViewEditAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mICartViewSelectAllAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mICartViewAccountAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mICartViewDeleteAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CartView(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observables can be watched: 0 allChecked, 1 editMode, 2 cartCheckedNumber,
        // 3 cartPrice.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEdit = (TextView) bindings[1];
        this.tvEdit.setTag(null);
        this.cbAll = (CheckBox) bindings[2];
        this.cbAll.setTag(null);
        this.tvTotal = (TextView) bindings[3];
        this.tvTotal.setTag(null);
        this.tvAccount = (TextView) bindings[4];
        this.tvAccount.setTag(null);
        this.tvDelete = (TextView) bindings[5];
        this.tvDelete.setTag(null);
        this.vState = (View) bindings[6];
        this.srlCart = (SHSwipeRefreshLayout) bindings[7];
        this.listCart = (RecyclerView) bindings[8];
        this.ilEmptyData = (View) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside every mask tested in executeBindings, so everything is redrawn.
            mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.iCartView == variableId) {
            setICartView((CartVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setICartView(@Nullable CartVM ICartView) {
        this.mICartView = ICartView;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.iCartView);
        super.requestRebind();
    }

    @Nullable
    public CartVM getICartView() {
        return mICartView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // BR._all means the whole observable changed, which is what set() on a plain
        // ObservableBoolean, ObservableInt or ObservableField reports.
        if (fieldId != BR._all) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                return markDirty(0x1L);
            case 1:
                return markDirty(0x2L);
            case 2:
                return markDirty(0x4L);
            case 3:
                return markDirty(0x8L);
        }
        return false;
    }

    private boolean markDirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartVM iCartView = mICartView;
        OnClickListenerImpl iCartViewEditAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 iCartViewSelectAllAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 iCartViewAccountAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 iCartViewDeleteAndroidViewViewOnClickListener = null;
        ObservableBoolean iCartViewAllChecked = null;
        boolean iCartViewAllCheckedGet = false;
        ObservableBoolean iCartViewEditMode = null;
        boolean iCartViewEditModeGet = false;
        String editText = null;
        int accountVisibility = 0;
        int deleteVisibility = 0;
        ObservableInt iCartViewCartCheckedNumber = null;
        String accountText = null;
        ObservableField<String> iCartViewCartPrice = null;
        String totalText = null;

        // 0x30: view model replaced or full rebind. With no view model the listeners stay null,
        // so the views lose their click handlers.
        if ((dirtyFlags & 0x30L) != 0 && iCartView != null) {
            if (mICartViewEditAndroidViewViewOnClickListener == null) {
                mICartViewEditAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            iCartViewEditAndroidViewViewOnClickListener = mICartViewEditAndroidViewViewOnClickListener.setValue(iCartView);
            if (mICartViewSelectAllAndroidViewViewOnClickListener == null) {
                mICartViewSelectAllAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            iCartViewSelectAllAndroidViewViewOnClickListener = mICartViewSelectAllAndroidViewViewOnClickListener.setValue(iCartView);
            if (mICartViewAccountAndroidViewViewOnClickListener == null) {
                mICartViewAccountAndroidViewViewOnClickListener = new OnClickListenerImpl2();
            }
            iCartViewAccountAndroidViewViewOnClickListener = mICartViewAccountAndroidViewViewOnClickListener.setValue(iCartView);
            if (mICartViewDeleteAndroidViewViewOnClickListener == null) {
                mICartViewDeleteAndroidViewViewOnClickListener = new OnClickListenerImpl3();
            }
            iCartViewDeleteAndroidViewViewOnClickListener = mICartViewDeleteAndroidViewViewOnClickListener.setValue(iCartView);
        }

        // The cart totals are static fields of CartVM, shared by every instance; they are read
        // through the class and watched from the first pass on.
        if ((dirtyFlags & 0x31L) != 0) {
            iCartViewAllChecked = CartVM.allChecked;
            updateRegistration(0, iCartViewAllChecked);
            if (iCartViewAllChecked != null) {
                iCartViewAllCheckedGet = iCartViewAllChecked.get();
            }
        }
        // editMode belongs to the instance; without a view model the bar is in settle mode.
        if ((dirtyFlags & 0x32L) != 0) {
            if (iCartView != null) {
                iCartViewEditMode = iCartView.editMode;
            }
            updateRegistration(1, iCartViewEditMode);
            if (iCartViewEditMode != null) {
                iCartViewEditModeGet = iCartViewEditMode.get();
            }
            editText = iCartViewEditModeGet ? "完成" : "编辑";
            accountVisibility = iCartViewEditModeGet ? View.GONE : View.VISIBLE;
            deleteVisibility = iCartViewEditModeGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            iCartViewCartCheckedNumber = CartVM.cartCheckedNumber;
            updateRegistration(2, iCartViewCartCheckedNumber);
            int number = iCartViewCartCheckedNumber != null ? iCartViewCartCheckedNumber.get() : 0;
            // "结算(3)" for three checked goods
            accountText = "结算(" + number + ")";
        }
        if ((dirtyFlags & 0x38L) != 0) {
            iCartViewCartPrice = CartVM.cartPrice;
            updateRegistration(3, iCartViewCartPrice);
            String price = iCartViewCartPrice != null ? iCartViewCartPrice.get() : null;
            totalText = "合计：¥" + (price != null ? price : "0");
        }

        if ((dirtyFlags & 0x30L) != 0) {
            this.tvEdit.setOnClickListener(iCartViewEditAndroidViewViewOnClickListener);
            this.cbAll.setOnClickListener(iCartViewSelectAllAndroidViewViewOnClickListener);
            this.tvAccount.setOnClickListener(iCartViewAccountAndroidViewViewOnClickListener);
            this.tvDelete.setOnClickListener(iCartViewDeleteAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbAll, iCartViewAllCheckedGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvEdit, editText);
            this.tvTotal.setVisibility(accountVisibility);
            this.tvAccount.setVisibility(accountVisibility);
            this.tvDelete.setVisibility(deleteVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.tvAccount, accountText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.tvTotal, totalText);
        }
    }

    /* flag mapping
        flag 0 (0x1L): CartVM.allChecked
        flag 1 (0x2L): iCartView.editMode
        flag 2 (0x4L): CartVM.cartCheckedNumber
        flag 3 (0x8L): CartVM.cartPrice
        flag 4 (0x10L): iCartView
        flag 5 (0x20L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements View.OnClickListener {
        private CartVM value;

        /**
         * Returns null for a null view model, so no listener is installed whose onClick would
         * dereference null.
         */
        public OnClickListenerImpl setValue(CartVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.edit(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private CartVM value;

        public OnClickListenerImpl1 setValue(CartVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // The clicked view is the select-all CheckBox; selectAll casts it back.
            this.value.selectAll(arg0);
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private CartVM value;

        public OnClickListenerImpl2 setValue(CartVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.account(arg0);
        }
    }

    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private CartVM value;

        public OnClickListenerImpl3 setValue(CartVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.delete(arg0);
        }
    }

    @NonNull
    public static CartView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CartView>inflate(inflater, R.layout.fragment_cart, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CartView inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartView inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_cart, null, false), bindingComponent);
    }

    @NonNull
    public static CartView bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartView bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from fragment_cart carries this tag; any other view is rejected
        // before the constructor's casts.
        if (!"layout/fragment_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartView(bindingComponent, view);
    }
}
