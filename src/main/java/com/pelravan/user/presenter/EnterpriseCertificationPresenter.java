/*
 * Loads the user's company certification details into EnterpriseCertificationActivity and submits
 * edits to them. getCompany fetches the detail on a new thread with OkHttp and passes the JSON
 * through a Message to authenticationHandler. The handler stores the parsed data on the activity
 * as authenticationDetailBean, fills the text fields and loads the three pictures. editCompany
 * submits changes through the shared Retrofit client and closes the screen on success.
 */
package com.pelravan.user.presenter;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pelravan.user.R;
import com.pelravan.user.activity.EnterpriseCertificationActivity;
import com.pelravan.user.model.AuthenticationBean;
import com.pelravan.user.model.AuthenticationDetailBean2;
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

//企业认证  presenter
public class EnterpriseCertificationPresenter {
    private EnterpriseCertificationActivity activity;

    public EnterpriseCertificationPresenter(EnterpriseCertificationActivity activity) {
        this.activity = activity;
    }



    //获取认证信息详情
    public void getCompany() {
        // The blocking OkHttp call has to stay off the main thread; results come back only through
        // authenticationHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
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
                    // what 1 carries the JSON body in obj. A missing or non-JSON body gives what
                    // 0, and a thrown exception sends nothing, so in both cases the screen is left
                    // as it was.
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

                    authenticationHandler.sendMessage(msg);


                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * The Handler uses the Looper of the thread that constructs the presenter, which must be the
     * main thread because handleMessage updates views.
     */
    Handler authenticationHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String json = (String) msg.obj;
                Gson gson = new Gson();
                AuthenticationBean authenticationBean = gson.fromJson(json, AuthenticationBean.class);
                // A code other than 1 leaves the screen unchanged and shows no message.
                if (authenticationBean.getCode() == 1) {
                    // The parsed data is kept on the activity, so the null replacements below also
                    // change what the activity reads later.
                    activity.authenticationDetailBean = authenticationBean.getData();

                    // A null phone, name or license number becomes an empty string and its view
                    // keeps its current text; non-null values are shown.
                    if (activity.authenticationDetailBean.getCompany_phone() == null) {
                        activity.authenticationDetailBean.setCompany_phone("");
                    } else activity.phone_show.setText(activity.authenticationDetailBean.getCompany_phone());

                    if (activity.authenticationDetailBean.getCompany_name() == null) {
                        activity.authenticationDetailBean.setCompany_name("");
                    } else activity.company_name_show.setText(activity.authenticationDetailBean.getCompany_name());

                    if (activity.authenticationDetailBean.getLicense_number() == null) {
                        activity.authenticationDetailBean.setLicense_number("");
                    } else activity.number_show.setText(activity.authenticationDetailBean.getLicense_number());

                    // A missing address shows the select prompt and gets an empty address object,
                    // so the field is never null after this; otherwise province, city and region
                    // are joined with no separator.
                    if (activity.authenticationDetailBean.getCompany_address_json() == null) {
                        activity.place_show.setText("请选择");
                        activity.authenticationDetailBean.setCompany_address_json(new AuthenticationDetailBean2.CompanyAddressJsonBean());
                    } else
                        activity.place_show.setText(activity.authenticationDetailBean.getCompany_address_json().getProvince() + activity.authenticationDetailBean.getCompany_address_json().getCity() + activity.authenticationDetailBean.getCompany_address_json().getRegion());

                    // Glide refuses loads for a destroyed activity, so the images are requested
                    // only while the screen is alive; each picture has its own placeholder, shown
                    // while it loads and on error.
                    if (!activity.isDestroyed()) {
                        Glide.with(activity).load(activity.authenticationDetailBean.getId_card_back_url()).apply(new RequestOptions().placeholder(R.mipmap.shenfenzhengfanmian).error(R.mipmap.shenfenzhengfanmian)).into(activity.iv_sfz_back);
                        Glide.with(activity).load(activity.authenticationDetailBean.getId_card_front_url()).apply(new RequestOptions().placeholder(R.mipmap.shenfenzhengzhengmian).error(R.mipmap.shenfenzhengzhengmian)).into(activity.iv_sfz_fount);
                        Glide.with(activity).load(activity.authenticationDetailBean.getLicense_picture_url()).apply(new RequestOptions().placeholder(R.mipmap.yyzz).error(R.mipmap.yyzz)).into(activity.iv_business_license);
                    }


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
                    // The server message is always shown; code 1 closes the screen without setting
                    // a result.
                    activity.showToastMsg(httpResponse.getMessage());
                    if (httpResponse.getCode() == 1) {
                        activity.finish();
                    }

                }
            });
            RetrofitMethod.getInstance().editCompany(commonSubscriber, map);
        }
    }
