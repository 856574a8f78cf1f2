/*
 * Tests collecting a store on StoreActivity and seeing it in MyCollectionActivity. The collected
 * state lives on the server for the logged-in user, so a store page, the list and a reopened store
 * page all agree on it. The collect button's label flips between 收藏 and 已收藏. openStore builds the
 * store page and waits for its name, so the header has loaded before any click.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.findText;
import static com.pelravan.user.TestSupport.idle;
import static com.pelravan.user.TestSupport.lastToast;
import static com.pelravan.user.TestSupport.login;
import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J29: collect a store on its page, find it under Mine → 我的收藏, open it from there and drop it again. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void collectedStoreIsListedOpensAndCanBeDropped() throws Exception {
        login();
        StoreActivity store = openStore(new Intent().putExtra("store_id", 8).putExtra("store_name", "李家鲜肉"));
        store.findViewById(R.id.ll_shop_collect).performClick();
        // The label is waited for rather than read right after the click.
        waitFor("the collected label", () -> "已收藏".equals(store.tv_shop_collect.getText().toString()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        idle();
        main.getMineFragment().getView().findViewById(R.id.myCollection).performClick();
        Intent intent = nextStarted(main);
        assertEquals(MyCollectionActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the list screen can later be paused and resumed.
        ActivityController<MyCollectionActivity> controller = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup();
        MyCollectionActivity collection = controller.get();
        assertEquals("我的收藏", collection.<TextView>findViewById(R.id.tv_title).getText().toString());
        RecyclerView list = collection.findViewById(R.id.rv_collection_list);
        waitFor("the collected store", () -> findText(list, "李家鲜肉") != null);
        // Exactly one entry, because the user is new and collected only this store.
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the entry opens StoreActivity with the store id and name it was listed with.
        list.getChildAt(0).performClick();
        Intent again = nextStarted(collection);
        assertEquals(StoreActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(8, again.getIntExtra("store_id", 0));
        assertEquals("李家鲜肉", again.getStringExtra("store_name"));
        StoreActivity reopened = openStore(again);
        // The reopened page shows the collected state it reads back, then a second click drops it.
        waitFor("the collected label", () -> "已收藏".equals(reopened.tv_shop_collect.getText().toString()));
        reopened.findViewById(R.id.ll_shop_collect).performClick();
        waitFor("the label to drop back", () -> "收藏".equals(reopened.tv_shop_collect.getText().toString()));

        // Coming back to the list reloads it.
        controller.pause().stop().restart().resume();
        View empty = collection.findViewById(R.id.ll_empty_data);
        waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE);
        assertNotNull(findText(empty, "您还没有收藏店铺"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aGuestCannotCollect() throws Exception {
        // Only the server is set up and nobody logs in, so the user is a guest.
        TestSupport.server();
        StoreActivity store = openStore(new Intent().putExtra("store_id", 8));
        waitFor("the store header", () -> "收藏".equals(store.tv_shop_collect.getText().toString()));
        store.findViewById(R.id.ll_shop_collect).performClick();
        // The refusal is checked right after the click with no wait, and the label stays 收藏.
        assertEquals("请先登录", lastToast());
        assertEquals("收藏", store.tv_shop_collect.getText().toString());
    }

    /**
     * Builds the store page and returns once store_name shows text.
     */
    private static StoreActivity openStore(Intent intent) {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        waitFor("the store header", () -> store.store_name.getText().length() > 0);
        return store;
    }
}
