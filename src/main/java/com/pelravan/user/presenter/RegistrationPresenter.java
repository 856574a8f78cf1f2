/*
 * Drives the registration screen's two network steps: sending a verification code, then
 * registering with it. The activity passed in acts as the view. Each method checks its input
 * locally and, if the check fails, shows a toast and returns. Otherwise it shows the loading
 * indicator and hands a CommonSubscriber to RetrofitMethod. Both callbacks dismiss the indicator,
 * and a response code of 1 marks success. Registration stores the user id, passes result code 1
 * back, and closes both the login and registration screens.
 */
package com.pelravan.user.presenter;

import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.pelravan.user.activity.LoginActivity;
import com.pelravan.user.activity.RegistrationActivity;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.Validator;

public class RegistrationPresenter {

    private RegistrationActivity registrationView;


    public RegistrationPresenter(RegistrationActivity view) {
        this.registrationView = view;
    }

    public void getCode(String phone) {
        // Uses Validator.isMobile, which is a different check from the fixed length-11 test used
        // during registration.
        if (!Validator.isMobile(phone)) {
            registrationView.showToastMsg("请输入正确的手机号码");
            return;
        }
        registrationView.showLoading();

        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                registrationView.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> stringMHttpResponse) {
                registrationView.dismissLoading();
                if (stringMHttpResponse.getCode() == 1) {
                    // setTime is called only after the server confirms the send; it is never
                    // reached for a failed send or an error callback.
                    registrationView.setTime();
                    registrationView.showToastMsg("已成功发送验证码");
                } else {
                    registrationView.showToastMsg(stringMHttpResponse.getMessage());
                }
            }
        });

        RetrofitMethod.getInstance().get_code(subscriber, phone);
    }

    public void registration(final String phone, String code, String invitation) {
        // The push client id is read before validation, so it is fetched even when the input is
        // rejected; it is sent to the server along with the phone, code and invitation.
        String cId = PushManager.getInstance().getClientid(registrationView);
        // Only length is tested: any 11-character phone passes, and the code must be exactly 4
        // characters.
        if (phone.length() != 11) {
            registrationView.showToastMsg("请输入正确的手机号码");
            return;
        }

        if (code.length() != 4) {
            registrationView.showToastMsg("请输入正确的验证码");
            return;
        }
        registrationView.showLoading();

        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                registrationView.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> mHttpResponse) {
                registrationView.dismissLoading();
                if (mHttpResponse.getCode() == 1) {
                    // The returned id is saved under the key "userId" before either screen is
                    // finished.
                    SPUtil.setShareString("userId", mHttpResponse.getUser_id());
                    registrationView.showToastMsg("注册成功");

                    Intent intent = registrationView.getIntent();
                    // Hands result code 1 back with the activity's own starting intent.
                    registrationView.setResult(1, intent);

                    // Also finishes LoginActivity through the view's activityManager, so both
                    // screens close on success.
                    registrationView.activityManager.finishActivity(LoginActivity.class);
                    registrationView.finish();
                } else {
                    registrationView.showToastMsg(mHttpResponse.getMessage());
                }
            }
        });
        RetrofitMethod.getInstance().login(subscriber, phone, code, cId, invitation);
    }
}
