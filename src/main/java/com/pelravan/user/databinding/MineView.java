/*
 * Binds the frag_mine layout to a MineVM. The constructor looks up the layout's views once. On
 * each rebind it reads the view model's userInfBean and isLogin observables to fill the nickname,
 * phone and avatar and to choose which header views show. It also attaches one shared click
 * listener that passes taps to the view model's onClick. Changes are tracked as bits in
 * mDirtyFlags: setIMineView, invalidateAll and the two observable callbacks set bits, and
 * executeBindings takes and clears them under the object lock and refreshes only the view groups
 * whose mask matches. Instances come from the static inflate and bind factories.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelravan.user.BR;
import com.pelravan.user.R;
import com.pelravan.user.model.UserInfBean;
import com.pelravan.user.util.ImageLoadUtil;
import com.pelravan.user.view.CircleImageView;
import com.pelravan.user.viewmodel.MineVM;

/**
 * Dirty bits: 0x1 means the userInfBean content changed, 0x2 means isLogin changed, 0x4 means a
 * new view model was set, and 0x8 means a full invalidate; executeBindings tests them with the
 * masks 0xd, 0xc and 0xe.
 */
public class MineView extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding tag to their slots 30 to 47 in the bindings
     * array, so mapBindings can find them by id; slots 0 to 29 are the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.v_state, 30);
        sViewsWithIds.put(R.id.ll_phone, 31);
        sViewsWithIds.put(R.id.lv, 32);
        sViewsWithIds.put(R.id.level, 33);
        sViewsWithIds.put(R.id.scan, 34);
        sViewsWithIds.put(R.id.ll_coupon, 35);
        sViewsWithIds.put(R.id.ll_wait_pay, 36);
        sViewsWithIds.put(R.id.v_wait_pay, 37);
        sViewsWithIds.put(R.id.ll_wait_send, 38);
        sViewsWithIds.put(R.id.v_wait_send, 39);
        sViewsWithIds.put(R.id.icon0, 40);
        sViewsWithIds.put(R.id.img1, 41);
        sViewsWithIds.put(R.id.icon3, 42);
        sViewsWithIds.put(R.id.icon1, 43);
        sViewsWithIds.put(R.id.icon01, 44);
        sViewsWithIds.put(R.id.img11, 45);
        sViewsWithIds.put(R.id.icon31, 46);
        sViewsWithIds.put(R.id.icon11, 47);
    }

    // views
    @NonNull
    public final LinearLayout allOrder;
    @NonNull
    public final RelativeLayout head1;
    @NonNull
    public final CircleImageView head2;
    @NonNull
    public final LinearLayout icon0;
    @NonNull
    public final LinearLayout icon01;
    @NonNull
    public final LinearLayout icon1;
    @NonNull
    public final LinearLayout icon11;
    @NonNull
    public final LinearLayout icon3;
    @NonNull
    public final LinearLayout icon31;
    @NonNull
    public final ImageView img1;
    @NonNull
    public final ImageView img11;
    @NonNull
    public final ImageView ivCoupon;
    @NonNull
    public final ImageView ivExchange;
    @NonNull
    public final ImageView level;
    @NonNull
    public final LinearLayout llCoupon;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final LinearLayout llWaitPay;
    @NonNull
    public final LinearLayout llWaitSend;
    @NonNull
    public final TextView loginRegistration;
    @NonNull
    public final ImageView lv;
    /**
     * The root ScrollView and the four unnamed containers below have no id, so they are kept
     * private and only used to attach the click listener.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView14;
    @NonNull
    private final LinearLayout mboundView20;
    @NonNull
    private final LinearLayout mboundView25;
    @NonNull
    private final RelativeLayout mboundView29;
    @NonNull
    public final ImageView message;
    @NonNull
    public final RelativeLayout myAddress;
    @NonNull
    public final RelativeLayout myCollection;
    @NonNull
    public final RelativeLayout myMoney;
    @NonNull
    public final LinearLayout overOrder;
    @NonNull
    public final RelativeLayout qiyerenzheng;
    @NonNull
    public final RelativeLayout rlJoinMerchant;
    @NonNull
    public final RelativeLayout rvCityPartner;
    @NonNull
    public final ImageView scan;
    @NonNull
    public final RelativeLayout setting;
    @NonNull
    public final TextView tvCoupon;
    @NonNull
    public final TextView tvCouponNumber;
    @NonNull
    public final TextView tvExchange;
    @NonNull
    public final TextView tvIntegral;
    @NonNull
    public final CircleImageView userHead;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView userPhone;
    @NonNull
    public final View vState;
    @NonNull
    public final View vWaitPay;
    @NonNull
    public final View vWaitSend;
    @NonNull
    public final RelativeLayout waitingList;
    @NonNull
    public final RelativeLayout waitingSend;
    @NonNull
    public final LinearLayout waitingSign;
    // variables
    @Nullable
    private MineVM mIMineView;
    // listeners
    private OnClickListenerImpl mIMineViewOnClickAndroidViewViewOnClickListener;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * Must receive a view whose tag was already checked by bind; the field assignments depend on
     * the fixed slot order that mapBindings produces for this layout.
     */
    public MineView(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves the local observable ids 0 (userInfBean) and 1 (isLogin) that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2);
        // 48 is the array size, one slot past the highest index 47 used in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds);
        this.allOrder = (LinearLayout) bindings[19];
        // Clears the layout's binding tag after lookup, done for every tagged view in slots 0 to
        // 29 so the tag is not left on the live view.
        this.allOrder.setTag(null);
        this.head1 = (RelativeLayout) bindings[2];
        this.head1.setTag(null);
        this.head2 = (CircleImageView) bindings[3];
        this.head2.setTag(null);
        // Views found by id in slots 30 to 47 had no binding tag, so nothing is cleared on them.
        this.icon0 = (LinearLayout) bindings[40];
        this.icon01 = (LinearLayout) bindings[44];
        this.icon1 = (LinearLayout) bindings[43];
        this.icon11 = (LinearLayout) bindings[47];
        this.icon3 = (LinearLayout) bindings[42];
        this.icon31 = (LinearLayout) bindings[46];
        this.img1 = (ImageView) bindings[41];
        this.img11 = (ImageView) bindings[45];
        this.ivCoupon = (ImageView) bindings[8];
        this.ivCoupon.setTag(null);
        this.ivExchange = (ImageView) bindings[11];
        this.ivExchange.setTag(null);
        this.level = (ImageView) bindings[33];
        this.llCoupon = (LinearLayout) bindings[35];
        this.llPhone = (LinearLayout) bindings[31];
        this.llWaitPay = (LinearLayout) bindings[36];
        this.llWaitSend = (LinearLayout) bindings[38];
        this.loginRegistration = (TextView) bindings[6];
        this.loginRegistration.setTag(null);
        this.lv = (ImageView) bindings[32];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView20 = (LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView25 = (LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView29 = (RelativeLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.message = (ImageView) bindings[7];
        this.message.setTag(null);
        this.myAddress = (RelativeLayout) bindings[21];
        this.myAddress.setTag(null);
        this.myCollection = (RelativeLayout) bindings[23];
        this.myCollection.setTag(null);
        this.myMoney = (RelativeLayout) bindings[22];
        this.myMoney.setTag(null);
        this.overOrder = (LinearLayout) bindings[18];
        this.overOrder.setTag(null);
        this.qiyerenzheng = (RelativeLayout) bindings[26];
        this.qiyerenzheng.setTag(null);
        this.rlJoinMerchant = (RelativeLayout) bindings[28];
        this.rlJoinMerchant.setTag(null);
        this.rvCityPartner = (RelativeLayout) bindings[27];
        this.rvCityPartner.setTag(null);
        this.scan = (ImageView) bindings[34];
        this.setting = (RelativeLayout) bindings[24];
        this.setting.setTag(null);
        this.tvCoupon = (TextView) bindings[9];
        this.tvCoupon.setTag(null);
        this.tvCouponNumber = (TextView) bindings[10];
        this.tvCouponNumber.setTag(null);
        this.tvExchange = (TextView) bindings[12];
        this.tvExchange.setTag(null);
        this.tvIntegral = (TextView) bindings[13];
        this.tvIntegral.setTag(null);
        this.userHead = (CircleImageView) bindings[1];
        this.userHead.setTag(null);
        this.userName = (TextView) bindings[4];
        this.userName.setTag(null);
        this.userPhone = (TextView) bindings[5];
        this.userPhone.setTag(null);
        this.vState = (View) bindings[30];
        this.vWaitPay = (View) bindings[37];
        this.vWaitSend = (View) bindings[39];
        this.waitingList = (RelativeLayout) bindings[15];
        this.waitingList.setTag(null);
        this.waitingSend = (RelativeLayout) bindings[16];
        this.waitingSend.setTag(null);
        this.waitingSign = (LinearLayout) bindings[17];
        this.waitingSign.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all views even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, yet no bit is lost, because 0x8 lies in all three masks and
            // so triggers every update block.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains, that is, between a change and the next executeBindings.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than iMineView, which tells the caller this layout has no
        // variable with that id.
        boolean variableSet = true;
        if (BR.iMineView == variableId) {
            setIMineView((MineVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null view model is allowed; the next rebind then hides the user header, shows the login
     * entry and removes every click listener.
     */
    public void setIMineView(@Nullable MineVM IMineView) {
        this.mIMineView = IMineView;
        synchronized (this) {
            // Bit 0x4 is in every mask, so replacing the view model refreshes text, visibility and
            // listeners together.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding first, then schedules the rebind that reads the new
        // model.
        notifyPropertyChanged(BR.iMineView);
        super.requestRebind();
    }
    @Nullable
    public MineVM getIMineView() {
        return mIMineView;
    }

    /**
     * Routes a change callback by the local id it was registered under in executeBindings: 0 for
     * userInfBean and 1 for isLogin; returns false for any other id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIMineViewUserInfBean((ObservableField<UserInfBean>) object, fieldId);
            case 1 :
                return onChangeIMineViewIsLogin((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIMineViewUserInfBean(ObservableField<UserInfBean> IMineViewUserInfBean, int fieldId) {
        // BR._all: any property changed
        if (fieldId == BR._all) {
            // Bit 0x1 only matches mask 0xd, so a user info change refreshes the avatar, nickname
            // and phone but leaves visibility and listeners alone.
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles only BR._all; any other fieldId returns false and leaves the flags unchanged.
     */
    private boolean onChangeIMineViewIsLogin(ObservableBoolean IMineViewIsLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    // Bit 0x2 only matches mask 0xe, so a login toggle reruns just the visibility
                    // updates.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a change that arrives while the views are
        // being updated sets fresh bits and so causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewHead1IsLoginViewGONEViewGONE = 0;
        int loginRegistrationIsLoginViewGONEViewGONE = 0;
        String iMineViewUserInfBeanLoginPhone = null;
        String iMineViewUserInfBeanNickName = null;
        boolean isLoginGet = false;
        // Reads the view model once, so all three blocks use the same instance even if
        // setIMineView runs meanwhile.
        MineVM iMineView = mIMineView;
        ObservableField<UserInfBean> iMineViewUserInfBean = null;
        String iMineViewUserInfBeanHeadPhotoUrl = null;
        ObservableBoolean iMineViewIsLogin = null;
        UserInfBean iMineViewUserInfBeanGet = null;
        OnClickListenerImpl iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // Example: after setIMineView the flags are 0x4, and 0x4 & 0xd is nonzero, so this
                // block runs; after only an isLogin change (0x2) it is skipped.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (iMineView != null) {
                            // read iMineView.userInfBean
                            iMineViewUserInfBean = iMineView.userInfBean;
                        }
                        // Runs even when the observable is null, so the registration for id 0
                        // always follows the current view model's field.
                        updateRegistration(0, iMineViewUserInfBean);


                        if (iMineViewUserInfBean != null) {
                            // read iMineView.userInfBean.get()
                            iMineViewUserInfBeanGet = iMineViewUserInfBean.get();
                        }


                        // With no view model or an empty observable, all three strings stay null
                        // and the text views and avatar loader receive null.
                        if (iMineViewUserInfBeanGet != null) {
                            // read iMineView.userInfBean.get().getLogin_phone()
                            iMineViewUserInfBeanLoginPhone = iMineViewUserInfBeanGet.getLogin_phone();
                            // read iMineView.userInfBean.get().getNick_name()
                            iMineViewUserInfBeanNickName = iMineViewUserInfBeanGet.getNick_name();
                            // read iMineView.userInfBean.get().getHead_photo_url()
                            iMineViewUserInfBeanHeadPhotoUrl = iMineViewUserInfBeanGet.getHead_photo_url();
                        }
                }
                if ((dirtyFlags & 0xcL) != 0) {

                        // One listener object is created lazily and reused on every rebind, with
                        // only its target replaced.
                        if (iMineView != null) {
                            // read (iMineView)::onClick
                            iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener = (((mIMineViewOnClickAndroidViewViewOnClickListener == null) ? (mIMineViewOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mIMineViewOnClickAndroidViewViewOnClickListener).setValue(iMineView));
                        }
                }
                // Mask 0xe covers isLogin changes plus the 0x4 and 0x8 bits, so visibility is
                // recomputed whenever the view model itself changes.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (iMineView != null) {
                            // read iMineView.isLogin
                            iMineViewIsLogin = iMineView.isLogin;
                        }
                        // Ties isLogin to local id 1 so its later changes reach
                        // onChangeIMineViewIsLogin.
                        updateRegistration(1, iMineViewIsLogin);


                        // With no view model or no isLogin observable, isLoginGet stays false and
                        // the logged-out state is shown.
                        if (iMineViewIsLogin != null) {
                            // read iMineView.isLogin.get()
                            isLoginGet = iMineViewIsLogin.get();
                        }
                    if ((dirtyFlags & 0xeL) != 0) {
                        if(isLoginGet) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read iMineView.isLogin.get() ? View.VISIBLE : View.GONE
                        viewHead1IsLoginViewGONEViewGONE = ((isLoginGet) ? (View.VISIBLE) : (View.GONE));
                        // read iMineView.isLogin.get() ? View.GONE : View.VISIBLE
                        loginRegistrationIsLoginViewGONEViewGONE = ((isLoginGet) ? (View.GONE) : (View.VISIBLE));
                }
        }
        // The same listener, or null, is applied to all 27 clickable views, so the view model's
        // onClick must tell them apart by the view it is given.
        if ((dirtyFlags & 0xcL) != 0) {

            this.allOrder.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.head1.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.head2.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.ivCoupon.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.ivExchange.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.loginRegistration.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.mboundView14.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.mboundView20.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.mboundView25.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.mboundView29.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.message.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.myAddress.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.myCollection.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.myMoney.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.overOrder.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.qiyerenzheng.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.rlJoinMerchant.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.rvCityPartner.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.setting.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.tvCoupon.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.tvCouponNumber.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.tvExchange.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.tvIntegral.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.userHead.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.waitingList.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.waitingSend.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
            this.waitingSign.setOnClickListener(iMineViewIsLoginEquals0OnClickAndroidViewViewOnClickListener);
        }
        // Example: isLoginGet true gives head1, userName and userPhone VISIBLE and
        // loginRegistration GONE; false gives the reverse.
        if ((dirtyFlags & 0xeL) != 0) {

            this.head1.setVisibility(viewHead1IsLoginViewGONEViewGONE);
            this.loginRegistration.setVisibility(loginRegistrationIsLoginViewGONEViewGONE);
            this.userName.setVisibility(viewHead1IsLoginViewGONEViewGONE);
            this.userPhone.setVisibility(viewHead1IsLoginViewGONEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The URL may be null here when there is no user info; what that does to the image is
            // decided inside ImageLoadUtil.
            ImageLoadUtil.getInternetImage(this.head2, iMineViewUserInfBeanHeadPhotoUrl);
            TextViewBindingAdapter.setText(this.userName, iMineViewUserInfBeanNickName);
            TextViewBindingAdapter.setText(this.userPhone, iMineViewUserInfBeanLoginPhone);
        }


    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Only the view model set by the latest rebind; replaced in place so no new listener
         * object is created.
         */
        private com.pelravan.user.viewmodel.MineVM value;
        public OnClickListenerImpl setValue(com.pelravan.user.viewmodel.MineVM value) {
            this.value = value;
            // Returns null for a null model, so executeBindings then clears the views' listeners
            // instead of keeping one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Reads value at click time, so clicks go to the model bound most recently.
            value.onClick(view); 
        }
    }
    @NonNull
    public static MineView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil, which inflates frag_mine into the given parent and builds this
     * binding.
     */
    @NonNull
    public static MineView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MineView>inflate(inflater, com.pelravan.user.R.layout.frag_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MineView inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates frag_mine with no parent and unattached, then binds the result directly.
     */
    @NonNull
    public static MineView inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.pelravan.user.R.layout.frag_mine, null, false), bindingComponent);
    }
    @NonNull
    public static MineView bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineView bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from frag_mine, because the fixed slot indices in the
        // constructor only fit that layout.
        if (!"layout/frag_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineView(bindingComponent, view);
    }
}
