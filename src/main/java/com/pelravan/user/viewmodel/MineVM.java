/*
 * Backs the "mine" screen. It keeps a login flag and the user's profile in observable fields for
 * data binding, and turns taps on the screen's views into screen changes. Login is judged only by
 * a non-empty userId in shared preferences. getInf checks this first and, when logged in, fetches
 * the profile by that id and stores it with the login phone masked. Most taps pass through
 * areYouLogin, which shows a toast and stops when logged out; the personal data, avatar, settings
 * and login entries skip that check.
 */
package com.pelravan.user.viewmodel;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.Toast;

import com.pelravan.user.R;
import com.pelravan.user.activity.BalanceActivity;
import com.pelravan.user.activity.CityPartnerActivity;
import com.pelravan.user.activity.EnterpriseCertificationActivity;
import com.pelravan.user.activity.ExchangeActivity;
import com.pelravan.user.activity.JoinMerchantActivity;
import com.pelravan.user.activity.LoginActivity;
import com.pelravan.user.activity.MessageActivity;
import com.pelravan.user.activity.MyAddressActivity;
import com.pelravan.user.activity.MyCollectionActivity;
import com.pelravan.user.activity.MyCouponActivity;
import com.pelravan.user.activity.MyOrderActivity;
import com.pelravan.user.activity.PersonalDataActivity;
import com.pelravan.user.activity.SetupActivity;
import com.pelravan.user.app.Constant;
import com.pelravan.user.fragment.MineFragment;
import com.pelravan.user.model.UserInfBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

/**
 * "我的"viewModel
 */
public class MineVM {
    /**
     * Bound by the layout and changed only by checkLogin, which runs both inside getInf and in the
     * constructor.
     */
    public ObservableBoolean isLogin = new ObservableBoolean(false);
    /**
     * Holds the profile from the last successful getInf, with its login phone already masked; it
     * stays unchanged when logged out or when a request fails.
     */
    public ObservableField<UserInfBean> userInfBean = new ObservableField<>();
    /**
     * Static, so every MineVM shares it and it outlives instances. onClick clears it when opening
     * personal data, coupons, login, settings or points, and nothing here sets it back to true.
     */
    public static boolean back = true;
    MineFragment fragment;

    public MineVM(MineFragment fragment) {
        this.fragment = fragment;
        // getInf already runs checkLogin, so this call only sets isLogin again; when logged out,
        // getInf returns before sending any request.
        getInf();
        checkLogin();
    }



