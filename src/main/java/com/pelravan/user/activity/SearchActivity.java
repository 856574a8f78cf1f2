/*
 * Search entry screen with a text field, hot terms loaded from the server, locally stored history,
 * and two tabs: goods and shops. Any keyboard action saves non-blank text into history, skipping
 * duplicates, then rebuilds the history tags. A search action with text, or a tap on a hot or
 * history tag, opens SearchResultActivity with "search_key" and "type" set to the current tab
 * index. onCreate finds the views before the steps that use them, then prefills from the intent,
 * loads history, builds the presenter, listeners and pager, and finally requests hot terms.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.adapter.MyOrderAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.HotSearchBean;
import com.pelravan.user.entity.Tag;
import com.pelravan.user.fragment.GoodsSearchFragment;
import com.pelravan.user.fragment.ShopSearchFragment;
import com.pelravan.user.presenter.SearchPresenter;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.view.SearchHistory;
import com.pelravan.user.view.SearchHistoryDao;
import com.pelravan.user.view.SingleTagView;
import com.pelravan.user.view.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    Map<String, Object> map;
    private ViewPager search_ViewPager;
    private View rl_search;
    MyOrderAdapter myOrderAdapter;
    private TabLayout mTabLayout;
    private List<String> mNameList;
    /**
     * Index of the selected tab: 0 for goods and 1 for shops, in mNameList order. It starts at 0
     * to match the pager's first page.
     */
    int position = 0;   //记录当前viewpager位置
    private TextView tv_back;
    RelativeLayout search_toolbar;
    EditText search_text;
    private SingleTagView hotSearchTagView,searchTagview;
    private SearchPresenter searchPresenter;
    SearchHistoryDao searchHistoryDao;
    private LinearLayout merchandise;
    private LinearLayout shop;
    private String startString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        findViewById(R.id.delete_ll).setOnClickListener(this);
        search_ViewPager = (ViewPager) findViewById(R.id.search_ViewPager);
        rl_search = findViewById(R.id.rl_search);
        search_toolbar = (RelativeLayout) findViewById(R.id.rl_search_toolbar);
        search_text = (EditText) findViewById(R.id.et_search_text);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        tv_back = (TextView) findViewById(R.id.tv_back);
        hotSearchTagView = (SingleTagView) findViewById(R.id.hot_tagview);
        searchTagview = (SingleTagView) findViewById(R.id.search_tagview);
        searchHistoryDao = new SearchHistoryDao(-1);
        initIntent();
        inithistoryList();
        initData();
        init();
        initViewPager();
        setTitle();
        hotSearch();

        hotSearchTagView.setOnTagClickListener(onTagClickListener);
        searchTagview.setOnTagClickListener(onTagClickListener);

    }
    /**
     * Requests the hot list through RetrofitMethod. On a response with code 1, each item becomes
     * an unchecked tag of type "h" appended to hotSearchTagView. onError leaves the tags as they
     * are.
     */
    private void hotSearch() {
        CommonSubscriber<HttpResponse<List<HotSearchBean>>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<List<HotSearchBean>>>() {

            @Override
            public void onNext(HttpResponse<List<HotSearchBean>> response) {
                if (response.getCode() == 1) {
                    // Tags are appended, not replaced, so a second call would add the same terms
                    // again.
                    for (HotSearchBean searchBean: response.getData()){
                        Tag tag = new Tag();
                        tag.setId(searchBean.getId());
                        tag.setTagType("h");
                        tag.setChecked(false);
                        tag.setTitle(searchBean.getSearch_name());
                        hotSearchTagView.addTag(tag);
                    }
                }
            }

            @Override
            public void onError(String message, int code) {

            }
        });
        RetrofitMethod.getInstance().get_hot_search_list(subscriber);
    }
    private void initIntent() {
        // With no extras the field starts empty; otherwise it starts with the passed search_key.
        if (getIntent().getExtras() == null) {
        } else {
            search_text.setText(getIntent().getExtras().getString("search_key"));
        }
    }


    private void initData() {
        searchPresenter = new SearchPresenter(this);
    }

    @Override
    public void init() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        search_text.setHint("请输入搜索内容");

        // The listener fires for every editor action, not only search. History is saved on any
        // action with non-blank text, but the result screen opens only for IME_ACTION_SEARCH.
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimming applies to history only. For "  shoes ", history stores "shoes", while
                // the check and the intent below use the untrimmed text.
                String content = search_text.getText().toString().trim();
                SearchHistory searchHistory = new SearchHistory();
                if (content.length() > 0) {
                    searchHistory.setContent(content);
                    setSearchHistory(searchHistory);
                    inithistoryList();
                }
                // The keyboard is hidden through the window token of the currently focused view.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) search_text.getContext().getSystemService(INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().
                                    getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (search_text.getText().toString().length() == 0) {
                        showToast("请输入搜索内容");
                        // Returning true on both search branches marks the action as handled.
                        return true;
                    } else {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        // SearchResultActivity shows search_key as its heading and opens on the
                        // tab given by type.
                        intent.putExtra("search_key", search_text.getText().toString());
                        if (position == 0) {
                            intent.putExtra("type", position);
                        } else {
                            intent.putExtra("type", position);
                        }
                        startActivity(intent);
                        return true;
                    }
                }
                // Returning false for other actions lets the system apply its default handling.
                return false;
            }
        });

    }

    /**
     * 记录viewpager位置
     */
    private void setPosition(int position) {
        // Updated on every page change and read when a search starts, so results open on the tab
        // the user last chose.
        this.position = position;
        System.out.println("position" + position);
    }

    /**
     * Titles and fragments pair by index: "商品" with GoodsSearchFragment and "店铺" with
     * ShopSearchFragment. setupWithViewPager keeps the tabs and pages in step.
     */
    public void initViewPager() {
        mNameList = new ArrayList<>();
        mNameList.add("商品");
        mNameList.add("店铺");
        // list is a field set at its declaration, so it already exists when onCreate calls this.
        // Each call adds two more fragments to it.
        list.add(new GoodsSearchFragment());
        list.add(new ShopSearchFragment());
        myOrderAdapter = new MyOrderAdapter(getSupportFragmentManager(), list, mNameList);
        search_ViewPager.setAdapter(myOrderAdapter);
        mTabLayout.setupWithViewPager(search_ViewPager);

    }

    /**
     * Shared by the hot and history tag views. The tag's title becomes the search key, and the
     * selection flag is not used. A tag tap does not record history.
     */
    private SingleTagView.OnTagClickListener onTagClickListener = new SingleTagView.OnTagClickListener() {
        @Override
        public void onTagClick(TagView tagView, Tag tag, boolean isSelect) {
            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
            intent.putExtra("search_key", tag.getTitle());
            if (position == 0) {
                intent.putExtra("type", SearchActivity.this.position);
            } else {
                intent.putExtra("type", SearchActivity.this.position);
            }
            startActivity(intent);
        }
    };

    public void inithistoryList() {
        // The view is cleared first so that rebuilding after each save does not repeat tags.
        searchTagview.removeAllTag();
        List<SearchHistory> searchHistories = searchHistoryDao.findAll();
        // A null or empty store hides the history block rl_search.
        if (searchHistories != null && searchHistories.size() > 0) {
            rl_search.setVisibility(View.VISIBLE);
            for (SearchHistory searchHistory : searchHistories) {
                Tag tag = new Tag();
                tag.setId(searchHistory.getId());
                // History tags get type "n"; hot tags get "h".
                tag.setTagType("n");
                tag.setChecked(false);
                tag.setTitle(searchHistory.getContent());
                searchTagview.addTag(tag);
            }
        } else {
            rl_search.setVisibility(View.GONE);
        }


    }

    /**
     * Saves only if no stored entry has content that is exactly equal, case included. Saving
     * "shoes" twice keeps one entry, while "Shoes" would be added. A null list from the DAO is
     * treated as empty.
     */
    public void setSearchHistory(SearchHistory searchHistory) {
        List<SearchHistory> searchHistories = searchHistoryDao.findAll();
        if (searchHistories != null) {
            boolean flag = true;
            for (SearchHistory tempSearchHistory : searchHistories) {
                if (tempSearchHistory.getContent().equals(searchHistory.getContent())) {
                    flag = false;
                }
            }
            if (flag) {
                searchHistoryDao.save(searchHistory);
                // 添加
            }
        } else {
            searchHistoryDao.save(searchHistory);
        }
    }
    @Override
    public void onClick(View v) {
        // Clearing empties the tag view and the store and hides the block. It needs no rebuild.
        if (v.getId() == R.id.delete_ll) {
            searchTagview.removeAllTag();
            searchHistoryDao.deleteAll();
            rl_search.setVisibility(View.GONE);
        }
    }


    //fragment List
    List<Fragment> list = new ArrayList<>();
}
