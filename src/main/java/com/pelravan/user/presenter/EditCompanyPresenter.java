/*
 * Fetches a user's company certification pictures and saves edited company data for either upload
 * screen, which is why it holds a plain BaseActivity. getCompany posts a form request on a new
 * thread and passes the reply, as a Message, to authenticationHandler. The handler parses the
 * reply and loads ID card or license images depending on the activity's class. editCompany uses
 * the shared Retrofit client instead and, on success, finishes the screen with result 1.
 */
package com.pelravan.user.presenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pelravan.user.R;
import com.pelravan.user.activity.UploadIdcardActivity;
import com.pelravan.user.activity.UploadLicenseActivity;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.model.AuthenticationBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.StringUtil;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

//修改公司信息
public class EditCompanyPresenter {
    private BaseActivity activity;


    public EditCompanyPresenter(BaseActivity activity) {
        this.activity = activity;
    }


    //获取认证信息详情
    public void getCompany() {
        // OkHttp's execute call blocks, and Android forbids network calls on the main thread, so
        // the request runs on its own thread and hands the result back only through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The user id is read from shared preferences under userId and sent together
                    // with the action name as form fields.
                    String user_id = SPUtil.getShareString("userId");
                    final FormBody.Builder mFormBodyBuilder = new FormBody.Builder();
                    mFormBodyBuilder.add("action", "company_authentication_detail");
                    mFormBodyBuilder.add("user_id", user_id);
                    FormBody body = mFormBodyBuilder.build();
                    Request request = new Request.Builder()
                            .url("https://api.market.example/marketApp/user")
                            .post(body)
                            .build();

                    OkHttpClient client = new OkHttpClient();
                    ResponseBody responseBody = client.newCall(request).execute().body();
                    // what is 1, with the body text in obj, only when the body is JSON; a missing
                    // or non-JSON body gives what 0, which the handler ignores.
                    Message msg = new Message();
                    if (responseBody != null) {
                        String submitRespInfoTmp = responseBody.string();
                        if (StringUtil.isJson(submitRespInfoTmp)) {
                            msg.what = 1;
                            msg.obj = submitRespInfoTmp;
                        } else {
                            msg.what = 0;
                        }
                    } else {
                        msg.what = 0;
                    }

                    // If any step above throws, no message is sent and the screen gets no update.
                    authenticationHandler.sendMessage(msg);


                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the presenter, so the
     * presenter must be built on the main thread for handleMessage to touch views.
     */
    Handler authenticationHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An answer that comes after the screen was left is dropped.
            if (msg.what == 1 && !activity.isDestroyed()) {
                String json = (String) msg.obj;
                Gson gson = new Gson();
                AuthenticationBean authenticationBean = gson.fromJson(json, AuthenticationBean.class);
                // Code 1 fills the images; any other code shows the server message.
                if (authenticationBean.getCode() == 1) {

                    // Only the matching screen's views are touched: ID card screens get the back
                    // and front images, license screens get the license image, and any other
                    // activity gets nothing.
                    if (activity instanceof UploadIdcardActivity) {
                        // An image is shown, loaded and its text prompt hidden only when its URL
                        // is non-null; otherwise the prompt stays.
                        if (authenticationBean.getData().getId_card_back_url() != null) {
                            ((UploadIdcardActivity) activity).behindImg.setVisibility(View.VISIBLE);
                            Glide.with(activity).load(authenticationBean.getData().getId_card_back_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(((UploadIdcardActivity) activity).behindImg);
                            ((UploadIdcardActivity) activity).behindText.setVisibility(View.GONE);
                        }
                        if (authenticationBean.getData().getId_card_front_url() != null) {
                            ((UploadIdcardActivity) activity).frontImg.setVisibility(View.VISIBLE);
                            Glide.with(activity).load(authenticationBean.getData().getId_card_front_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(((UploadIdcardActivity) activity).frontImg);
                            ((UploadIdcardActivity) activity).frontText.setVisibility(View.GONE);
                        }
                    }

                    if (activity instanceof UploadLicenseActivity) {
                        if (authenticationBean.getData().getLicense_picture_url() != null) {
                            ((UploadLicenseActivity) activity).licenseImg.setVisibility(View.VISIBLE);
                            Glide.with(activity).load(authenticationBean.getData().getLicense_picture_url()).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(((UploadLicenseActivity) activity).licenseImg);
                            ((UploadLicenseActivity) activity).licenseText.setVisibility(View.GONE);
                        }
                    }


                } else {
                    activity.showToastMsg(authenticationBean.getMessage());
                }
            }
        }
    };


        //修改公司信息
        public void editCompany(Map<String, Object> map) {

            activity.showLoading();
            CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
                @Override
                public void onError(final String msg, int code) {
                    activity.dismissLoading();
                }

                @Override
                public void onNext(final HttpResponse<String> httpResponse) {
                    activity.dismissLoading();
                    // The server message is shown whatever the code; only code 1 sets result 1 and
                    // closes the screen.
                    activity.showToastMsg(httpResponse.getMessage());
                    if (httpResponse.getCode() == 1) {
                        activity.setResult(1);
                        activity.finish();
                    }
                }
            });
            RetrofitMethod.getInstance().editCompany(commonSubscriber, map);
        }
    }
