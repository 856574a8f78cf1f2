/*
 * Gives typed access to the views of the fragment_chi layout without binding any data to them.
 * mapBindings fills an array of slots, and the constructor casts each slot to its view field for
 * callers to use directly. The layout has no variables, so setVariable, executeBindings and
 * onFieldChange do nothing beyond keeping the single dirty flag consistent. Instances come from
 * the static inflate and bind methods, which check the root view's layout tag first.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.view.HorizontalListView;
import com.pelravan.user.view.SingleTagView;

public class FragmentChiBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every child view is located by id, so slots 1 to 10 come from this table, and slot 0 is
        // the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bigSearch, 1);
        sViewsWithIds.put(R.id.hot_search, 2);
        sViewsWithIds.put(R.id.ll_eat_collection, 3);
        sViewsWithIds.put(R.id.tv_shouqi, 4);
        sViewsWithIds.put(R.id.ll_eat_menu, 5);
        sViewsWithIds.put(R.id.hList, 6);
        sViewsWithIds.put(R.id.tv_eat_more, 7);
        sViewsWithIds.put(R.id.rv_eat_list, 8);
        sViewsWithIds.put(R.id.st_eat_menu_list, 9);
        sViewsWithIds.put(R.id.grid_view, 10);
    }
    // views
    @NonNull
    public final LinearLayout bigSearch;
    @NonNull
    public final GridView gridView;
    @NonNull
    public final HorizontalListView hList;
    @NonNull
    public final TextView hotSearch;
    @NonNull
    public final LinearLayout llEatCollection;
    @NonNull
    public final LinearLayout llEatMenu;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvEatList;
    @NonNull
    public final SingleTagView stEatMenuList;
    @NonNull
    public final TextView tvEatMore;
    @NonNull
    public final TextView tvShouqi;
    /**
     * Only bit 0x1 is used, for a full invalidation; the initial -1 sets every bit until
     * invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentChiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots match the root plus the ten ids registered above, and each cast below
        // relies on the layout placing that view type under that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bigSearch = (LinearLayout) bindings[1];
        this.gridView = (GridView) bindings[10];
        this.hList = (HorizontalListView) bindings[6];
        this.hotSearch = (TextView) bindings[2];
        this.llEatCollection = (LinearLayout) bindings[3];
        this.llEatMenu = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only view found through a binding tag here, so it is the only view whose
        // tag is cleared.
        this.rootLayout.setTag(null);
        this.rvEatList = (RecyclerView) bindings[8];
        this.stEatMenuList = (SingleTagView) bindings[9];
        this.tvEatMore = (TextView) bindings[7];
        this.tvShouqi = (TextView) bindings[4];
        setRootTag(root);
        // Raises the flag and requests a pass even though that pass changes no view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from invalidateAll until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id is reported as accepted and the value is ignored, because there is no field
            // to store it in.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flag is the whole pass, and afterwards hasPendingBindings returns
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }
    
    @NonNull
    public static FragmentChiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_chi, attaching it to root only when attachToRoot is
        // true.
        return DataBindingUtil.<FragmentChiBinding>inflate(inflater, R.layout.fragment_chi, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and relies on bind to check the tag.
        return bind(inflater.inflate(R.layout.fragment_chi, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentChiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including a null tag, raises a RuntimeException
        // instead of producing a binding.
        if (!"layout/fragment_chi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChiBinding(bindingComponent, view);
    }
}
