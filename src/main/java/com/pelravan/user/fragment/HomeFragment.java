/*
 * Builds the home screen and keeps it in step with location, scrolling and pull-to-refresh.
 * initViews binds the views, wires the listeners and starts a location client; MyLocationListener
 * saves each fix to SPUtil and writes a short address into the address text. lazyLoad creates the
 * HomePresenter, which fetches app data and unread messages; the refresh handler reruns initViews
 * and the same two fetches. Scrolling away from the top widens the search bar through expand, and
 * returning to the top narrows it through reduce; isShow records which state is shown. Clicks open
 * search, the city picker (request 90) or the QR scanner (request 61680), and onActivityResult
 * routes both results.
 */
package com.pelravan.user.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.acker.simplezxing.activity.CaptureActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.activity.QccodePayActivity;
import com.pelravan.user.activity.SearchActivity;
import com.pelravan.user.activity.ThreeJumpActivity;
import com.pelravan.user.base.LazyFragment;
import com.pelravan.user.presenter.HomePresenter;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.view.CarouselView;

import org.xutils.common.util.DensityUtil;

public class HomeFragment extends LazyFragment implements View.OnClickListener {
    private ImageView home_scan;
    private HomePresenter homePresenter;
    public ImageView guanggaoye2;
    public CarouselView carouselView;
    public RecyclerView iconRecycle;
    public RecyclerView moreRecyclerView;
    public SHSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout dingwei;
    private LinearLayout bigSearch;
    private TextView hot_search;
    private TextView tv_home_message;

    MyLocationListener mMyLocationListener;
    /**
     * Holds the latest fix from MyLocationListener and stays null until the first callback
     * arrives.
     */
    LatLng latLng=null;
    private LinearLayout ll_hand_main;
    NestedScrollView nsv_scroll;

    // 动态权限申请
    private static final int REQ_CODE_PERMISSION = 0x1111;

    /**
     * Also runs from the refresh handler, so each call rebinds every field and builds a new
     * LocationClient; the refresh handler stops the previous client first.
     */
    @Override
    protected void initViews() {
        nsv_scroll = (NestedScrollView) mRootView.findViewById(R.id.nsv_scroll);
        ll_hand_main = (LinearLayout) mRootView.findViewById(R.id.ll_hand_main);
        bigSearch = (LinearLayout) mRootView.findViewById(R.id.bigSearch);
        dingwei = (LinearLayout) mRootView.findViewById(R.id.dingwei);
        hot_search = (TextView) mRootView.findViewById(R.id.hot_search);
        guanggaoye2 = (ImageView) mRootView.findViewById(R.id.guanggaoye2);
        home_scan = (ImageView) mRootView.findViewById(R.id.home_scan);
        //广告轮播
        carouselView = (CarouselView) mRootView.findViewById(R.id.carouselView);
        moreRecyclerView = (RecyclerView) mRootView.findViewById(R.id.moreRecyclerView);
        iconRecycle = (RecyclerView) mRootView.findViewById(R.id.iconRecycle);
        swipeRefreshLayout = (SHSwipeRefreshLayout) mRootView.findViewById(R.id.srl_home);
        address = (TextView) mRootView.findViewById(R.id.address);
        tv_home_message = (TextView) mRootView.findViewById(R.id.tv_home_message);
        setTitle();
        initListener();
        //开始定位
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        // The client is started here, and the listener and the options from InitLocation are
        // attached to it right after.
        mLocationClient.start();
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        InitLocation();
        nsv_scroll.setOnScrollChangeListener(onScrollChangeListener);
    }



    private LocationClient mLocationClient;

    /**
     * Creates the presenter that the refresh handler later reuses, then requests app data and
     * unread messages. initListener runs again here, which sets the click listeners and a new
     * refresh listener on the views initViews already bound.
     */
    @Override
    public void lazyLoad() {
        homePresenter = new HomePresenter(this);
        homePresenter.getApp();

        //得到未读消息
        homePresenter.getMessages();
        initListener();
    }

    /**
     * Becomes true once a downward scroll has widened the search bar and goes back to false at the
     * top, so expand runs only once per trip away from the top. The transition listener also reads
     * it to choose the bar background.
     */
    private boolean isShow = false;

