package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelravan.user.R;
import com.pelravan.user.adapter.BaiduMapAdapter;
import com.pelravan.user.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址: locates the user with the Baidu location service and lists the place found. Tapping
 * a place returns it to the address form with result code 110: its position under "Location"
 * (LatLng, Baidu coordinates) and its address under "Detail".
 */
public class BaiduMapActivity extends BaseActivity {

    private TextView tv_location_state;
    private BaiduMapAdapter baiduMapAdapter;
    /**
     * The places shown, and the position of each at the same index.
     */
    private List<PoiInfo> poiInfos = new ArrayList<>();
    private List<LatLng> locations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_baidu_map);
        setTitle(true, "选择收货地址");
        tv_location_state = (TextView) findViewById(R.id.tv_location_state);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_map_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baiduMapAdapter = new BaiduMapAdapter(R.layout.item_baidu_map, poiInfos);
        recyclerView.setAdapter(baiduMapAdapter);
        baiduMapAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("Location", locations.get(position));
                intent.putExtra("Detail", poiInfos.get(position).getName());
                setResult(110, intent);
                finish();
            }
        });
        // After a failed search a tap on the state line searches again.
        tv_location_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poiInfos.isEmpty()) {
                    locate();
                }
            }
        });
        locate();
    }

    private void locate() {
        tv_location_state.setText("正在定位...");
        LocationClient locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Baidu coordinates, the kind the address is saved with.
        option.setCoorType("bd09ll");
        // One answer is enough to choose from.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (isFinishing()) {
                    return;
                }
                poiInfos.clear();
                locations.clear();
                if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
                    tv_location_state.setText("定位失败,点击重试");
                } else {
                    tv_location_state.setText("当前位置");
                    poiInfos.add(new PoiInfo(location.getAddrStr()));
                    locations.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }
                baiduMapAdapter.notifyDataSetChanged();
            }
        });
        locationClient.start();
    }
}