    /**  获取个人信息  */
    public void getInf() {
        // When logged out no request is sent and userInfBean keeps its previous value.
        if (!checkLogin()) return;
        CommonSubscriber<HttpResponse<UserInfBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<UserInfBean>>() {
            @Override
            public void onNext(HttpResponse<UserInfBean> userInfBeanHttpResponse) {
                if (userInfBeanHttpResponse.getCode() == 1) {
                    UserInfBean userInfBean1 = userInfBeanHttpResponse.getData();
                    String number = userInfBean1.getLogin_phone();
                    // Keeps the first 3 characters and the 8th to 11th, so 12345678901 becomes
                    // 123****8901. The phone must have at least 11 characters or substring throws.
                    number = number.substring(0, 3) + "****" + number.substring(7, 11);
                    userInfBean1.setLogin_phone(number);
                    userInfBean.set(userInfBean1);
                }
            }

            // Failures are ignored: no toast, and the profile field is left as it was.
            @Override
            public void onError(String string, int errorCode) {
            }
        });
        // Same key checkLogin reads, so the id sent is the non-empty one just checked.
        String userId = SPUtil.getShareString("userId");
        RetrofitMethod.getInstance().getInf(subscriber, userId);
    }

    /**
     * 事件处理
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //待发货
            case R.id.waitingSend: {
                // areYouLogin returns true when the user is not logged in, after showing a toast,
                // so each guarded case returns early.
                if (areYouLogin()) return;
                // This case and waitingList reset the stored Order_State to 0 before opening the
                // order screen; the other order entries leave it unchanged.
                SPUtil.setShareInt(Constant.Order_State,0);
                Intent intent = new Intent(fragment.getActivity(), MyOrderActivity.class);
                // The position extra is the only difference between the five order entries: 0
                // waitingList, 1 waitingSend, 2 waitingSign, 3 overOrder, 4 allOrder.
                intent.putExtra("position", 1);
                fragment.startActivity(intent);
                break;
            }
            //待签收
            case R.id.waitingSign: {
                if (areYouLogin()) return;
                Intent intent = new Intent(fragment.getActivity(), MyOrderActivity.class);
                intent.putExtra("position", 2);
                fragment.startActivity(intent);
                break;

            }
            case R.id.waitingList: {
                if (areYouLogin()) return;
                SPUtil.setShareInt(Constant.Order_State, 0);
                Intent intent = new Intent(fragment.getActivity(), MyOrderActivity.class);
                intent.putExtra("position", 0);
                fragment.startActivity(intent);
                break;
            }
            case R.id.overOrder: {
                if (areYouLogin()) return;
                Intent intent = new Intent(fragment.getActivity(), MyOrderActivity.class);
                intent.putExtra("position", 3);
                fragment.startActivity(intent);
                break;
            }

            case R.id.allOrder: {
                if (areYouLogin()) return;
                Intent intent = new Intent(fragment.getActivity(), MyOrderActivity.class);
                intent.putExtra("position", 4);
                fragment.startActivity(intent);
                break;

            }                               //全部订单
            case R.id.message: {
                if (areYouLogin()) return;
                Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
                fragment.startActivity(intent);
                break;
            }                               //信息未读

            // Opens the personal data screen even when logged out, since there is no login check
            // here.
            case R.id.head2: {
                Intent intent1 = new Intent(fragment.getActivity(), PersonalDataActivity.class);
                fragment.startActivity(intent1);
                back = false;
                break;
            }                                            //个人资料
            // Three views share one handler, so tapping the icon, the label or the count opens the
            // coupons.
            case R.id.iv_coupon:
            case R.id.tv_coupon:
            case R.id.tv_coupon_number: {
                if (areYouLogin()) return;
                Intent intent2 = new Intent(fragment.getActivity(), MyCouponActivity.class);
                fragment.startActivity(intent2);
                back = false;
                break;
            }                 //优惠券
            // Like loginRegistration, the avatar always opens login, whether or not a user is
            // already logged in.
            case R.id.userHead: {
                Intent intent8 = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent8);
                back = false;
                break;
            }                                            //用户头像
            case R.id.setting: {
                Intent intent9 = new Intent(fragment.getActivity(), SetupActivity.class);
                fragment.startActivity(intent9);
                back = false;
                break;
            }                                     //设置
            case R.id.iv_exchange:
            case R.id.tv_exchange:
            // The points entry is guarded by login and clears back, like the coupon entry.
            case R.id.tv_integral: {
                if (areYouLogin()) return;
                Intent intent7 = new Intent(fragment.getActivity(), ExchangeActivity.class);
                fragment.startActivity(intent7);
                back = false;
                break;
            }                    //积分
            case R.id.loginRegistration: {
                Intent intent6 = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent6);
                back = false;
                break;
            }                           //登录注册
            // This entry and all later ones open their screen without touching back.
            case R.id.myCollection: {
                if (areYouLogin()) return;
                fragment.startActivity(new Intent(fragment.getActivity(), MyCollectionActivity.class));
                break;
            }                                  //我的收藏
            case R.id.qiyerenzheng: {
                if (areYouLogin()) return;
                Intent intent1 = new Intent(fragment.getActivity(), EnterpriseCertificationActivity.class);
                fragment.startActivity(intent1);
                break;
            }                     //企业认证
            case R.id.myAddress: {
                if (areYouLogin()) return;
                Intent intent7 = new Intent(fragment.getActivity(), MyAddressActivity.class);
                fragment.startActivity(intent7);
                break;
            }                           //管理收货地址
            case R.id.myMoney: {
                if (areYouLogin()) return;
                Intent intent3 = new Intent(fragment.getActivity(), BalanceActivity.class);
                fragment.startActivity(intent3);
                break;
            }                                 //余额
            case R.id.rl_join_merchant: {      //跳转加入商户
                if (areYouLogin()) return;
                Intent intent = new Intent(fragment.getActivity(), JoinMerchantActivity.class);
                fragment.startActivity(intent);
                break;
            }
            case R.id.rv_city_partner: {       //跳转城市合伙人（自营+连锁）
                if (areYouLogin()) return;
                Intent intent = new Intent(fragment.getActivity(), CityPartnerActivity.class);
                fragment.startActivity(intent);
                break;
            }
        }

    }

    /**
     * 类内部方法  判断是否登陆
     */
    private boolean areYouLogin() {
        // Reads the flag from the most recent checkLogin, not shared preferences, so a login made
        // since then counts only after checkLogin runs again.
        if (!isLogin.get()) {
            Toast.makeText(fragment.getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    //检测是否登录
    public boolean checkLogin() {
        // Any non-empty stored userId counts as logged in; the id is not checked against the
        // server here.
        String userId = SPUtil.getShareString("userId");
        if (userId.equals("")) {
            isLogin.set(false);
            return false;
        }
        // The return value matches the flag, so a caller can test it and update the binding in one
        // call.
        isLogin.set(true);
        return true;
    }


}
