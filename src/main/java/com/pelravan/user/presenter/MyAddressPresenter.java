/*
 * Loads the signed-in user's address list page by page into the activity's list view, deletes an
 * address and marks one as default, each through a RetrofitMethod call whose CommonSubscriber
 * callback updates the activity. Listing and default-setting read the user id from SPUtil under
 * "userId". getAdd owns the adapter: page 1 creates it or replaces its data, later pages append,
 * and the page index it writes back to the activity drives later loads. deleteAdd reloads page 1
 * on success, while setDe updates whatever adapter is already attached to the list view.
 */
package com.pelravan.user.presenter;

import com.pelravan.user.activity.MyAddressActivity;
import com.pelravan.user.adapter.AddressAdapter;
import com.pelravan.user.model.AddressBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.util.List;

/**
 * 地址
 */
public class MyAddressPresenter {
    /**
     * Activity whose loading indicator, refresh layout, list view, toast and pageIndex field every
     * callback here drives.
     */
    private MyAddressActivity activity;
    /**
     * Stays null until a non-empty page 1 arrives and is reused after that; the later-page and
     * error branches test it for null.
     */
    public AddressAdapter addressAdapter;

    public MyAddressPresenter(MyAddressActivity activity) {
        this.activity = activity;
    }

    /**
     * 地址接口
     */
    public void getAdd(final int pageIndex) {
        // Read on every call, so the request always uses the id stored at that moment.
        String userId = SPUtil.getShareString("userId");
        activity.showLoading();
        CommonSubscriber<HttpResponse<List<AddressBean>>> commonSubscriber = new CommonSubscriber<HttpResponse<List<AddressBean>>>(new SubscriberListener<HttpResponse<List<AddressBean>>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                // Both refresh and load-more spinners are stopped because either gesture may have
                // started this request; pageIndex is not touched on error, so a retry asks for the
                // same page again.
                activity.shSwipeRefreshLayout.finishLoadmore();
                activity.shSwipeRefreshLayout.finishRefresh();
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<List<AddressBean>> listHttpResponse) {
                activity.shSwipeRefreshLayout.finishLoadmore();
                activity.shSwipeRefreshLayout.finishRefresh();
                activity.dismissLoading();
                if (listHttpResponse.getCode() == 1) {
                    // Written only when the code is 1, even if the page turns out empty; e.g.
                    // loading page 3 with code 1 and no rows still sets pageIndex to 3 before the
                    // "no more" toast.
                    activity.pageIndex = pageIndex;
                    if (pageIndex == 1) {
                        // The adapter is created lazily on the first non-empty page 1, so an empty
                        // first result leaves the list view with no adapter, and load-more asks
                        // for page 1 again.
                        if (addressAdapter==null){
                            if (listHttpResponse.getData()!=null&&listHttpResponse.getData().size()>0){
                                addressAdapter = new AddressAdapter(activity, listHttpResponse.getData());
                                activity.addressListView.setAdapter(addressAdapter);
                            }else{
                                // Overrides the value 1 written just above.
                                activity.pageIndex = 0;
                            }
                        }else{
                            // A refresh replaces the whole list; an empty or null page clears it,
                            // so rows removed on the server disappear instead of lingering.
                            if (listHttpResponse.getData()!=null&&listHttpResponse.getData().size()!=0){
                                addressAdapter.setData(listHttpResponse.getData());
                            }else{
                                addressAdapter.clear();
                            }
                            addressAdapter.notifyDataSetChanged();
                        }
                    }else if (pageIndex>1){
                        // Later pages append to the rows already shown; an empty page only shows a
                        // "no more" toast and leaves those rows unchanged.
                        if (listHttpResponse.getData()!=null&&listHttpResponse.getData().size()>0){
                            addressAdapter.addData(listHttpResponse.getData());
                            addressAdapter.notifyDataSetChanged();
                        }else{
                            activity.showToastMsg("没有更多啦");
                        }
                    }
                } else {
                    // On a non-success code: page 1 with an adapter clears the list, any other
                    // page with an adapter shows "no more", and with no adapter yet the server's
                    // own message is shown.
                    if (pageIndex == 1 && addressAdapter != null) {
                        addressAdapter.clear();
                        addressAdapter.notifyDataSetChanged();
                    } else if (addressAdapter != null) {
                        activity.showToastMsg("没有更多了");
                    } else {
                        activity.showToastMsg(listHttpResponse.getMessage());
                    }
                }
            }
        });
        // Starts the request; the callbacks above run when the reply or an error arrives.
        RetrofitMethod.getInstance().getAdd(commonSubscriber,userId,pageIndex);
    }

    /**
     * 删除地址接口
     */
    public void deleteAdd(int addressId) {
        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                activity.dismissLoading();
                // The server message is shown whatever the code.
                activity.showToastMsg(response.getMessage());
                if (response.getCode() == 1) {
                    // Reloads from page 1, which replaces the adapter's data and resets the
                    // activity's page index, since the deleted row could sit on any loaded page.
                    getAdd(1);
                }
            }
        });
        RetrofitMethod.getInstance().deleteAdd(commonSubscriber, addressId);
    }

    /*
     * 设置地址为默认接口
     * */
    public void setDe(final int addressId, final int position) {
        // User id taken from SPUtil at call time and sent with the address id.
        String userId = SPUtil.getShareString("userId");
        activity.showLoading();
        CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<HttpResponse<String>>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onError(String errMsg, int errCode) {
                activity.dismissLoading();
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                activity.dismissLoading();
                activity.showToastMsg(response.getMessage());
                // Updates the row at position in the adapter attached to the list view without
                // refetching; position is the list index and addressId the server id, so both must
                // refer to the same address.
                if (response.getCode() == 1) {
                    ((AddressAdapter) activity.addressListView.getAdapter()).isDe(position);
                    ((AddressAdapter) activity.addressListView.getAdapter()).notifyDataSetChanged();
                }
            }
        });
        RetrofitMethod.getInstance().setDe(commonSubscriber,userId,addressId);
    }

}
