/*
 * Screen for editing a saved delivery address: it fills its fields from the launching intent's
 * extras, lets the user change the region with a province/city/district wheel and the map address
 * through a separate map screen, then validates the input and hands it to EditAddressPresenter.
 * The working address object, addressDetailJsonBean, is shared by initIntent, the region picker
 * and the save handler, while latLng and getAddressDetail are shared by initIntent, the map result
 * handler and save. initIntent must run after the views are found, since it writes into them. The
 * stored detail is the map address followed by the typed text, and the screen splits and rejoins
 * it at that boundary.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.pelravan.user.dialog.CenterDialog;
import com.pelravan.user.model.AddressBean;
import com.pelravan.user.presenter.EditAddressPresenter;
import com.pelravan.user.util.Validator;

public class EditAddressActivity extends BaseActivity {
    private RelativeLayout default_show;
    private TextView save_btn;
    private TextView delete_btn;
    private CenterDialog centerDialog_delete;

    private EditAddressPresenter editAddressPresenter;
    /**
     * Built on the first tap on the region field and reused on every later tap.
     */
    CityPickerView cityPicker;

    private TextView consignee_name, consignee_phone;
    private TextView place, detail, number;
    private TextView tv_address_detail; //地图输入的地址

    private View rv_enter_map;

    /**
     * Position sent with the save; it comes from the "Location" extra and is replaced by a map
     * result.
     */
    private LatLng latLng;
    /**
     * Working copy of the address, filled from addressDetailBean in initIntent, edited by the
     * region picker and turned into JSON by Gson on save.
     */
    private PreorderBean.DataBean.UserAddressBean.AddressDetailBean addressDetailJsonBean;
    /**
     * Address as passed in under "address_detail"; it is read only in initIntent.
     */
    private AddressBean.AddressDetailJsonBean addressDetailBean;
    /**
     * Taken from the "address_id" extra, so it is 0 when that extra is absent, and passed
     * unchanged to editAdd.
     */
    private int addressId;
    private String consigneeName;//收货人
    private String consigneePhone;//收货人电话
    private String addressDetail;//收货人地址
    private String getAddressDetail;//地址地图返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_newaddress);
        setTitle(true, "编辑地址");
        centerDialog_delete = new CenterDialog(this, R.layout.dialog_center);
        // The views are looked up before initIntent runs, because initIntent writes the loaded
        // values into them.
        tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
        rv_enter_map = findViewById(R.id.rv_enter_map);
        consignee_name = (TextView) findViewById(R.id.consignee_name);
        consignee_phone = (TextView) findViewById(R.id.consignee_phone);
        place = (TextView) findViewById(R.id.place);
        detail = (TextView) findViewById(R.id.detail);
        number = (TextView) findViewById(R.id.number);
        default_show = (RelativeLayout) findViewById(R.id.default_show);
        save_btn = (TextView) findViewById(R.id.save_btn);
        delete_btn = (TextView) findViewById(R.id.delete_btn);
        editAddressPresenter = new EditAddressPresenter(this);
        //编辑和添加是同一个页面
        initIntent();
        init();
    }

    public void initIntent() {
        if (getIntent() == null) return;
        Bundle bundle = getIntent().getExtras();
        addressId = bundle.getInt("address_id");
        consigneeName = bundle.getString("consignee_name");
        consigneePhone = bundle.getString("consignee_phone");
        addressDetailBean = (AddressBean.AddressDetailJsonBean) bundle.getSerializable("address_detail");
        // A fresh bean of the type the picker and save work on, copied field by field from the
        // incoming one, the map address included.
        addressDetailJsonBean = new PreorderBean.DataBean.UserAddressBean.AddressDetailBean();
        addressDetailJsonBean.setGetAddressDetail(addressDetailBean.getGetAddressDetail());
        addressDetailJsonBean.setRegion(addressDetailBean.getRegion());
        addressDetailJsonBean.setCity(addressDetailBean.getCity());
        addressDetailJsonBean.setProvince(addressDetailBean.getProvince());
        addressDetailJsonBean.setDetail(addressDetailBean.getDetail());
        // The stored map address and position stand until the map is picked again.
        getAddressDetail = addressDetailBean.getGetAddressDetail();
        // Read straight from the extras; if there is none, latLng stays null until a map result
        // arrives.
        latLng = bundle.getParcelable("Location");
        consignee_name.setText(consigneeName);
        consignee_phone.setText(consigneePhone);
        // The region text is the three parts run together, the same form the picker writes back.
        place.setText(addressDetailJsonBean.getProvince() + addressDetailJsonBean.getCity() + addressDetailJsonBean.getRegion());
        place.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        //详细地址框只放地图地址后面输入的部分
        detail.setText(addressDetailJsonBean.getDetail().substring(addressDetailJsonBean.getGetAddressDetail().length()));
        tv_address_detail.setText(addressDetailJsonBean.getGetAddressDetail());
        tv_address_detail.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        // The counter starts at the length of the typed part, and the text watcher below keeps
        // it in step as the user types.
        number.setText("" + detail.getText().length());
    }

    @Override
    public void init() {
        // Only saving is offered here: the default toggle and the delete button are hidden.
        default_show.setVisibility(View.GONE);
        save_btn.setVisibility(View.VISIBLE);
        delete_btn.setVisibility(View.GONE);
        rv_enter_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditAddressActivity.this, BaiduMapActivity.class);
                // Request code 101 is the one onActivityResult checks for.
                startActivityForResult(intent, 101);
            }
        });
        place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏输入框
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    // HIDE_NOT_ALWAYS closes the soft keyboard before the wheel opens.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                //弹出逻辑
                if (cityPicker == null) {

                    // The wheel starts on the current region; the city is given without its
                    // trailing 市 because onSelected appends one, so a city stored as X市 is preset
                    // as X.
                    CityConfig cityConfig = new CityConfig.Builder(EditAddressActivity.this)
                            .textSize(18)
                            .title("地区选择")
                            .titleBackgroundColor("#ffffff")
                            .titleTextColor("#333333")
                            .confirTextColor("#666666")
                            .cancelTextColor("#666666")
                            .province(addressDetailJsonBean.getProvince())
                            .city(addressDetailJsonBean.getCity().replace("市", ""))
                            .district(addressDetailJsonBean.getRegion())
                            .textColor("#333333")
                            .provinceCyclic(true)
                            .cityCyclic(false)
                            .districtCyclic(false)
                            .visibleItemsCount(7)
                            .itemPadding(10)
                            .setCityInfoType(CityConfig.CityInfoType.BASE)
                            .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                            .build();
                    // Created once, so its preset values come from the address as it stood at the
                    // first tap.
                    cityPicker = new CityPickerView(cityConfig);
                    //监听选择点击事件及返回结果
                    cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                        @Override
                        public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                            // A new bean is made here only if initIntent returned early; otherwise
                            // the existing one is updated in place. In both branches a missing
                            // district is stored as an empty region.
                            if (addressDetailJsonBean == null) {
                                if (district == null)
                                    addressDetailJsonBean = new PreorderBean.DataBean.UserAddressBean.AddressDetailBean(province.getName(), city.getName() + "市", "", "", "");
                                else
                                    addressDetailJsonBean = new PreorderBean.DataBean.UserAddressBean.AddressDetailBean(province.getName(), city.getName() + "市", "", "", district.getName());
                            } else {
                                addressDetailJsonBean.setProvince(province.getName());
                                addressDetailJsonBean.setCity(city.getName() + "市");
                                if (district == null)
                                    addressDetailJsonBean.setRegion("");
                                else
                                    addressDetailJsonBean.setRegion(district.getName());
                            }


                            //返回结果
                            place.setText(province.getName() + city.getName() + "市" + (district == null ? "" : district.getName()));
                            place.setTextColor(ContextCompat.getColor(EditAddressActivity.this, R.color.text_black));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                //展示
                cityPicker.show();
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order, and the first failure shows its toast and stops
                // the save, so the fields after it are not checked.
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
                // getAddressDetail comes from the loaded address and is replaced by a map result
                // in onActivityResult.
                if (getAddressDetail == null) {
                    showToast("请选择收货地址");
                    return;
                }
                // At least two characters must be typed after the map address.
                if (detail.getText().length() < 2) {
                    showToast("请填写详细地址");
                    return;
                }
                // The saved detail is the map address followed by the typed text.
                addressDetailJsonBean.setDetail(getAddressDetail + detail.getText().toString());
                // The map address is written back on its own as well, so the JSON carries it both
                // separately and as the start of the detail.
                addressDetailJsonBean.setGetAddressDetail(getAddressDetail);
                // The presenter gets the working bean as Gson JSON, with the address id and the
                // position alongside it.
                editAddressPresenter.editAdd(addressId, consignee_name.getText().toString(), consignee_phone.getText().toString(),
                        new Gson().toJson(addressDetailJsonBean), latLng);
            }
        });

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt text and both button listeners are set again on every press, after
                // the dialog is shown.
                centerDialog_delete.show();

                ((TextView) centerDialog_delete.findViewById(R.id.dialog_text)).setText("确定要删除该地址吗");
                ((TextView) centerDialog_delete.findViewById(R.id.dialog_sure)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(view.getContext(), "确认", Toast.LENGTH_SHORT).show();

                        centerDialog_delete.dismiss();
                    }
                });
                ((TextView) centerDialog_delete.findViewById(R.id.dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        centerDialog_delete.dismiss();
                    }
                });
            }
        });
        // Only afterTextChanged does any work; it keeps the counter equal to the typed length, so
        // typing 12 characters shows 12.
        detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                number.setText("" + editable.length());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a map result with code 110 is taken; any other result, including a back press,
        // leaves latLng and getAddressDetail as they were.
        if (requestCode == 101 && resultCode == 110) {
            // The typed detail box is left unchanged, so a later save joins the new map address
            // with the earlier typed text.
            latLng = data.getParcelableExtra("Location");
            getAddressDetail = data.getStringExtra("Detail");
            tv_address_detail.setTextColor(getResources().getColor(R.color.text_black));
            tv_address_detail.setText(getAddressDetail);
        }
    }
}
