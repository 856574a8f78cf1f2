/*
 * Shows a food list in a two-column staggered RecyclerView, loaded from the server ten items per
 * page and filtered by a category picked from a horizontal strip or from an expandable tag panel.
 * init() wires the views and listeners, then asks for page 1 of the current category and for the
 * category list. findEatCate fills jsonArray1, which backs both the tag panel and the strip
 * (through HMyAdapter). Picking a category in either control marks it in jsonArray1, empties the
 * list, resets paging and calls findEat, while the load-more listener moves pageIndex forward as
 * long as haveMore is set. A separate GridView, backed by jsonArray through MyAdapter, is filled
 * by findEatToType.
 */
package com.pelravan.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelravan.user.R;
import com.pelravan.user.activity.EatCollectionActivity;
import com.pelravan.user.activity.EatDetailActivity;
import com.pelravan.user.activity.SearchActivity;
import com.pelravan.user.adapter.EatWhatAdapter;
import com.pelravan.user.base.BaseFragment;
import com.pelravan.user.bean.EatWhatBean;
import com.pelravan.user.entity.Tag;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.NetUtil;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.view.HorizontalListView;
import com.pelravan.user.view.SingleTagView;
import com.pelravan.user.view.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChiFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Adapter for the GridView; it reads jsonArray on each call, so replacing that field and
   * notifying is enough to refresh it.
   */
  MyAdapter myAdapter;
  GridView gridView;
  /**
   * Category list from findEatCate: each entry has "id" and "commodity_eat_name" from the server
   * plus a local "click" flag. Both category listeners and HMyAdapter use it, and findEatCate
   * replaces it with the new array.
   */
  JSONArray jsonArray1;
  Context context;
  /**
   * Screen size in pixels, taken in init(); it stays 0 if there is no activity at that moment.
   */
  float SCREEN_WIDTH;
  float SCREEN_HEIGHT;
  /**
   * Result array of findEatToType; its length is the item count of MyAdapter.
   */
  JSONArray jsonArray;
  HorizontalListView horizontalScrollView;
  HMyAdapter HmyAdapter;
  public SingleTagView st_eat_menu_list;
  View ll_eat_menu;
  View tv_shouqi;
  private RecyclerView eatRv;
  /**
   * Handed to EatWhatAdapter in init(). Each clear of it is followed by notifyDataSetChanged, and
   * the item click listener reads it by adapter position.
   */
  private List<EatWhatBean> eatWhatBeans;
  private EatWhatAdapter eatWhatAdapter;
  /**
   * Root view from onCreateView; init() finds every child view through it, so init() must run
   * after inflation.
   */
  View mV;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (getActivity() != null) {
      // Inflated with no parent, so the layout is attached only when the fragment returns it.
      mV = View.inflate(getActivity(), R.layout.fragment_chi, null);
    }

    // Runs before the return because it fills in the views of mV and starts the first requests.
    init();

    return mV;
  }

  @Override
  public void init() {

    // Collapse control; it is only visible while the tag panel is open (see onClick).
    tv_shouqi = mV.findViewById(R.id.tv_shouqi);
    ll_eat_menu = mV.findViewById(R.id.ll_eat_menu);
    st_eat_menu_list = (SingleTagView) mV.findViewById(R.id.st_eat_menu_list);
    mV.findViewById(R.id.tv_eat_more).setOnClickListener(this);
    mV.findViewById(R.id.tv_shouqi).setOnClickListener(this);

    eatRv = (RecyclerView) mV.findViewById(R.id.rv_eat_list);


    mV.findViewById(R.id.bigSearch).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchActivity.class);
        startActivity(intent);
      }
    });

    mV.findViewById(R.id.ll_eat_collection).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EatCollectionActivity.class);
        startActivity(intent);
      }
    });


    // A new empty list and adapter on every init() call, so showing the fragment again starts the
    // list from scratch.
    eatWhatBeans = new ArrayList<>();
    eatWhatAdapter = new EatWhatAdapter(R.layout.item_grid_view_img1, eatWhatBeans);
    // Two columns, scrolling vertically.
    StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    eatRv.setLayoutManager(mStaggeredGridLayoutManager);
    eatRv.setAdapter(eatWhatAdapter);

    // Both arrays start empty, so the grid and the strip have zero items until the network calls
    // answer.
    jsonArray = new JSONArray();
    jsonArray1 = new JSONArray();
    gridView = (GridView) mV.findViewById(R.id.grid_view);
    horizontalScrollView = (HorizontalListView) mV.findViewById(R.id.hList);

    context = getActivity();


    // Screen size feeds MyAdapter's image size. For example, 1080 px wide gives 540 × 540 px
    // images.
    DisplayMetrics metrics = new DisplayMetrics();
    if (getActivity() != null) {
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      this.SCREEN_WIDTH = metrics.widthPixels;
      this.SCREEN_HEIGHT = metrics.heightPixels;
    }

    myAdapter = new MyAdapter(context);
    gridView.setAdapter(myAdapter);


    HmyAdapter = new HMyAdapter(context);
    horizontalScrollView.setAdapter(HmyAdapter);

    //点击事件
    horizontalScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped entry gets click 0 and all others get 1, so only the tapped category is
        // highlighted after the refresh below.
        for (int i = 0; i < jsonArray1.length(); i++) {
          if (i == position) {
            try {
              jsonArray1.getJSONObject(i).put("click", 0);
              // Changing category restarts paging. The list is emptied (and the adapter told) and
              // pageIndex goes back to 1 before the request, so page 1 of the new category is not
              // appended to the old items.
              eat_category_id = (int) jsonArray1.getJSONObject(i).get("id");
              eatWhatBeans.clear();
              eatWhatAdapter.notifyDataSetChanged();
              pageIndex = 1;
              findEat();
            } catch (JSONException e) {
              e.printStackTrace();
            }
          } else {
            try {
              jsonArray1.getJSONObject(i).put("click", 1);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }

        // Scrolls the strip to the tapped entry, then redraws it so each item takes its style from
        // the new flags.
        horizontalScrollView.setSelection(position);
        HmyAdapter.notifyDataSetChanged();
      }
    });


    // The load-more footer is bound to eatRv; when the list reaches its end, onLoadMoreListener
    // decides between the next page and the end state.
    eatWhatAdapter.setOnLoadMoreListener(onLoadMoreListener, eatRv);
    eatWhatAdapter.setEnableLoadMore(true);
    eatWhatAdapter.setOnItemClickListener(onItemClickListener);


    st_eat_menu_list.setOnTagClickListener(onTagClickListener);

    findEat();
    findEatCate();
  }

  /**
   * Picking a tag closes the panel, giving the same view states as the collapse button. It then
   * marks the matching strip entry and loads page 1 of that category, the same reset as a strip
   * tap.
   */
  private SingleTagView.OnTagClickListener onTagClickListener = new SingleTagView.OnTagClickListener() {
    @Override
    public void onTagClick(TagView tagView, Tag tag, boolean isCheck) {
      st_eat_menu_list.setVisibility(View.GONE);
      tv_shouqi.setVisibility(View.GONE);
      eatRv.setVisibility(View.VISIBLE);
      ll_eat_menu.setVisibility(View.VISIBLE);
      try {
        for (int i = 0; i < jsonArray1.length(); i++) {
          // Matches by id, not by position; the cast expects "id" to be stored as a JSON integer.
          if ((int) jsonArray1.getJSONObject(i).get("id") == tag.getId()) {
            jsonArray1.getJSONObject(i).put("click", 0);
            horizontalScrollView.setSelection(i);
          } else {
            jsonArray1.getJSONObject(i).put("click", 1);
          }
        }
        HmyAdapter.notifyDataSetChanged();
      } catch (JSONException e) {
        e.printStackTrace();
      }
      eat_category_id = tag.getId();
      eatWhatBeans.clear();
      eatWhatAdapter.notifyDataSetChanged();
      pageIndex = 1;
      findEat();
    }
  };

  /**
   * Opens the detail screen, passing the tapped item's id under "eatID".
   */
  private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      Intent intent = new Intent(getContext(), EatDetailActivity.class);
      intent.putExtra("eatID", eatWhatBeans.get(position).getId());
      startActivity(intent);
    }
  };


  /**
   * Set by each findEat response: true only when the last page came back with exactly 10 items.
   */
  private boolean haveMore = false;
  private int pageIndex = 1;
  private BaseQuickAdapter.RequestLoadMoreListener onLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
    @Override
    public void onLoadMoreRequested() {
      // With no more pages, the footer switches to its end state and pageIndex is not raised.
      if (haveMore) {
        pageIndex++;
        findEat();
      } else {
        eatWhatAdapter.loadMoreEnd();
      }
    }
  };

  @Override
  public void onClick(View v) {
    // tv_eat_more opens the tag panel and hides the list and the strip row; tv_shouqi undoes it.
    switch (v.getId()) {
      case R.id.tv_eat_more:
        st_eat_menu_list.setVisibility(View.VISIBLE);
        tv_shouqi.setVisibility(View.VISIBLE);
        eatRv.setVisibility(View.GONE);
        ll_eat_menu.setVisibility(View.GONE);
        break;
      case R.id.tv_shouqi:
        st_eat_menu_list.setVisibility(View.GONE);
        tv_shouqi.setVisibility(View.GONE);
        eatRv.setVisibility(View.VISIBLE);
        ll_eat_menu.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Asks for one page of the current category, located by the region id and the stored
   * coordinates. The response is appended to the list, and the footer and haveMore are updated.
   */
  public void findEat() {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("action", "eat_list");
    // Region id comes from shared preferences; when it is empty a fixed default id is sent.
    String chinaId = SPUtil.getShareString(SPUtil.ChinaId);
    if (TextUtils.isEmpty(chinaId)) {
      chinaId = "330302";
    }
    // Holds the category of the last pick, or 0 before any pick.
    map.put("eat_category_id", eat_category_id);
    map.put("china_id", chinaId);
    map.put("latitude", SPUtil.getShareFloat(SPUtil.Latitude));
    map.put("longitude", SPUtil.getShareFloat(SPUtil.Longitude));
    map.put("page", pageIndex);
    CommonSubscriber<HttpResponse<List<EatWhatBean>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<EatWhatBean>>>() {
      @Override
      public void onNext(HttpResponse<List<EatWhatBean>> listHttpResponse) {
        // Only code 1 counts as success. Any other code is handled as a failed request.
        if (listHttpResponse.getCode() == 1) {
          // This local list is the page just received, not the eatWhatBeans field.
          List<EatWhatBean> eatWhatBeans = listHttpResponse.getData();
          if (eatWhatBeans == null || eatWhatBeans.size() == 0) {
            eatWhatAdapter.loadMoreEnd();
            haveMore = false;
          } else {
            // Ten items are taken as a full page. For example, 10 items keep paging on and the
            // next scroll asks for page+1, while 7 items end it. A last page of exactly 10 leads
            // to one more request, which comes back empty and ends paging.
            if (eatWhatBeans.size() == 10) {
              eatWhatAdapter.loadMoreComplete();
              eatWhatAdapter.setEnableLoadMore(true);
              haveMore = true;
            } else {
              eatWhatAdapter.loadMoreEnd();
              haveMore = false;
            }
            // New items are appended after the footer state is set; earlier pages stay in place.
            eatWhatAdapter.addData(eatWhatBeans);
          }
          eatWhatAdapter.notifyDataSetChanged();
        } else {
          onError(listHttpResponse.getMessage(), listHttpResponse.getCode());
        }
      }

      @Override
      public void onError(String msg, int code) {
        // The page did not come: pageIndex goes back to the last page shown, and the load-more
        // row says so and asks for the page again when tapped.
        pageIndex--;
        eatWhatAdapter.loadMoreFail();
      }
    });

    RetrofitMethod.getInstance().findEat(subscriber, map);
  }

  /**
   * Runs the category query on a new thread, then parses the result on the UI thread. It stops if
   * the fragment has lost its activity by the time the answer arrives.
   */
  public void findEatCate() {

    new Thread(new Runnable() {
      @Override
      public void run() {

        String result = NetUtil.sendQuery("http://api.shop.example/marketApp/commodity", "action=eat_category");


        if (getActivity() == null) {
          return;
        }
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              // A reply with no "code" text gets a fixed toast. A code other than 1 shows the
              // server's message instead.
              if (result.contains("code")) {
                JSONObject response = new JSONObject(result);
                int code = response.getInt("code");
                if (code == 1) {
                  // The whole array is replaced. HMyAdapter and the listeners read the field, so
                  // they use the new array from here on.
                  jsonArray1 = response.getJSONArray("data");
                  st_eat_menu_list.removeAllTag();
                  for (int r = 0; r < jsonArray1.length(); r++) {
                    // The casts expect "id" as a JSON integer and the name as a JSON string.
                    Integer id = (Integer) jsonArray1.getJSONObject(r).get("id");
                    String commodity_eat_name = (String) jsonArray1.getJSONObject(r).get("commodity_eat_name");
                    Tag tag = new Tag();
                    tag.setId(id);
                    tag.setTitle(commodity_eat_name);
                    // Tags are appended to the tag view emptied before the loop, so a second call
                    // to findEatCate, for example through init() from onHiddenChanged, shows each
                    // category once.
                    st_eat_menu_list.addTag(tag);

                    // "click" marks selection: 0 means selected and 1 means unselected, and
                    // HMyAdapter styles each item by it. The first category starts out selected.
                    // eat_category_id keeps its previous value, 0 on first load.
                    if (r == 0) {
                      jsonArray1.getJSONObject(r).put("click", 0);
                    } else {
                      jsonArray1.getJSONObject(r).put("click", 1);
                    }
                  }
                  // Redraws the strip with the new entries and their first-selected flags.
                  HmyAdapter.notifyDataSetChanged();
                } else {
                  String message = response.getString("message");
                  NetUtil.showToast(message, getActivity());
                }
              } else {
                NetUtil.showToast("网络繁忙", getActivity());
              }

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });

      }
    }).start();

  }

  /**
   * Same thread and UI-thread pattern as findEatCate, with the three arguments joined into the
   * query string. A successful reply replaces jsonArray and refreshes the GridView.
   */
  public void findEatToType(final String type, final String commodity_eat_name, final String eat_category_id) {
    new Thread(new Runnable() {
      @Override
      public void run() {

        String result = NetUtil.sendQuery("http://api.shop.example/marketApp/commodity",
                "action=seatch_eat_category&type=" + type + "&commodity_eat_name=" + commodity_eat_name + "&eat_category_id=" + eat_category_id);

        if (getActivity() == null) {
          return;
        }
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              if (result.contains("code")) {
                JSONObject response = new JSONObject(result);
                int code = response.getInt("code");
                if (code == 1) {
                  // MyAdapter reads this field on each call, so the notify below shows the new
                  // results.
                  jsonArray = response.getJSONArray("data");
                  myAdapter.notifyDataSetChanged();
                } else {
                  String message = response.getString("message");
                  NetUtil.showToast(message, getActivity());
                }
              } else {
                NetUtil.showToast("网络繁忙", getActivity());
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
      }
    }).start();
  }

  /**
   * Grid adapter over jsonArray. Each cell shows the dish name, the store name and an image loaded
   * with Glide.
   */
  private class MyAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;

    private MyAdapter(Context context) {
      this.context = context;
      this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
      return 0;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      OldViews convertViews = null;

      // Holder pattern: a cell is inflated once, its child views are stored in the tag, and reused
      // cells are only refilled.
      if (convertView == null) {
        convertViews = new OldViews();
        convertView = this.mInflater.inflate(R.layout.item_grid_view_img1, null);
        convertViews.goodsImg = (ImageView) convertView.findViewById(R.id.goodsImg);
        convertViews.textView = (TextView) convertView.findViewById(R.id.eat_name);
        convertViews.textView1 = (TextView) convertView.findViewById(R.id.store_name);
        convertView.setTag(convertViews);

        // Image size is set only on fresh inflation; reused cells keep it. The cast comes before
        // the division, so 1081.0 px becomes 1081 / 2 = 540.
        ViewGroup.LayoutParams params = convertViews.goodsImg.getLayoutParams();
        params.height = (int) SCREEN_WIDTH / 2;
        params.width = (int) SCREEN_WIDTH / 2;
      } else {

        convertViews = (OldViews) convertView.getTag();
      }

      try {
        JSONObject jsonObject = jsonArray.getJSONObject(position);
        convertViews.textView.setText(jsonObject.getString("commodity_eat_name"));
        convertViews.textView1.setText(jsonObject.getString("store_name"));

        // Image URL is NetUtil.urlHead followed by "commodity_img_url". The same placeholder is
        // shown while loading and on error.
        Glide.with(context).load(NetUtil.urlHead + jsonObject.getString("commodity_img_url")).apply(new RequestOptions().placeholder(R.mipmap.empty_image).error(R.mipmap.empty_image)).into(convertViews.goodsImg);

      } catch (JSONException e) {
        e.printStackTrace();
      }
      return convertView;
    }

  }

  /**
   * Strip adapter over jsonArray1; each item shows the category name, styled by its "click" flag.
   */
  private class HMyAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;

    private HMyAdapter(Context context) {
      this.context = context;
      this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return jsonArray1.length();
    }

    @Override
    public Object getItem(int position) {
      return 0;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      OldViews1 convertViews = null;

      if (convertView == null) {
        convertViews = new OldViews1();
        convertView = this.mInflater.inflate(R.layout.item_h_chi_cate, null);
        convertViews.title = (TextView) convertView.findViewById(R.id.title);
        convertView.setTag(convertViews);
      } else {
        convertViews = (OldViews1) convertView.getTag();
      }

      try {
        JSONObject jsonObject = jsonArray1.getJSONObject(position);
        // click 0 gives border22 with app_green text, any other value gives border23 with
        // gray_200. getInt needs the flag, which findEatCate sets on each entry it loads.
        if (jsonObject.getInt("click") == 0) {
          convertViews.title.setText(jsonObject.getString("commodity_eat_name"));
          convertViews.title.setBackgroundResource(R.drawable.border22);
          Resources resource = context.getResources();
          convertViews.title.setTextColor(resource.getColor(R.color.app_green));
        } else {
          convertViews.title.setText(jsonObject.getString("commodity_eat_name"));
          convertViews.title.setBackgroundResource(R.drawable.border23);
          Resources resource = context.getResources();
          convertViews.title.setTextColor(resource.getColor(R.color.gray_200));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return convertView;
    }

  }

  /**
   * Category sent with each findEat call; 0 until a category is picked, and kept across init()
   * calls.
   */
  private int eat_category_id = 0;

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    // Every time the fragment is shown again, init() rebuilds the adapters and listeners and
    // fetches the first page and the categories again.
    if (!hidden) {
      // Set to 1 before init() so its findEat asks for the first page again.
      pageIndex = 1;
      init();
    }
  }

  /**
   * Holder for a MyAdapter cell, kept in the cell's tag.
   */
  private class OldViews {
    ImageView goodsImg;
    TextView textView;
    TextView textView1;
  }

  /**
   * Holder for a HMyAdapter item, kept in the item's tag.
   */
  private class OldViews1 {
    TextView title;
  }

}
