package com.pelravan.user.fragment;

import static com.pelravan.user.TestSupport.nextStarted;
import static com.pelravan.user.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.activity.GoodsDetailActivity;
import com.pelravan.user.activity.StoreActivity;
import com.pelravan.user.adapter.StoreHomeAdapter;
import com.pelravan.user.model.StoreHomeBean;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store home page (no screen holds it; here it is put on a store page, whose store_id extra it reads). */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeFragmentTest {

    @Test
    public void showsTheStorePicturesAndAGoodsPictureOpensThatGoods() throws Exception {
        TestSupport.server();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, new Intent().putExtra("store_id", 7)).setup().get();
        StoreHomeFragment home = new StoreHomeFragment();
        store.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        waitFor("the store home", () -> home.mRecyclerView.getAdapter() != null && home.mRecyclerView.getChildCount() > 0);
        assertEquals(3, home.mRecyclerView.getAdapter().getItemCount());
        assertTrue(home.mRecyclerView.getAdapter() instanceof StoreHomeAdapter);
        Map<String, Object> params = new HashMap<>();
        params.put("action", "commodity_store_home");
        params.put("store_id", 7);
        StoreHomeBean first = TestSupport.<List<StoreHomeBean>>call(s -> RetrofitMethod.getInstance().getStoreHome(s, params)).getData().get(0);
        assertEquals("1", first.getJump_type());

        RecyclerView list = home.mRecyclerView;
        list.getChildAt(0).findViewById(R.id.iv_store_home).performClick();
        Intent intent = nextStarted(store);
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Integer.parseInt(first.getCommodity_id()), intent.getIntExtra("id", 0));
        assertTrue(intent.getStringExtra("url").endsWith("&commodity_id=" + first.getCommodity_id()));
    }
}
