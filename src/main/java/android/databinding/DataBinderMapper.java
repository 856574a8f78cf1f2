package android.databinding;

import android.view.View;

import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.databinding.CartView;
import com.pelravan.user.databinding.ChildOrderView;
import com.pelravan.user.databinding.FragmentChiBinding;
import com.pelravan.user.databinding.ItemCartContentBinding;
import com.pelravan.user.databinding.ItemCartHeaderBinding;
import com.pelravan.user.databinding.ItemOrderContentBinding;
import com.pelravan.user.databinding.ItemOrderFatherBinding;
import com.pelravan.user.databinding.ItemOrderFooterBinding;
import com.pelravan.user.databinding.ItemOrderHeaderBinding;
import com.pelravan.user.databinding.MineView;
import com.pelravan.user.databinding.OrderView;
import com.pelravan.user.databinding.SetupView;

/**
 * Normally generated per app by the data-binding compiler; the library's classes.jar does not hold
 * it. DataBindingUtil creates one in its static initializer and asks it for the binding class of a
 * layout, and ViewDataBinding reads TARGET_MIN_SDK.
 */
public class DataBinderMapper {
    /** The app's minSdkVersion (AndroidManifest.xml). */
    public static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Builds the binding of a layout inflated with DataBindingUtil. Each bind() checks the root's
     * "layout/NAME_0" tag and throws when the view does not come from that layout; an id that is
     * not a binding layout gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_order_child) {
            return ChildOrderView.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_setup) {
            return SetupView.bind(view, bindingComponent);
        } else if (layoutId == R.layout.frag_mine) {
            return MineView.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_order) {
            return OrderView.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_cart) {
            return CartView.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_chi) {
            return FragmentChiBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_cart_header) {
            return ItemCartHeaderBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_cart_content) {
            return ItemCartContentBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_order_header) {
            return ItemOrderHeaderBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_order_content) {
            return ItemOrderContentBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_order_footer) {
            return ItemOrderFooterBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_order_father) {
            return ItemOrderFatherBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * For layouts whose root is a merge tag (several root views). None of the app's binding
     * layouts has one.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root view's tag ("layout/NAME_0") back to its layout id; 0 when the tag belongs to no
     * binding layout.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_order_child_0":
                return R.layout.activity_order_child;
            case "layout/activity_setup_0":
                return R.layout.activity_setup;
            case "layout/frag_mine_0":
                return R.layout.frag_mine;
            case "layout/fragment_order_0":
                return R.layout.fragment_order;
            case "layout/fragment_cart_0":
                return R.layout.fragment_cart;
            case "layout/fragment_chi_0":
                return R.layout.fragment_chi;
            case "layout/item_cart_header_0":
                return R.layout.item_cart_header;
            case "layout/item_cart_content_0":
                return R.layout.item_cart_content;
            case "layout/item_order_header_0":
                return R.layout.item_order_header;
            case "layout/item_order_content_0":
                return R.layout.item_order_content;
            case "layout/item_order_footer_0":
                return R.layout.item_order_footer;
            case "layout/item_order_father_0":
                return R.layout.item_order_father;
            default:
                return 0;
        }
    }

    public String convertBrIdToString(int id) {
        return BR.name(id);
    }
}
