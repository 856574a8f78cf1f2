/*
 * Binds the activity_order_child layout to a ChildOrderVM and wires clicks on tvConQishou to the
 * view model's onClick. The constructor locates the layout's views once, through mapBindings.
 * Setting the model, through setVariable or setIChildOrderView, raises a dirty bit and requests a
 * rebind. executeBindings later takes and clears those bits under a lock and applies the listener.
 * Instances come from the static inflate and bind methods, and bind accepts only a root view that
 * carries this layout's tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.viewmodel.ChildOrderVM;

public class ChildOrderView extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings builds; slots 2 to 4 are found by
        // id, while slot 0 (the root) and slot 1 (tvConQishou) are absent here and are found
        // through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.srl_childOrder, 3);
        sViewsWithIds.put(R.id.list_childOrder, 4);
    }
    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView listChildOrder;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SHSwipeRefreshLayout srlChildOrder;
    @NonNull
    public final TextView tvConQishou;
    // variables
    @Nullable
    private ChildOrderVM mIChildOrderView;
    // listeners
    private OnClickListenerImpl mIChildOrderViewOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full invalidation; the initial -1
     * sets every bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ChildOrderView(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots cover the root plus four child views, and each cast below depends on the
        // layout placing that view type at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[2];
        this.listChildOrder = (RecyclerView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapping used to find this view, which leaves the tag free for other
        // uses; tvConQishou gets the same treatment below.
        this.rootLayout.setTag(null);
        this.srlChildOrder = (SHSwipeRefreshLayout) bindings[3];
        this.tvConQishou = (TextView) bindings[1];
        this.tvConQishou.setTag(null);
        // Stores this binding on the root so DataBindingUtil can retrieve it from the view later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing them, but executeBindings tests the
                // mask 0x3, so 0x2 alone still reapplies the listener for whatever model is
                // current.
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
        // IChildOrderView is the only variable this layout declares; any other id returns false so
        // callers can tell it was not accepted.
        if (BR.IChildOrderView == variableId) {
            setIChildOrderView((ChildOrderVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIChildOrderView(@Nullable ChildOrderVM IChildOrderView) {
        this.mIChildOrderView = IChildOrderView;
        // The dirty flags are only touched under this object's lock, matching the locked
        // read-and-clear in executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.IChildOrderView);
        super.requestRebind();
    }
    @Nullable
    public ChildOrderVM getIChildOrderView() {
        return mIChildOrderView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class OnClickListenerImpl implements View.OnClickListener{
        private ChildOrderVM value;
        public OnClickListenerImpl setValue(ChildOrderVM value) {
            this.value = value;
            // Returning null for a null model means executeBindings passes null to
            // setOnClickListener, so the view gets no click handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0); 
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs after this
            // point raises a new bit and causes another pass, so its update is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChildOrderVM IChildOrderView = mIChildOrderView;
        View.OnClickListener IChildOrderViewOnClickAndroidViewViewOnClick = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (IChildOrderView != null) {
                // One listener instance is created on first use and reused on every later pass,
                // only re-pointed at the current model.
                IChildOrderViewOnClickAndroidViewViewOnClick = ((mIChildOrderViewOnClickAndroidViewViewOnClickListener == null) ? (mIChildOrderViewOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mIChildOrderViewOnClickAndroidViewViewOnClickListener).setValue(IChildOrderView);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // This runs both on a model change (0x1) and on a full invalidation (0x2); with a null
            // model it clears any earlier listener.
            this.tvConQishou.setOnClickListener(IChildOrderViewOnClickAndroidViewViewOnClick);
        }
    }
    
    @NonNull
    public static ChildOrderView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChildOrderView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_order_child, attaching it to root only when
        // attachToRoot is true, and returns the binding.
        return DataBindingUtil.<ChildOrderView>inflate(inflater, R.layout.activity_order_child, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChildOrderView inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChildOrderView inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and leaves the tag check to bind.
        return bind(inflater.inflate(R.layout.activity_order_child, null, false), bindingComponent);
    }
    @NonNull
    public static ChildOrderView bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChildOrderView bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's tag, including a null tag, ends in a
        // RuntimeException instead of a binding.
        if (!"layout/activity_order_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChildOrderView(bindingComponent, view);
    }
}
