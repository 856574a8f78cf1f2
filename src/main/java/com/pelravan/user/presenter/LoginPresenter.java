/*
 * Handles the login screen's two server calls, requesting an SMS verification code and logging in
 * with phone and code. Each call shows the activity's loading state and dismisses it on both error
 * and reply. Only reply code 1 counts as success; any other code shows the server's message. A
 * successful login stores the user id and phone in shared preferences and moves to MainActivity.
 */
package com.pelravan.user.presenter;

import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.pelravan.user.activity.LoginActivity;
import com.pelravan.user.activity.MainActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.Validator;

public class LoginPresenter {
    private LoginActivity loginView;

    public LoginPresenter(LoginActivity loginView){
        this.loginView=loginView;
    }


    /**
     * The number is checked with Validator.isMobile before any request; on success setTime starts
     * the screen's resend countdown.
     */
    public void getCode(String phone_number) {
        if (!Validator.isMobile(phone_number)) {
            loginView.showToastMsg("请输入正确的手机号码");
            return;
        }
        loginView.showLoading();
        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                loginView.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                loginView.dismissLoading();
                if (response.getCode() == 1) {
                    loginView.setTime();
                    loginView.showToastMsg("已成功发送验证码");
                } else {
                    loginView.showToastMsg(response.getMessage());
                }
            }
        });
        RetrofitMethod.getInstance().get_code(subscriber, phone_number);
    }
    /**
     * The push client id is read before validation and sent with the login; here the checks are
     * only lengths, 11 characters for the phone and 4 for the code.
     */
    public void login(final String phone_number, String code) {
        String cid = PushManager.getInstance().getClientid(loginView);
        if (phone_number.length() != 11) {
            loginView.showToastMsg("请输入正确的手机号码");
            return;
        }
        if (code.length() != 4) {
            loginView.showToastMsg("请输入正确的验证码");
            return;
        }
        loginView.showLoading();
        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                loginView.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                loginView.dismissLoading();
                // The stored userId is what other presenters read to decide whether the user is
                // logged in and to identify them in requests.
                if (response.getCode() == 1) {
                    SPUtil.setShareString("userId", response.getUser_id());
                    loginView.showToastMsg("登录成功");
                    SPUtil.setShareString("login_phone", phone_number);
                    // Result 1 tells a caller that started this screen for a result that login
                    // succeeded, before MainActivity opens on position 0 and the login screen
                    // finishes.
                    loginView.setResult(1);

                    Intent intent = new Intent(loginView, MainActivity.class);
                    intent.putExtra("position",0);
                    loginView.startActivity(intent);
                    loginView.finish();
                } else {
                    loginView.showToastMsg(response.getMessage());
                }
            }
        });
        RetrofitMethod.getInstance().login(subscriber, phone_number, code, cid, "");
    }
}
