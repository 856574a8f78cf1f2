/*
 * Loads the logged-in user's messages into MessageActivity page by page and deletes single
 * messages. getMessage reads the stored userId and stops without a request when it is empty. On
 * reply code 1 it fills the activity's list and refreshes its RecyclerView adapter. deleteMessage
 * removes the row at the given position only after the server reports success.
 */
package com.pelravan.user.presenter;

import com.pelravan.user.activity.MessageActivity;
import com.pelravan.user.adapter.MessageAdapter;
import com.pelravan.user.model.MessageBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.List;

public class MessagePresenter {
    private MessageActivity activity;

    public MessagePresenter(MessageActivity activity) {
        this.activity = activity;

    }

    /**
     * An empty userId means not logged in: a toast asks the user to log in, both indicators stop,
     * and no request is sent.
     */
    public void getMessage(int pageIndex) {
        String userId = SPUtil.getShareString("userId");
        if (userId.equals("")) {
            activity.showToastMsg("请先登录");
            activity.shSwipeRefreshLayout.finishRefresh();
            activity.shSwipeRefreshLayout.finishLoadmore();
            return;
        }
        activity.showLoading();
        CommonSubscriber<HttpResponse<List<MessageBean>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<MessageBean>>>() {
            @Override
            public void onError(String msg, int code) {
                activity.shSwipeRefreshLayout.finishRefresh();
                activity.shSwipeRefreshLayout.finishLoadmore();
                activity.dismissLoading();

            }

            @Override
            public void onNext(HttpResponse<List<MessageBean>> response) {
                activity.shSwipeRefreshLayout.finishRefresh();
                activity.shSwipeRefreshLayout.finishLoadmore();
                activity.dismissLoading();

                if (response.getCode() == 1) {
                    // Page 1 clears the old list so a pull-to-refresh replaces it rather than
                    // appending duplicates.
                    if (pageIndex == 1) {
                        activity.getList().clear();
                    }
                    // activity.pageIndex advances only when the page had items; if page 3 comes
                    // back empty it stays at 2, so the next load-more asks for page 3 again.
                    if (response.getData().size() > 0) {
                        activity.pageIndex = pageIndex;
                    }
                    activity.getList().addAll(response.getData());
                    activity.getRecyclerView().getAdapter().notifyDataSetChanged();
                } else {
                    activity.showToastMsg(response.getMessage());
                }
            }
        });
        RetrofitMethod.getInstance().getMessage(subscriber, userId, pageIndex);
    }

    /**
     * id is the server's message id and position is the adapter row; the row must still be at that
     * position when the reply arrives, since removal uses the position only.
     */
    public void deleteMessage(int id,int position) {
        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String msg, int code) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                activity.dismissLoading();
                if (response.getCode() == 1) {
                    ((MessageAdapter)activity.getRecyclerView().getAdapter()).removeItem(position);
                }
            }
        });

        RetrofitMethod.getInstance().deleteMessage(subscriber, id);
    }
}
