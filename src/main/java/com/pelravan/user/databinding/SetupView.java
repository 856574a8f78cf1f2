/*
 * Binds the settings screen layout (activity_setup) to a SetupVM. Four views get click listeners
 * that forward to the view model's clearCache, aboutAs, callPhone and quit. The quit view is shown
 * or hidden from showQuit, and tvCacheSize shows the cache string. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later reads and
 * clears those bits and updates only the views they cover. Bit 1 means showQuit changed, 2 means
 * cache changed, 4 means the view model was replaced and 8 means everything was invalidated.
 * Instances come from the static inflate and bind methods, and bind requires the root view to
 * carry this layout's tag.
 */
package com.pelravan.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.viewmodel.SetupVM;

public class SetupView extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivArrow;
    @Nullable
    private SetupVM mISetupView;
    /**
     * Each listener object is created on the first bind that has a view model and is reused
     * afterwards; later rebinds only point it at the current SetupVM through setValue.
     */
    private OnClickListenerImpl mISetupViewClearCacheAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mISetupViewCallPhoneAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mISetupViewQuitAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mISetupViewAboutAsAndroidViewViewOnClickListener;
    /**
     * Bit set of pending updates, read and written under synchronized(this). The initial -1 marks
     * every bit pending until the constructor's invalidateAll replaces it with 8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final RelativeLayout mboundView4;
    @NonNull
    private final RelativeLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    public final TextView tvCacheSize;

    public SetupView(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots this binding registers: slot 0 for showQuit and
        // slot 1 for cache, matching onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2);
        // Collects the layout's 8 bound views into an array by index; iv_arrow lands at index 7
        // through sViewsWithIds, which is where the constructor reads it.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivArrow = (ImageView)bindings[7];
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (RelativeLayout)bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RelativeLayout)bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView)bindings[6];
        this.mboundView6.setTag(null);
        this.tvCacheSize = (TextView)bindings[3];
        this.tvCacheSize.setTag(null);
        this.setRootTag(root);
        // Schedules a first full bind so the views show the view model state, or empty values if
        // none is set, without waiting for a change.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwriting with 8 instead of OR-ing is enough, because bit 8 is part of every mask
            // executeBindings tests (15, 12, 13 and 14), so all views update.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than ISetupView's is reported as not handled by returning false.
        if (BR.ISetupView == variableId) {
            // A variable passed under this id that is not a SetupVM makes this cast throw
            // ClassCastException.
            this.setISetupView((SetupVM)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setISetupView(@Nullable SetupVM ISetupView) {
        // The field is written before the flag is raised, so executeBindings, which reads the
        // field after taking the flags, sees the new view model.
        this.mISetupView = ISetupView;
        synchronized(this) {
            // Bit 4 is in masks 12, 13 and 14, so a new view model refreshes the listeners, the
            // quit visibility and the cache text.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.ISetupView);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls in a row lead to one bind.
        super.requestRebind();
    }

    @Nullable
    public SetupVM getISetupView() {
        return this.mISetupView;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 for showQuit and 1 for
        // cache.
        switch(localFieldId) {
            case 0:
                return this.onChangeISetupViewShowQuit((ObservableBoolean)object, fieldId);
            case 1:
                return this.onChangeISetupViewCache((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeISetupViewShowQuit(ObservableBoolean ISetupViewShowQuit, int fieldId) {
        // BR._all means the whole observable changed, which is what a plain ObservableBoolean or
        // ObservableField reports on set().
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 1 matches only mask 13, so a showQuit.set(true) rebinds just the visibility
                // of mboundView6 and leaves the listeners and the text alone.
                this.mDirtyFlags |= 1;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeISetupViewCache(ObservableField<String> ISetupViewCache, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 2 matches only mask 14; for example, cache.set("12MB") updates only
                // tvCacheSize on the next pass.
                this.mDirtyFlags |= 2;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        String iSetupViewCacheGet = null;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SetupVM iSetupView = this.mISetupView;
        int iSetupViewShowQuitViewVISIBLEViewGONE = 0;
        SetupView.OnClickListenerImpl1 iSetupViewCallPhoneAndroidViewViewOnClickListener = null;
        ObservableBoolean iSetupViewShowQuit = null;
        SetupView.OnClickListenerImpl iSetupViewClearCacheAndroidViewViewOnClickListener = null;
        ObservableField iSetupViewCache = null;
        SetupView.OnClickListenerImpl2 iSetupViewQuitAndroidViewViewOnClickListener = null;
        SetupView.OnClickListenerImpl3 iSetupViewAboutAsAndroidViewViewOnClickListener = null;
        boolean iSetupViewShowQuitGet = false;
        if ((dirtyFlags & 15L) != 0L) {
            // The listeners are refreshed only when the view model changed or everything was
            // invalidated. With a null view model the locals stay null, and the setOnClickListener
            // calls below then remove the click handlers.
            if ((dirtyFlags & 12L) != 0L && iSetupView != null) {
                if (this.mISetupViewClearCacheAndroidViewViewOnClickListener == null) {
                    iSetupViewClearCacheAndroidViewViewOnClickListener = new SetupView.OnClickListenerImpl();
                    this.mISetupViewClearCacheAndroidViewViewOnClickListener = iSetupViewClearCacheAndroidViewViewOnClickListener;
                } else {
                    iSetupViewClearCacheAndroidViewViewOnClickListener = this.mISetupViewClearCacheAndroidViewViewOnClickListener;
                }

                // setValue returns the listener itself for a non-null view model, which is always
                // the case inside this branch.
                iSetupViewClearCacheAndroidViewViewOnClickListener = iSetupViewClearCacheAndroidViewViewOnClickListener.setValue(iSetupView);
                if (this.mISetupViewCallPhoneAndroidViewViewOnClickListener == null) {
                    iSetupViewCallPhoneAndroidViewViewOnClickListener = new SetupView.OnClickListenerImpl1();
                    this.mISetupViewCallPhoneAndroidViewViewOnClickListener = iSetupViewCallPhoneAndroidViewViewOnClickListener;
                } else {
                    iSetupViewCallPhoneAndroidViewViewOnClickListener = this.mISetupViewCallPhoneAndroidViewViewOnClickListener;
                }

                iSetupViewCallPhoneAndroidViewViewOnClickListener = iSetupViewCallPhoneAndroidViewViewOnClickListener.setValue(iSetupView);
                if (this.mISetupViewQuitAndroidViewViewOnClickListener == null) {
                    iSetupViewQuitAndroidViewViewOnClickListener = new SetupView.OnClickListenerImpl2();
                    this.mISetupViewQuitAndroidViewViewOnClickListener = iSetupViewQuitAndroidViewViewOnClickListener;
                } else {
                    iSetupViewQuitAndroidViewViewOnClickListener = this.mISetupViewQuitAndroidViewViewOnClickListener;
                }

                iSetupViewQuitAndroidViewViewOnClickListener = iSetupViewQuitAndroidViewViewOnClickListener.setValue(iSetupView);
                if (this.mISetupViewAboutAsAndroidViewViewOnClickListener == null) {
                    iSetupViewAboutAsAndroidViewViewOnClickListener = new SetupView.OnClickListenerImpl3();
                    this.mISetupViewAboutAsAndroidViewViewOnClickListener = iSetupViewAboutAsAndroidViewViewOnClickListener;
                } else {
                    iSetupViewAboutAsAndroidViewViewOnClickListener = this.mISetupViewAboutAsAndroidViewViewOnClickListener;
                }

                iSetupViewAboutAsAndroidViewViewOnClickListener = iSetupViewAboutAsAndroidViewViewOnClickListener.setValue(iSetupView);
            }

            if ((dirtyFlags & 13L) != 0L) {
                if (iSetupView != null) {
                    iSetupViewShowQuit = iSetupView.showQuit;
                }

                // Re-registering slot 0 moves observation from any earlier showQuit to the current
                // one; passing null only drops the earlier registration.
                this.updateRegistration(0, iSetupViewShowQuit);
                if (iSetupViewShowQuit != null) {
                    iSetupViewShowQuitGet = iSetupViewShowQuit.get();
                }

                if ((dirtyFlags & 13L) != 0L) {
                    if (iSetupViewShowQuitGet) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }

                // A missing view model or showQuit counts as false, so the quit view is hidden.
                iSetupViewShowQuitViewVISIBLEViewGONE = iSetupViewShowQuitGet ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 14L) != 0L) {
                if (iSetupView != null) {
                    iSetupViewCache = iSetupView.cache;
                }

                // Slot 1 is re-registered the same way for cache, so later set() calls on it reach
                // onChangeISetupViewCache.
                this.updateRegistration(1, iSetupViewCache);
                if (iSetupViewCache != null) {
                    // A null view model, cache or cache value leaves the text null, so tvCacheSize
                    // is cleared.
                    iSetupViewCacheGet = (String)iSetupViewCache.get();
                }
            }
        }

        if ((dirtyFlags & 12L) != 0L) {
            // Click mapping: mboundView2 clears the cache, mboundView4 calls aboutAs, mboundView5
            // calls callPhone and mboundView6 calls quit.
            this.mboundView2.setOnClickListener(iSetupViewClearCacheAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(iSetupViewAboutAsAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(iSetupViewCallPhoneAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(iSetupViewQuitAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 13L) != 0L) {
            this.mboundView6.setVisibility(iSetupViewShowQuitViewVISIBLEViewGONE);
        }

        if ((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.tvCacheSize, iSetupViewCacheGet);
        }

    }

    @NonNull
    public static SetupView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a DataBindingComponent fall back to
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_setup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SetupView inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupView inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.activity_setup, null, false), bindingComponent);
    }

    @NonNull
    public static SetupView bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SetupView bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_setup carries this tag; any other view, including one with no
        // tag, is rejected with a RuntimeException that names the tag it found.
        if (!"layout/activity_setup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new SetupView(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // iv_arrow is the only view located by its resource id, at index 7, which is the slot the
        // constructor casts to ImageView.
        sViewsWithIds.put(R.id.iv_arrow, 7);
    }

    /**
     * Each listener class holds one SetupVM and forwards a click, with the clicked view, to one of
     * its methods; this one calls aboutAs.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private SetupVM value;

        public OnClickListenerImpl3() {
        }

        public SetupView.OnClickListenerImpl3 setValue(SetupVM value) {
            this.value = value;
            // Returning null for a null view model lets the caller pass the result straight to
            // setOnClickListener to remove the handler.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.aboutAs(arg0);
        }
    }

    /**
     * Forwards clicks on the quit view to SetupVM.quit.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private SetupVM value;

        public OnClickListenerImpl2() {
        }

        public SetupView.OnClickListenerImpl2 setValue(SetupVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.quit(arg0);
        }
    }

    /**
     * Forwards clicks to SetupVM.callPhone.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private SetupVM value;

        public OnClickListenerImpl1() {
        }

        public SetupView.OnClickListenerImpl1 setValue(SetupVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.callPhone(arg0);
        }
    }

    /**
     * Forwards clicks to SetupVM.clearCache.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SetupVM value;

        public OnClickListenerImpl() {
        }

        public SetupView.OnClickListenerImpl setValue(SetupVM value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clearCache(arg0);
        }
    }
}
