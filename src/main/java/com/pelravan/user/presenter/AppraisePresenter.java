/*
 * Loads the goods and store of one order for rating and submits the ratings the user fills in.
 * findAppraise fetches the data and builds the adapter whose model the list edits in place.
 * orderAppraise reads that same adapter model, checks that the scores are set and posts the model
 * as JSON. orderAppraise therefore needs a successful findAppraise first, because the adapter
 * field is set only there.
 */
package com.pelravan.user.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.pelravan.user.activity.AppraiseActivity;
import com.pelravan.user.adapter.AppraiseAdapter;
import com.pelravan.user.model.AppraiseCommodityModel;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;

public class AppraisePresenter {

    private AppraiseActivity activity;

    /**
     * Set only on a successful load; its data model is where the user's scores are written.
     */
    private AppraiseAdapter appraiseAdapter;

    public AppraisePresenter(AppraiseActivity activity) {
        this.activity = activity;
    }

    public void findAppraise(String order_id) {
        activity.showLoading();
        CommonSubscriber<HttpResponse<AppraiseCommodityModel>> commonSubscriber=new CommonSubscriber<HttpResponse<AppraiseCommodityModel>>(new SubscriberListener<HttpResponse<AppraiseCommodityModel>>() {
            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<AppraiseCommodityModel> response) {
                activity.dismissLoading();
                if (response.getCode()==1){
                    appraiseAdapter=new AppraiseAdapter(response.getData());
                    activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    activity.recyclerView.setAdapter(appraiseAdapter);
                }

            }

        });
        RetrofitMethod.getInstance().findAppraise(commonSubscriber,order_id);
    }

    public void orderAppraise() {

        // The JSON is built before the checks run, so the posted text is the adapter data exactly
        // as it stands at this call.
        String convertToJsonStr = new Gson().toJson(appraiseAdapter.getData());

        // Any goods entry without a description score stops the submit with a prompt to rate the
        // goods first; an empty goods list passes straight through.
        for (int i = 0; i < appraiseAdapter.getData().getCommodity_appraise_list().size(); i++) {
            if (appraiseAdapter.getData().getCommodity_appraise_list().get(i).getDescription_score() == null) {
                activity.showToastMsg("请先评价商品");
                return;
            }
        }

        // The store needs both a service score and a logistics score before anything is sent.
        if (appraiseAdapter.getData().getStore_appraise().getService_score() == null||appraiseAdapter.getData().getStore_appraise().getLogistics_score() == null) {
            activity.showToastMsg("请评价店铺");
            return;
        }

        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> commonSubscriber=new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                activity.dismissLoading();
                // Only code 1 closes the screen; other codes leave it open with no message.
                if (response.getCode()==1){
                    activity.finish();
                }

            }
        });
        RetrofitMethod.getInstance().orderAppraise(commonSubscriber,convertToJsonStr);
    }

}
