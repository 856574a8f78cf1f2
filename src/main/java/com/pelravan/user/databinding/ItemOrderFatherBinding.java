/*
 * Binds one parent order (FatherOrderBean) to a list row. Creation time, state text, description,
 * word, id and price go into TextViews, and four action views are shown or hidden according to the
 * numeric order_state. Each action view gets one click listener, which routes through
 * _internalCallbackOnClick by a numeric source id to the bean's cancelOrder, goPay, confirmReceive
 * or deleteOrder. setItemFatherOrder sets dirty bit 0x1 and invalidateAll sets 0x2;
 * executeBindings takes and clears the flags under the instance lock, recomputes text and
 * visibility on either bit, and attaches the listeners only on 0x2. Clicks read the current bean
 * at click time, so listeners attached once keep working after the bean is replaced.
 */
package com.pelravan.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.model.OrderFatherListBean;

public class ItemOrderFatherBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // iv_picture is the one view found by its resource id rather than by a tag. It is stored
        // at index 11 and, unlike the others, keeps its tag and is given no bound value.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_picture, 11);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivPicture;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final android.widget.TextView tvGoods;
    @NonNull
    public final android.widget.TextView tvOrderid;
    @NonNull
    public final android.widget.TextView tvPrice;
    // variables
    @Nullable
    private OrderFatherListBean.FatherOrderBean mItemFatherOrder;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * The source ids passed in the constructor, not the field names, pick the case in
     * _internalCallbackOnClick: mCallback2 is 1 (cancel), mCallback3 is 2 (pay), mCallback4 is 3
     * (confirm receipt) and mCallback5 is 4 (delete).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemOrderFatherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: 0 is the root, 1 the order id, 2 the time, 3 the state text, 4 the goods,
        // 5 the price, 6 the word, 7 to 10 the action views, and 11 the picture found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivPicture = (android.widget.ImageView) bindings[11];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvGoods = (android.widget.TextView) bindings[4];
        this.tvGoods.setTag(null);
        this.tvOrderid = (android.widget.TextView) bindings[1];
        this.tvOrderid.setTag(null);
        this.tvPrice = (android.widget.TextView) bindings[5];
        this.tvPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 4);
        mCallback4 = new OnClickListener(this, 3);
        mCallback3 = new OnClickListener(this, 2);
        // The listeners exist before this call, so the first pass, which carries bit 0x2, can
        // attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that attaches click listeners, so assigning it forces a full
                // pass that includes them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means text, visibility or listeners still have to be pushed to the
            // views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // itemFatherOrder is the only variable handled.
            if (BR.itemFatherOrder == variableId) {
                setItemFatherOrder((OrderFatherListBean.FatherOrderBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItemFatherOrder(@Nullable OrderFatherListBean.FatherOrderBean ItemFatherOrder) {
        this.mItemFatherOrder = ItemFatherOrder;
        synchronized(this) {
            // A new bean raises only 0x1, so the listeners already attached stay in place; they
            // look the bean up when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemFatherOrder);
        super.requestRebind();
    }
    @Nullable
    public OrderFatherListBean.FatherOrderBean getItemFatherOrder() {
        return mItemFatherOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the bean after binding are not observed; call setItemFatherOrder again or
        // invalidateAll to refresh the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter racing with this pass raises a new
            // bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        double itemFatherOrderOrderPrice = 0;
        java.lang.String itemFatherOrderId = null;
        java.lang.String javaLangStringItemFatherOrderId = null;
        java.lang.String itemFatherOrderCreateTime = null;
        java.lang.String itemFatherOrderOrderState = null;
        java.lang.String itemFatherOrderOrderDescribe = null;
        java.lang.String itemFatherOrderOrderWord = null;
        java.lang.String javaLangStringItemFatherOrderOrderPrice = null;
        com.pelravan.user.model.OrderFatherListBean.FatherOrderBean itemFatherOrder = mItemFatherOrder;
        // order_state stays 0 when the bean is null, so the visibility tests below then give the
        // same result as for state 0.
        int order_state = 0;
        boolean orderStateAbove2 = false;
        boolean orderStateIs2 = false;
        boolean orderStateIs0 = false;
        boolean orderStateIs5 = false;
        int confirmVisibility = 0;
        int payCancelVisibility = 0;
        int deleteVisibilityAbove2 = 0;
        int deleteVisibility = 0;

        // Either pending bit recomputes every text and every visibility value from the same bean
        // snapshot.
        if ((dirtyFlags & 0x3L) != 0) {
                if (itemFatherOrder != null) {
                    // read itemFatherOrder.order_price
                    itemFatherOrderOrderPrice = itemFatherOrder.getOrder_price();
                    // read itemFatherOrder.id
                    itemFatherOrderId = itemFatherOrder.getId();
                    // read itemFatherOrder.create_time
                    itemFatherOrderCreateTime = itemFatherOrder.getCreate_time();
                    // read itemFatherOrder.OrderState
                    itemFatherOrderOrderState = itemFatherOrder.getOrderState();
                    // read itemFatherOrder.orderDescribe
                    itemFatherOrderOrderDescribe = itemFatherOrder.getOrderDescribe();
                    // read itemFatherOrder.orderWord
                    itemFatherOrderOrderWord = itemFatherOrder.getOrderWord();
                    // read itemFatherOrder.order_state
                    order_state = itemFatherOrder.getOrder_state();
                }


                // read ("¥") + (itemFatherOrder.order_price)
                javaLangStringItemFatherOrderOrderPrice = "¥" + itemFatherOrderOrderPrice;
                // read ("") + (itemFatherOrder.id)
                javaLangStringItemFatherOrderId = "" + itemFatherOrderId;
                // read itemFatherOrder.order_state > 2
                orderStateAbove2 = (order_state) > (2);
                // read itemFatherOrder.order_state == 2
                orderStateIs2 = (order_state) == (2);
                // read itemFatherOrder.order_state == 0
                orderStateIs0 = (order_state) == (0);
            // These bits live only in the local copy and record which branch each test took. Of
            // them, only 0x20 (state above 2) is read later, where it decides whether the state ==
            // 5 test runs.
            if((dirtyFlags & 0x3L) != 0) {
                if(orderStateAbove2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(orderStateIs2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(orderStateIs0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read (itemFatherOrder.order_state == 2) ? (View.VISIBLE):(View.GONE)
                confirmVisibility = ((orderStateIs2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (itemFatherOrder.order_state == 0) ? (View.VISIBLE):(View.GONE)
                payCancelVisibility = ((orderStateIs0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reached only when the state is above 2. For example, state 3 makes orderStateIs5 false,
        // so deleteVisibilityAbove2 is VISIBLE, while state 5 makes it GONE.
        if ((dirtyFlags & 0x20L) != 0) {
                // read itemFatherOrder.order_state == 5
                orderStateIs5 = (order_state) == (5);
            if((dirtyFlags & 0x20L) != 0) {
                if(orderStateIs5) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (itemFatherOrder.order_state == 5) ? (View.GONE):(View.VISIBLE)
                deleteVisibilityAbove2 = ((orderStateIs5) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // The delete view is visible only for a state above 2 other than 5. State 3 shows it, and
        // states 2 and 5 hide it.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (itemFatherOrder.order_state > 2) ? ((itemFatherOrder.order_state == 5) ? (View.GONE):(View.VISIBLE)):(View.GONE)
                deleteVisibility = ((orderStateAbove2) ? (deleteVisibilityAbove2) : (android.view.View.GONE));
        }
        // Listeners do not depend on the bean, so they are attached only on a full invalidation
        // (bit 0x2), not on every bean change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView10.setOnClickListener(mCallback5);
            this.mboundView7.setOnClickListener(mCallback2);
            this.mboundView8.setOnClickListener(mCallback3);
            this.mboundView9.setOnClickListener(mCallback4);
        }
        // Resulting buttons: view7 and view8 (cancel, pay) show only at state 0, view9 (confirm
        // receipt) only at state 2, and view10 (delete) by the rule above. For example, state 2
        // shows only view9, and state 4 shows only view10.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView10.setVisibility(deleteVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemFatherOrderCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemFatherOrderOrderState);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemFatherOrderOrderWord);
            this.mboundView7.setVisibility(payCancelVisibility);
            this.mboundView8.setVisibility(payCancelVisibility);
            this.mboundView9.setVisibility(confirmVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoods, itemFatherOrderOrderDescribe);
            // The id is turned into text by concatenation with "", so a null id appears as the
            // text "null".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderid, javaLangStringItemFatherOrderId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, javaLangStringItemFatherOrderOrderPrice);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelravan.user.model.OrderFatherListBean.FatherOrderBean itemFatherOrder = mItemFatherOrder;
        // One null test serves every case, so each action is silently skipped while no bean is
        // set.
        boolean itemFatherOrderJavaLangObjectNull = false;
        // itemFatherOrder != null
        itemFatherOrderJavaLangObjectNull = (itemFatherOrder) != (null);
        // Id 1 comes from view7 and cancels, 2 from view8 and pays, 3 from view9 and confirms
        // receipt, 4 from view10 and deletes; any other id does nothing.
        switch(sourceId) {
            case 2: {
                // itemFatherOrder != null
                if (itemFatherOrderJavaLangObjectNull) {




                    itemFatherOrder.goPay(callbackArg_0);
                }
                break;
            }
            case 3: {
                // itemFatherOrder != null
                if (itemFatherOrderJavaLangObjectNull) {




                    itemFatherOrder.confirmReceive(callbackArg_0);
                }
                break;
            }
            case 4: {
                // itemFatherOrder != null
                if (itemFatherOrderJavaLangObjectNull) {




                    itemFatherOrder.deleteOrder(callbackArg_0);
                }
                break;
            }
            case 1: {
                // itemFatherOrder != null
                if (itemFatherOrderJavaLangObjectNull) {




                    itemFatherOrder.cancelOrder(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemFatherOrder
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ItemOrderFatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderFatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, 
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOrderFatherBinding>inflate(inflater, com.pelravan.user.R.layout.item_order_father, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderFatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderFatherBinding inflate(@NonNull LayoutInflater inflater, 
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the root
        // tag.
        return bind(inflater.inflate(com.pelravan.user.R.layout.item_order_father, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrderFatherBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderFatherBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_order_father carries this tag, so any other view fails here with a
        // RuntimeException before the constructor casts twelve slots.
        if (!"layout/item_order_father_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderFatherBinding(bindingComponent, view);
    }
}
