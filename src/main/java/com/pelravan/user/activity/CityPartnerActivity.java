/*
 * Shows and edits the user's city-partner application. On open it fetches the saved record for the
 * stored user id and fills the name, phone, ID number and region rows. Tapping one of the first
 * three rows opens InputDataActivity with a title and a request code, and onActivityResult writes
 * the returned text back into the matching row. The region row opens a three-level wheel picker,
 * built on first use, and its choice is kept in the three region fields. The save button checks
 * the rows, packs them as a JSON string under one parameter and posts it, then closes the screen
 * on a response.
 */
package com.pelravan.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.JoinBean;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市合伙人界面
 */

public class CityPartnerActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_name;
    TextView tv_phone;
    TextView tv_sfz_number;
    TextView tv_place;
    /**
     * Built on the first region tap and reused afterwards, so its config and listener are set up
     * only once per activity.
     */
    private CityPickerView cityPicker;
    //省
    private String province_id;
    //市/州
    private String city_id;
    //镇/县
    private String county_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_partner);
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.ll_name).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_sfz_number).setOnClickListener(this);
        findViewById(R.id.ll_place).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_sfz_number = findViewById(R.id.tv_sfz_number);
        tv_place = findViewById(R.id.tv_place);
        setTitle(true,"城市合伙人");
    }

    /**
     * Requests the partner record with action get_Partner. The callback fills the rows and seeds
     * the three region fields, so a region already saved on the server passes the save check
     * without reopening the picker.
     */
    private void initData(){
        Map<String, Object> params = new HashMap<>();
        params.put("action","get_Partner");
        params.put("partner_id",SPUtil.getShareString("userId"));
        CommonSubscriber<HttpResponse<JoinBean>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<JoinBean>>() {
            @Override
            public void onNext(HttpResponse<JoinBean> joinBeanHttpResponse) {
                JoinBean joinBean = joinBeanHttpResponse.getData();
                tv_name.setText(joinBean.getPartner_name());
                tv_phone.setText(joinBean.getPhone());
                tv_sfz_number.setText(joinBean.getIdcard());
                province_id = joinBean.getProvince_id();
                city_id = joinBean.getCity_id();
                county_id = joinBean.getCounty_id();
                // The label depends on province_id alone. When it is empty the row shows the '请选择'
                // prompt; otherwise the three stored values are joined with no separator, e.g. 浙江
                // + 温州 + 苍南县 gives 浙江温州苍南县.
                if(TextUtils.isEmpty(province_id))
                    tv_place.setText("请选择");
                else tv_place.setText(province_id+city_id+county_id);
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
        RetrofitMethod.getInstance().getJoinBean(subscriber,params);
    }

    /**
     * Every text row reuses InputDataActivity and differs only in the Title extra and the request
     * code (80 name, 81 phone, 82 ID number). onActivityResult uses that code to route the reply
     * to the right row.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.ll_name:
                intent.setClass(CityPartnerActivity.this,InputDataActivity.class);
                intent.putExtra("Title","姓名");
                startActivityForResult(intent,80);
                break;
            case R.id.ll_phone:
                intent.setClass(CityPartnerActivity.this,InputDataActivity.class);
                intent.putExtra("Title","联系电话");
                startActivityForResult(intent,81);
                break;
            case R.id.ll_sfz_number:
                intent.setClass(CityPartnerActivity.this,InputDataActivity.class);
                intent.putExtra("Title","身份证号");
                startActivityForResult(intent,82);
                break;
            case R.id.ll_place:
                // Passes the region row itself so choseCity can take its window token to hide the
                // keyboard.
                choseCity(findViewById(R.id.ll_place));
                break;
            case R.id.save_btn:
                save();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, phone present,
     * phone shape, ID number, then region.
     */
    private void save(){
        String name = tv_name.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtil.getInstance(this)
                    .showToast("商铺名称不能为空");
            return;
        }
        String phone = tv_phone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.getInstance(this)
                    .showToast("联系电话不能为空");
            return;
        }
        // The phone must be exactly 11 characters and start with '1'. For example, '13800000000'
        // passes, while '1380000000' (10 characters) or '23800000000' is rejected.
        if(!(phone.length() == 11 && phone.startsWith("1"))){
            ToastUtil.getInstance(this)
                    .showToast("请输入正确的手机号");
            return;
        }
        String sfzNumber = tv_sfz_number.getText().toString();
        if(TextUtils.isEmpty(sfzNumber)){
            ToastUtil.getInstance(this)
                    .showToast("身份证号不能为空");
            return;
        }
        // Only county_id is checked here, because the picker and the fetched record both fill it
        // together with the other two region fields.
        if(TextUtils.isEmpty(county_id)){
            ToastUtil.getInstance(this)
                    .showToast("所在地区不能为空");
            return;
        }
        // The partner fields go into a nested map, which Gson turns into one string under
        // 'partner' next to the action. The id field reuses the stored userId.
        Map<String,Object> params = new HashMap<>();
        params.put("action","register_partner");
        Map<String,Object> data = new HashMap<>();
        data.put("id",SPUtil.getShareString("userId"));
        data.put("partner_name",name);
        data.put("phone",phone);
        data.put("idcard",sfzNumber);
        data.put("county_id",county_id);
        data.put("city_id",city_id);
        data.put("province_id",province_id);
        params.put("partner",new Gson().toJson(data));
        CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                finish();
                ToastUtil.getInstance(CityPartnerActivity.this)
                        .showToast(stringHttpResponse.getMessage());
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
        RetrofitMethod.getInstance().editInf(subscriber,params);
    }

    /**
     * Hides the soft keyboard when the input manager reports it active, then shows the picker,
     * building it on the first call.
     */
    private void choseCity(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (cityPicker == null) {
            // The province, city and district wheels start on the preset 浙江 / 温州 / 苍南县, and only
            // the province wheel wraps around.
            CityConfig cityConfig = new CityConfig.Builder(this)
                    .textSize(18)
                    .title("地区选择")
                    .titleBackgroundColor("#ffffff")
                    .titleTextColor("#333333")
                    .confirTextColor("#666666")
                    .cancelTextColor("#666666")
                    .province("浙江")
                    .city("温州")
                    .district("苍南县")
                    .textColor("#333333")
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .setCityInfoType(CityConfig.CityInfoType.BASE)
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                    .build();
            cityPicker = new CityPickerView(cityConfig);
            cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                // Stores the chosen names in the three region fields, which save later sends as
                // province_id, city_id and county_id.
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    province_id = province.getName();
                    city_id = city.getName();
                    county_id = district.getName();
                    tv_place.setText(province.getName() + city.getName() + district.getName());
                }

                @Override
                public void onCancel() {
                }
            });
        }
        cityPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request code set in onClick and result code 101. Any other
        // result, such as backing out of the input screen, leaves the row unchanged.
        if(requestCode == 80 && resultCode == 101) {
            String name = data.getStringExtra("InputData");
            tv_name.setText(name);
        }
        if(requestCode == 81 && resultCode == 101) {
            String phone = data.getStringExtra("InputData");
            tv_phone.setText(phone);
        }
        if(requestCode == 82 && resultCode == 101) {
            String sfzNumber = data.getStringExtra("InputData");
            tv_sfz_number.setText(sfzNumber);
        }
    }
}
