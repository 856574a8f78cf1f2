/*
 * Collects a new delivery address in three parts: the consignee and phone typed in, a province,
 * city and district from a wheel picker, and a place and position picked on BaiduMapActivity, to
 * which typed detail is added. The region lives in addressDetailJsonBean, and the map choice lives
 * in getAddressDetail and latLng. These are filled only by callbacks (the picker's onSelected and
 * onActivityResult), in any order. save() refuses to send until each part is set, then serializes
 * the region bean with Gson and passes it with name, phone and position to AddNewAddressPresenter.
 */
package com.pelravan.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.PreorderBean;
import com.pelravan.user.presenter.AddNewAddressPresenter;
import com.pelravan.user.util.Validator;

/**
 * 新增地址: the add mode of the address form that EditAddressActivity edits, on the same layout and
 * with the same checks. The region comes from the wheel picker, the map address and location from
 * BaiduMapActivity; a saved address closes the screen with result 1.
 */
public class AddNewAddressActivity extends BaseActivity {

    /**
     * Request code for the map screen; onActivityResult accepts a result only under this code, so
     * replies to other requests never touch the address.
     */
    private static final int REQUEST_MAP = 101;

    private TextView consignee_name, consignee_phone;
    private TextView place, detail, number;
    private TextView tv_address_detail; //地图输入的地址
    private TextView save_btn;

    /**
     * Built on the first tap of the region field and kept, so later taps reopen the same picker
     * with its listener and last wheel positions.
     */
    private CityPickerView cityPicker;
    private AddNewAddressPresenter addNewAddressPresenter;

    /**
     * Region from the picker; null until one is chosen.
     */
    private PreorderBean.DataBean.UserAddressBean.AddressDetailBean addressDetailJsonBean;
    /**
     * Position picked on the map; it stays null until the map screen returns a place, and save()
     * blocks while it is null.
     */
    private LatLng latLng;
    private String getAddressDetail;//地址地图返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_newaddress);
        setTitle(true, "新增地址");
        tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
        consignee_name = (TextView) findViewById(R.id.consignee_name);
        consignee_phone = (TextView) findViewById(R.id.consignee_phone);
        place = (TextView) findViewById(R.id.place);
        detail = (TextView) findViewById(R.id.detail);
        number = (TextView) findViewById(R.id.number);
        save_btn = (TextView) findViewById(R.id.save_btn);
        // A new address has nothing to delete, and the add request carries no default flag.
        findViewById(R.id.default_show).setVisibility(View.GONE);
        findViewById(R.id.delete_btn).setVisibility(View.GONE);
        save_btn.setVisibility(View.VISIBLE);
        addNewAddressPresenter = new AddNewAddressPresenter(this);
        // Called after every view is found, because the listeners it sets read those fields.
        init();
    }

    @Override
    public void init() {
        findViewById(R.id.rv_enter_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen answers through onActivityResult under REQUEST_MAP.
                startActivityForResult(new Intent(AddNewAddressActivity.this, BaiduMapActivity.class), REQUEST_MAP);
            }
        });
        place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏输入框
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showCityPicker();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the detail text's character count after each edit; typing "12号楼" shows 4.
                number.setText("" + editable.length());
            }
        });
    }

    private void showCityPicker() {
        if (cityPicker == null) {
            // The wheels open at 浙江, 温州, 鹿城区 with three columns, and only the province wheel wraps
            // around.
            CityConfig cityConfig = new CityConfig.Builder(this)
                    .textSize(18)
                    .title("地区选择")
                    .titleBackgroundColor("#ffffff")
                    .titleTextColor("#333333")
                    .confirTextColor("#666666")
                    .cancelTextColor("#666666")
                    .province("浙江")
                    .city("温州")
                    .district("鹿城区")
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
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    // As in the edit form, the city is stored with "市" and a missing district as
                    // an empty region.
                    String region = district == null ? "" : district.getName();
                    addressDetailJsonBean = new PreorderBean.DataBean.UserAddressBean.AddressDetailBean(province.getName(), city.getName() + "市", "", "", region);
                    // Picking 浙江, 温州, 鹿城区 shows "浙江温州市鹿城区", switching the label from hint colour
                    // to black.
                    place.setText(province.getName() + city.getName() + "市" + region);
                    place.setTextColor(ContextCompat.getColor(AddNewAddressActivity.this, R.color.text_black));
                }

                @Override
                public void onCancel() {
                    // Cancelling keeps the region chosen before, if any.
                }
            });
        }
        // Runs on every tap, whether the picker was just built or reused.
        cityPicker.show();
    }

    /**
     * The edit form's checks, in the same order; the saved detail is the map address followed by
     * the typed text.
     */
    private void save() {
        // Each check returns after its toast, so the user sees only the first unmet rule.
        if (consignee_name.getText().length() < 1) {
            showToast("收货人不能为空");
            return;
        }
        if (!Validator.isMobile(consignee_phone.getText().toString())) {
            showToast("请填写正确的手机号");
            return;
        }
        if (addressDetailJsonBean == null) {
            showToast("请选择所在地");
            return;
        }
        if (getAddressDetail == null || latLng == null) {
            showToast("请选择收货地址");
            return;
        }
        // Typed detail needs at least two characters, even with a map address chosen.
        if (detail.getText().length() < 2) {
            showToast("请填写详细地址");
            return;
        }
        // The saved detail has no separator: map address "A" plus typed "3栋201" gives "A3栋201".
        // The map address is also stored on its own by the next line.
        addressDetailJsonBean.setDetail(getAddressDetail + detail.getText().toString());
        addressDetailJsonBean.setGetAddressDetail(getAddressDetail);
        addNewAddressPresenter.addNewAdd(consignee_name.getText().toString(), consignee_phone.getText().toString(),
                new Gson().toJson(addressDetailJsonBean), latLng);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a place picked on the map (result 110) sets the address; going back leaves it.
        if (requestCode == REQUEST_MAP && resultCode == 110 && data != null) {
            // Reads the keys BaiduMapActivity puts: "Location" is a parcelable LatLng and "Detail"
            // the place name, which replaces the hint in black.
            latLng = data.getParcelableExtra("Location");
            getAddressDetail = data.getStringExtra("Detail");
            tv_address_detail.setTextColor(ContextCompat.getColor(this, R.color.text_black));
            tv_address_detail.setText(getAddressDetail);
        }
    }
}