    private NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Example: a scroll from 0 to 40 calls expand once. Further downward scrolls find
            // isShow true and do nothing until scrollY returns to 0.
            if (scrollY > oldScrollY && !isShow) {
                expand();
                isShow = true;
            }
            // Runs on every event that reports scrollY 0, even when the bar is already narrow;
            // reduce then writes the same layout values again.
            if (scrollY == 0) {
                isShow = false;
                reduce();
            }
        }
    };

    /**
     * Dereferences the views bound in initViews, so it must run after them. Load-more is turned
     * off, so only pull-down refresh reaches the listener.
     */
    public void initListener() {
        dingwei.setOnClickListener(this);
        bigSearch.setOnClickListener(this);
        home_scan.setOnClickListener(this);
        swipeRefreshLayout.setLoadmoreEnable(false);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh binds the views again and calls initListener again, which also builds
                // a new LocationClient and starts it with a new listener; the old one stops first.
                mLocationClient.stop();
                initViews();
                // homePresenter is assigned only in lazyLoad, so this path relies on lazyLoad
                // having run first.
                homePresenter.getApp();
                homePresenter.getMessages();
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // Once the pull value passes 0.8, the header bar fades out; fadeOut ignores repeat
                // calls after the bar is gone.
                if (v > 0.8) {
                    fadeOut();
                }
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is made on every click, but only the search and city branches use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bigSearch:
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.dingwei:
                intent.setClass(getActivity(), ThreeJumpActivity.class);
                // Request code 90 is matched in onActivityResult, where result code 110 carries
                // the chosen city name.
                startActivityForResult(intent, 90);
                break;
            case R.id.home_scan://二维码扫描
                //check permissions
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
                } else {
                    startCaptureActivityForResult();
                }
                break;
        }
    }

    /**
     * Packs the settings CaptureActivity reads under SETTING_BUNDLE: beep and vibration on,
     * exposure off, a full-screen scan area and hint text. Request code 61680 must match its case
     * in onActivityResult.
     */
    private void startCaptureActivityForResult() {
        Intent i = new Intent(getActivity(), CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("NEED_BEEP", true);
        bundle.putBoolean("NEED_VIBRATION", true);
        bundle.putBoolean("NEED_EXPOSURE", false);
        bundle.putByte("FLASHLIGHT_MODE", (byte) 0);
        bundle.putByte("ORIENTATION_MODE", (byte) 2);
        bundle.putBoolean("SCAN_AREA_FULL_SCREEN", true);
        bundle.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);
        i.putExtra("SETTING_BUNDLE", bundle);
        startActivityForResult(i, 61680);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 90:
                // Any other result code from ThreeJumpActivity leaves the address text unchanged.
                if (resultCode == 110) {
                    String cityName = data.getStringExtra("TextContent");
                    address.setText(cityName);
                }
                break;
            case 61680:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String result = data.getStringExtra("SCAN_RESULT");
                        if (result != null) {
                            System.out.println("qccode:" + result);
                            Intent intent = new Intent(getActivity(), QccodePayActivity.class);
                            // Only scan text that contains "avatar" is passed to QccodePayActivity
                            // as the "qccode" extra; any other text gets the invalid-code toast.
                            if (data.getStringExtra("SCAN_RESULT").contains("avatar")) {
                                intent.putExtra("qccode",data.getStringExtra("SCAN_RESULT"));
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "不是有效的二维码", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请扫描正确的付款码", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        // On cancel, the scanner may still return an intent, and its SCAN_RESULT
                        // text is shown as it is.
                        if (data != null) {
                            Toast.makeText(getActivity(), data.getStringExtra("SCAN_RESULT"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    public CarouselView getCarouselView() {
        return carouselView;
    }

    public ImageView getGuangGaoz() {
        return guanggaoye2;
    }

    public TextView getHomeMessage() {
        return tv_home_message;
    }

    /**
     * Both the city picker result and every location fix write here, so whichever comes last is
     * what shows.
     */
    private TextView address;

    /**
     * A scan span of 5*60*1000 = 300000 ms asks for a new fix every five minutes in bd09ll
     * coordinates. The address flag enables the getAddrStr and getDistrict values that the
     * listener reads.
     */
    public void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(5*60*1000);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }


    /**
     * Called for each fix. It stores the coordinates in SPUtil as floats, narrowed from double,
     * and shortens the address before showing it.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            SPUtil.setShareFloat(SPUtil.Longitude, (float) location.getLongitude());
            SPUtil.setShareFloat(SPUtil.Latitude,(float) location.getLatitude());
            String addr = location.getAddrStr();//获取详细地址信息
            String district = location.getDistrict();//区县

            if (!TextUtils.isEmpty(addr)) {
                // This shows the part of the address after the district name, or the whole address.
                int at = TextUtils.isEmpty(district) ? -1 : addr.indexOf(district);
                address.setText(at < 0 || at + district.length() >= addr.length() ? addr : addr.substring(at + district.length()));
            }
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.frag_home;
    }

    @Override
    public void onDestroyView() {
        // The location client initViews started goes with the view it writes to.
        mLocationClient.stop();
        super.onDestroyView();
    }


    // 要在HomeFragment中控制渐变动画状态
    public void fadeOut() {
        // Returns early when the bar is already hidden, so repeated pull callbacks do not restart
        // the fade.
        if (ll_hand_main.getVisibility()== View.VISIBLE){

        }else {
            return;
        }
        ll_hand_main.setEnabled(false);//由于防止透明区点击事件干扰
        Animation mAnimation = new AlphaAnimation(1, 0);
        mAnimation.setDuration(400);
        ll_hand_main.startAnimation(mAnimation);
        ll_hand_main.setVisibility(View.GONE);
    }

    /**
     * View渐显动画
     * fromAlpha表示渐变的开始位置,toAlpha表示渐变的结束位置
     * duration表示渐变的时间
     */
    public void fadeIn(View view, float fromAlpha, float toAlpha, long duration) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation mAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        mAnimation.setDuration(duration);
        view.startAnimation(mAnimation);
    }

    /**
     * Counterpart to fadeOut: it fades the bar in over 400 ms and re-enables it.
     */
    public void fadeIn() {
        fadeIn(ll_hand_main, 0f, 1f, 400);
        ll_hand_main.setEnabled(true);
    }

    /**
     * Width -1 (MATCH_PARENT) lets the search box fill the row, while width 0 with no margins
     * collapses the location button. Calling beginDelayedTransition after setLayoutParams still
     * animates, because the new params apply only on the next layout pass.
     */
    private void expand() {
        LinearLayout.LayoutParams bigSearch_lp = (LinearLayout.LayoutParams) bigSearch.getLayoutParams();
        bigSearch_lp.width = -1;
        bigSearch_lp.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10));
        bigSearch.setLayoutParams(bigSearch_lp);
        beginDelayedTransition(bigSearch);
        LinearLayout.LayoutParams dingwei_lp = (LinearLayout.LayoutParams) dingwei.getLayoutParams();
        dingwei_lp.width = 0;
        dingwei_lp.setMargins(DensityUtil.dip2px(0), DensityUtil.dip2px(0), DensityUtil.dip2px(0), DensityUtil.dip2px(0));
        dingwei.setLayoutParams(dingwei_lp);
        beginDelayedTransition(dingwei);
    }

    /**
     * Reverses expand: the search box shrinks to 80 dp, and the location button returns to -2
     * (WRAP_CONTENT) with 10 dp margins.
     */
    private void reduce() {
        LinearLayout.LayoutParams bigSearch_lp = (LinearLayout.LayoutParams) bigSearch.getLayoutParams();
        bigSearch_lp.width = DensityUtil.dip2px(80);
        bigSearch_lp.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10));
        bigSearch.setLayoutParams(bigSearch_lp);
        beginDelayedTransition(bigSearch);
        LinearLayout.LayoutParams dingwei_lp = (LinearLayout.LayoutParams) dingwei.getLayoutParams();
        dingwei_lp.width = -2;
        dingwei_lp.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10));
        dingwei.setLayoutParams(dingwei_lp);
        beginDelayedTransition(dingwei);
    }

    /**
     * Animates the next layout change of the given group over 500 ms. The listener acts only for
     * dingwei: it sets a white bar background when isShow is true and the touming color otherwise.
     * The transition starts on a later frame, so it sees the isShow value the scroll listener has
     * just set.
     */
    void beginDelayedTransition(final ViewGroup view) {
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(500);
        autoTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (view.getId() == R.id.dingwei && isShow) {
                    ll_hand_main.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (view.getId() == R.id.dingwei) {
                    ll_hand_main.setBackgroundColor(getResources().getColor(R.color.touming));
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
        TransitionManager.beginDelayedTransition(view, autoTransition);
    }
}
