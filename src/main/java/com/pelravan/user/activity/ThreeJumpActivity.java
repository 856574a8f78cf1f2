/*
 * Lets the user pick an address by walking down up to four nested levels of a region tree loaded
 * from a bundled JSON asset, then returns the chosen entry to the caller. A worker thread reads
 * and parses the asset, and a Handler passes the result to updataUI on the main thread. updataUI
 * fills the top-level list and builds three maps, each from a parent label to its child labels.
 * Item clicks advance clickIndex and replace the single shown list dataStrings with the next
 * level's children, or finish through backData when there are none. doBack walks the same maps
 * upward, using the labels remembered on the way down.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pelravan.user.R;
import com.pelravan.user.adapter.StringListAdapter;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.CityBean;
import com.pelravan.user.util.SPUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址三级联动
 */

public class ThreeJumpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list for whichever level is on screen; every level change clears and refills it in
     * place and then notifies the adapter, so it must stay the same list object the adapter was
     * built with.
     */
    private List<String> dataStrings;
    private List<CityBean.DataBeanX.DataBean> dataBeans;
    /**
     * Top-level labels in name-id form, kept so doBack can restore level 0.
     */
    private List<String> provinces;
    private List<String> citys;
    private List<String> area;
    private List<String> town;
    /**
     * Parent label to child labels for levels 0 to 1, 1 to 2 and 2 to 3; a parent whose child list
     * was null in the JSON gets no key, so the click handler's lookup returns null and the
     * selection ends there.
     */
    private Map<String, List<String>> pCity;
    private Map<String, List<String>> cArea;
    private Map<String, List<String>> aTown;
    private StringListAdapter stringListAdapter;

    /**
     * Depth of the level currently shown, from 0 for the top list up to 3; it is set to 4 just
     * before a bottom-level pick returns.
     */
    private int clickIndex = 0;
    /**
     * Labels clicked at levels 0, 1 and 2; doBack uses them as keys to rebuild the list one level
     * up.
     */
    private String twoString;
    private String threeString;
    private String fourString;
    private String oneString;

    private boolean isMarket = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_jump_acticity);
        initView();
    }

    private void initView() {
        // The on-screen back control and the system back key both go through doBack.
        findViewById(R.id.ll_back).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_string_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataStrings = new ArrayList<>();
        stringListAdapter = new StringListAdapter(R.layout.string_item, dataStrings);
        recyclerView.setAdapter(stringListAdapter);
        stringListAdapter.setOnItemClickListener(onItemClickListener);

        // Loading starts only after the adapter exists, since updataUI notifies it.
        initData();
    }

    /**
     * 更新UI
     *
     * @param dataBean
     */
    private void updataUI(CityBean dataBean) {
        if (dataBean != null) {
            // The top level sits two getData() calls deep in the parsed bean.
            dataBeans = dataBean.getData().getData();
            //保存各级联动关系
            pCity = new HashMap<>();
            cArea = new HashMap<>();
            aTown = new HashMap<>();
            if (dataBeans == null || dataBeans.size() == 0) {
                stringListAdapter.notifyDataSetChanged();
                return;
            }
            provinces = new ArrayList<>();
            for (int i = 0; i < dataBeans.size(); i++) {
                CityBean.DataBeanX.DataBean bean = dataBeans.get(i);
                // Every entry is labelled name + "-" + id, so a name A with id 11 gives A-11; the
                // same string is the map key one level down and the text backData later splits.
                provinces.add(bean.getName() + "-" + bean.getId());
                dataStrings.add(bean.getName() + "-" + bean.getId());
                List<CityBean.DataBeanX.DataBean.CitylistBeanXX> citylist = bean.getCitylist();
                // With no child list the label is still shown but gets no pCity key, so clicking
                // it returns it at once.
                if (citylist == null) {
                    continue;
                }
                // citys, area and town are fields reassigned to a fresh list for each parent, so
                // each map value is its own list.
                citys = new ArrayList<>();
                for (int j = 0; j < citylist.size(); j++) {
                    CityBean.DataBeanX.DataBean.CitylistBeanXX beanXX = citylist.get(j);
                    citys.add(beanXX.getName() + "-" + beanXX.getId());
                    List<CityBean.DataBeanX.DataBean.CitylistBeanXX.CitylistBeanX> citylist1 = beanXX.getCitylist();
                    if (citylist1 == null) {
                        continue;
                    }
                    area = new ArrayList<>();
                    for (int k = 0; k < citylist1.size(); k++) {
                        CityBean.DataBeanX.DataBean.CitylistBeanXX.CitylistBeanX beanX = citylist1.get(k);
                        area.add(beanX.getName() + "-" + beanX.getId());
                        List<CityBean.DataBeanX.DataBean.CitylistBeanXX.CitylistBeanX.CitylistBean> citylist2 = beanX.getCitylist();
                        if (citylist2 == null) {
                            continue;
                        }
                        town = new ArrayList<>();
                        for (int l = 0; l < citylist2.size(); l++) {
                            CityBean.DataBeanX.DataBean.CitylistBeanXX.CitylistBeanX.CitylistBean bean1 = citylist2.get(l);
                            town.add(bean1.getName() + "-" + bean1.getId());
                        }
                        //保存镇
                        aTown.put(beanX.getName() + "-" + beanX.getId(), town);
                    }
                    //保存区
                    cArea.put(beanXX.getName() + "-" + beanXX.getId(), area);
                }
                //保存市
                pCity.put(bean.getName() + "-" + bean.getId(), citys);
            }
            // One refresh after the whole tree is built shows the top level.
            stringListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // File reading and JSON parsing run off the main thread; only the Handler's callback
        // touches the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AssetManager asset = getAssets();
                    StringBuilder sb = new StringBuilder();
                    InputStream is = asset.open("json.txt");
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
                    String line = br.readLine();
                    while (line != null) {
                        // Lines are joined again with newlines so the parser gets the file's full
                        // text.
                        sb.append(line + "\n");
                        line = br.readLine();
                    }
                    br.close();
                    Gson gson = new Gson();
                    CityBean dataBean = gson.fromJson(sb.toString(), CityBean.class);
                    Message message = new Message();
                    message.obj = dataBean;
                    readHandler.sendMessage(message);
                } catch (IOException e) {
                    // On an IOException no message is sent and the list stays empty.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update the adapter.
     */
    Handler readHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CityBean dataBean = (CityBean) msg.obj;
            updataUI(dataBean);
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            //点击返回数据
            String s = dataStrings.get(position);
            // At levels 0 to 2, a clicked label with children shows them and goes one level
            // deeper, and one without children is returned; at level 3 the label is always
            // returned.
            switch (clickIndex) {
                case 0:
                    //市级
                    twoString = s;
                    List<String> strings = pCity.get(s);
                    if (strings != null && strings.size() != 0) {
                        dataStrings.clear();
                        dataStrings.addAll(strings);
                        clickIndex = 1;
                    } else {
                        backData(s);
                    }
                    break;
                case 1:
                    //区县级
                    threeString = s;
                    List<String> strings1 = cArea.get(s);
                    if (strings1 != null && strings1.size() != 0) {
                        dataStrings.clear();
                        dataStrings.addAll(strings1);
                        clickIndex = 2;
                    } else {
                        backData(s);
                    }
                    break;
                case 2:
                    //镇级
                    fourString = s;
                    List<String> strings2 = aTown.get(s);
                    if (strings2 != null && strings2.size() != 0) {
                        dataStrings.clear();
                        dataStrings.addAll(strings2);
                        clickIndex = 3;
                    } else {
                        backData(s);
                    }
                    break;
                case 3:
                    //村级数据
                    oneString = s;
                    clickIndex = 4;
                    backData(s);
                    break;
            }
            // Refreshes after any level swap; after backData the activity is already finishing.
            stringListAdapter.notifyDataSetChanged();
        }
    };


    /**
     * 返回地址
     *
     * @param text
     */
    private void backData(String text) {

        // For any caller except the one whose Title extra equals the fixed title text, the id part
        // is stored: A-11 split on "-" gives 11 at index 1.
        if (!TextUtils.equals("商户地区", getIntent().getStringExtra("Title"))) {
            SPUtil.setShareString(SPUtil.ChinaId, text.split("-")[1]);
        }
        Intent intent = new Intent();
        intent.putExtra("TextContent", text);
        // The caller receives result code 110 with the full label under TextContent.
        setResult(110, intent);
        finish();
    }

    private void doBack() {
        isMarket = false;
        // Each case restores the parent level from the label remembered when going down; if that
        // list is missing or empty, the level stays as it is.
        switch (clickIndex) {
            case 0:
                // At the top level, back closes the screen without setting a result.
                finish();
                break;
            case 1:
                if (provinces != null && provinces.size() != 0) {
                    dataStrings.clear();
                    dataStrings.addAll(provinces);
                    clickIndex = 0;
                }
                break;
            case 2:
                List<String> strings = pCity.get(twoString);
                if (strings != null && strings.size() != 0) {
                    dataStrings.clear();
                    dataStrings.addAll(strings);
                    clickIndex = 1;
                }
                break;
            case 3:
                List<String> strings1 = cArea.get(threeString);
                if (strings1 != null && strings1.size() != 0) {
                    dataStrings.clear();
                    dataStrings.addAll(strings1);
                    clickIndex = 2;
                }
                break;
            case 4:
                List<String> strings2 = aTown.get(fourString);
                if (strings2 != null && strings2.size() != 0) {
                    dataStrings.clear();
                    dataStrings.addAll(strings2);
                    clickIndex = 3;
                }
                break;
        }

        stringListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        doBack();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key moves up one level and only
        // closes the screen from the top level.
        doBack();
    }
}
