/*
 * Loads the user's profile into PersonalDataActivity and sends profile edits back. getInf shows
 * the avatar through Glide, fills the nickname and sex fields and copies the avatar URL, nickname
 * and sex number onto the activity. editInf posts a field map and only reports the server's
 * message. Both show the loading indicator before the request and dismiss it in each callback.
 */
package com.pelravan.user.presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.activity.PersonalDataActivity;
import com.pelravan.user.model.UserInfBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.Map;

/**
 * 个人资料
 */
public class PersonalDataPresenter {
    private PersonalDataActivity personalDataView;

    public PersonalDataPresenter(PersonalDataActivity personalDataView) {
        this.personalDataView = personalDataView;
    }

    /**
     * 获取用户信息
     */
    public void getInf(String userId) {
        // Skips the request, with no message, when no user id is stored; the check reads SPUtil,
        // but the request sends the userId argument.
        if (SPUtil.getShareString("userId").equals("")) {
            return;
        }
        personalDataView.showLoading();
        CommonSubscriber<HttpResponse<UserInfBean>> commonSubscriber = new CommonSubscriber<HttpResponse<UserInfBean>>(new SubscriberListener<HttpResponse<UserInfBean>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                personalDataView.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<UserInfBean> userInfBeanHttpResponse) {
                personalDataView.dismissLoading();
                if (userInfBeanHttpResponse.getCode() == 1) {
                    // Two RequestOptions are applied in turn: the first sets the placeholder, an
                    // error image and centerCrop, and the second repeats the placeholder, caches
                    // all on disk and adds dontTransform; a failed load shows
                    // R.mipmap.empty_image.
                    Glide.with(personalDataView).load(userInfBeanHttpResponse.getData().getHead_photo_url())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.empty_image)  //设置占位图
                                    .error(R.mipmap.empty_image)   //设置异常占位图
                                    .centerCrop()
                            )
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.empty_image)  //设置占位图
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontTransform()
                            )
                            .into(personalDataView.head);
                    personalDataView.nick_name.setText(userInfBeanHttpResponse.getData().getNick_name());
                    // Sex value 1 shows "男" (male); every other value, such as 0 or 2, shows "女"
                    // (female).
                    if (userInfBeanHttpResponse.getData().getSex()==1){
                        personalDataView.sex.setText("男");
                    }else{
                        personalDataView.sex.setText("女");
                    }
                } else {
                    // On a non-success code the fields keep their current text and the server's
                    // message is toasted.
                    personalDataView.showToastMsg(userInfBeanHttpResponse.getMessage());
                }
                // 失败响应可能不带数据
                if (userInfBeanHttpResponse.getData() != null) {
                    // Copied whenever data is present, even on a non-success code, so these
                    // activity fields can change while the visible fields do not.
                    personalDataView.headPic=userInfBeanHttpResponse.getData().getHead_photo_url();
                    personalDataView.nickName=userInfBeanHttpResponse.getData().getNick_name();
                    personalDataView.sexNo=userInfBeanHttpResponse.getData().getSex();
                }
            }
        });
        RetrofitMethod.getInstance().getInf(commonSubscriber,userId);
    }

    /**
     * 修改用户信息接口
     */
    public void editInf(Map<String, Object> map) {
        String userId = SPUtil.getShareString("userId");
        personalDataView.showLoading();
        CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                personalDataView.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                personalDataView.dismissLoading();
                // The server message is shown for any code; the displayed fields are not changed
                // here.
                personalDataView.showToastMsg(stringHttpResponse.getMessage());
            }
        });
        RetrofitMethod.getInstance().editInf(commonSubscriber,map);
    }
}
