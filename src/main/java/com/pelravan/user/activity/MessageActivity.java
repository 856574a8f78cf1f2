/*
 * Shows the user's messages in a RecyclerView with pull-to-refresh and load-more, opens a message
 * on tap and offers deletion on long press. onCreate binds the views first. initData then creates
 * MessagePresenter and builds the list, which sends the first request for page 1, and initRefresh
 * sends later pulls to the same presenter. The list field is given to MessageAdapter, and the tap
 * and delete handlers look items up in it by row position.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.pelravan.user.R;
import com.pelravan.user.adapter.MessageAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.model.MessageBean;
import com.pelravan.user.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Public, like pageIndex, so code outside this class can reach them; MessagePresenter sets
     * pageIndex to the last page that brought messages, and it starts at 0.
     */
    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    private MessageAdapter messageAdapter;
    public  int pageIndex;
    private  List<MessageBean>list;
    private MessagePresenter messagePresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        shSwipeRefreshLayout = (SHSwipeRefreshLayout)findViewById(R.id.mShswipeRefreshLayout);
        // Must run before initRefresh, because it creates messagePresenter, which the refresh
        // listener calls.
        initData();
        initRefresh();
        setTitle(true,"我的消息");
    }
    public void initData(){
        messagePresenter =new MessagePresenter(this);
        initRecycler();
    }
    public void  initRecycler(){
        list =new ArrayList<>();
        messageAdapter =new MessageAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(messageAdapter);
        // The first load always asks for page 1, after the adapter is attached.
        messagePresenter.getMessage(1);
        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent=new Intent(MessageActivity.this,MessageShowActivity.class);
                // This key must match the one MessageShowActivity reads with getSerializableExtra.
                intent.putExtra("MessagePushBean",list.get(position));
                startActivity(intent);
            }
        });
        messageAdapter.setItemLongClick(new MessageAdapter.ItemLongClick() {
            @Override
            public void ItemLongClick(View v, int position) {
                showPopMenu(v,position);
            }
        });
    }
    private void initRefresh() {
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                messagePresenter.getMessage(1);
            }

            @Override
            public void onLoading() {
                // Asks for the page after pageIndex: pageIndex 2 requests page 3, and if pageIndex
                // has not been updated it is still 0, so page 1 is requested again.
                messagePresenter.getMessage(pageIndex+1);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
    }
    /**
     * Returns the same list instance that was given to the adapter and is indexed by the click
     * handlers.
     */
    public List<MessageBean> getList() {
        return list;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Anchors the menu_item menu on the long-pressed row; pos is the row position the delete will
     * use.
     */
    public void showPopMenu(View view,int pos) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_item, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item starts the delete, because the item is not checked; both the
                // message id and the row position are passed. Returning false reports the click as
                // not consumed.
                messagePresenter.deleteMessage(list.get(pos).getId(),pos);
                return false;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        popupMenu.show();//显示菜单
    }
}
