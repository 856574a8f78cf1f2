/*
 * Edits one merchant join application, keyed by the stored "userId". On start it loads the
 * existing record and fills in the rows. Each row opens a sub-screen, a photo picker or a region
 * wheel, and onActivityResult or the picker callback writes the chosen value back into the views
 * and fields. The business-licence photo is uploaded on a background thread, and the result is
 * posted to a main-thread Handler. save() checks that every field is present, then sends all
 * fields as one JSON string.
 */
package com.pelravan.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.bean.JoinBean;
import com.pelravan.user.dialog.BottomDialog;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.DateUtils;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.ToastUtil;
import com.pelravan.user.util.UploadHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JoinMerchantActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAddStoreName,tv_add_store_phone,tv_sfz_number,tv_market_name,tv_place,tv_business_scope;
    private ImageView iv_business_license;
    private BottomDialog bottomDialog;
    /**
     * Request code passed with the camera permission request, so that request can be told apart
     * from the activity-result request codes below.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    private static final int REQUEST_PICK = 1;  //表示本地相册。
    private static final int REQUEST_CAPTURE = 2;  //表示从相机获取
    /**
     * Only key, category_id, category_name, province_id, city_id and county_id are read back from
     * these fields by save(). The text values it sends are re-read from the TextViews instead.
     */
    private String storeName,phone,idcard,market,key,category_id,province_id,city_id,county_id,category_name;
    private CityPickerView cityPicker;
    /**
     * Decoded from the chosen image file each time a photo is picked or taken.
     */
    Bitmap headBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_merchant);
        initView();
        initData();
    }

    /**
     * Fetches the existing join-store record for the same userId that save() later submits, so a
     * returning merchant sees the form prefilled.
     */
    private void initData() {
        Map<String,Object>params=new HashMap<>();
        params.put("action","get_joinStore");
        params.put("joinStore_id",SPUtil.getShareString("userId"));
        CommonSubscriber<HttpResponse<JoinBean>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<JoinBean>>() {
            @Override
            public void onNext(HttpResponse<JoinBean> joinBeanHttpResponse) {
                 JoinBean joinBean=joinBeanHttpResponse.getData();
                 tvAddStoreName.setText(joinBean.getJoin_name());
                 tv_add_store_phone.setText(joinBean.getPhone());
                 tv_sfz_number.setText(joinBean.getIdcard());
                 tv_market_name.setText(joinBean.getMarket());
                 tv_business_scope.setText(joinBean.getCategory_name());
                 category_id=joinBean.getCategory_id();
                 province_id=joinBean.getProvince_id();
                 city_id=joinBean.getCity_id();
                 county_id=joinBean.getCounty_id();
                 // An empty province means no region has been stored yet, so a prompt is shown in
                 // place of the joined location names.
                 if (TextUtils.isEmpty(province_id)){
                     tv_place.setText("请选择");
                 }else {
                     tv_place.setText(province_id+city_id+county_id);
                 }
                 // Keeping the stored licence key lets save() pass the licence check without
                 // uploading the photo again.
                 key=joinBean.getBusiness_license();
                 Glide.with(JoinMerchantActivity.this).load("https://images.example/"+joinBean.getBusiness_license()).apply(new RequestOptions().placeholder( R.mipmap.yyzz ).error( R.mipmap.yyzz )).into(iv_business_license);
            }

            @Override
            public void onError(String e, int code) {

            }
        });
        // The request is asynchronous. The views are filled only when onNext runs, and an error
        // leaves the form blank.
        RetrofitMethod.getInstance().getJoinBean(commonSubscriber,params);

    }

    /**
     * Must run before initData, because the load callback writes into the TextViews bound here.
     */
    private void initView() {
        findViewById(R.id.rl_add_store_name).setOnClickListener(this);
        findViewById(R.id.rl_company_phone).setOnClickListener(this);
        findViewById(R.id.rl_sfz_number).setOnClickListener(this);
        findViewById(R.id.rk_market_name).setOnClickListener(this);
        findViewById(R.id.rl_business_license).setOnClickListener(this);
        findViewById(R.id.ll_place).setOnClickListener(this);
        findViewById(R.id.ll_business_scope).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        tvAddStoreName = (TextView) findViewById(R.id.tv_add_store_name);
        tv_add_store_phone = (TextView) findViewById(R.id.tv_add_store_phone);
        tv_sfz_number = (TextView) findViewById(R.id.tv_sfz_number);
        tv_market_name = (TextView) findViewById(R.id.tv_market_name);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_business_scope = (TextView) findViewById(R.id.tv_business_scope);
        iv_business_license = (ImageView) findViewById(R.id.iv_business_license);
        setTitle(true,"加盟商户");

    }

    /**
     * Text rows open InputDataActivity with request codes 90 to 93, and business scope opens
     * SelectDataActivity with 95. onActivityResult matches on these same numbers.
     */
    @Override
    public void onClick(View view) {
        Intent intent =new Intent();
        switch (view.getId()) {
            case R.id.rl_add_store_name:
                intent.setClass(this,InputDataActivity.class);
                intent.putExtra("Title","商铺名称");
                startActivityForResult(intent,90);
                break;
            case R.id.rl_company_phone:
                intent.setClass(this,InputDataActivity.class);
                intent.putExtra("Title","联系电话");
                startActivityForResult(intent,91);
                break;
            case R.id.rl_sfz_number:
                intent.setClass(this,InputDataActivity.class);
                intent.putExtra("Title","身份证号");
                startActivityForResult(intent,92);
                break;
            case R.id.rk_market_name:
                intent.setClass(this,InputDataActivity.class);
                intent.putExtra("Title","农贸市场名称");
                startActivityForResult(intent,93);
                break;
            case R.id.rl_business_license:
                selectPicture();
                break;
            case R.id.ll_place:
                // The row view is passed only to supply a window token for hiding the soft
                // keyboard.
                choseCity(findViewById(R.id.ll_place));
                break;
            case R.id.ll_business_scope:
                intent.setClass(this,SelectDataActivity.class);
                intent.putExtra("Title","经营范围");
                startActivityForResult(intent,95);
                break;
            case R.id.save_btn:
                save();
                break;
        }
    }

    /**
     * Validates in a fixed order: name, phone, ID number, licence key, market, scope, then region.
     * The first empty value shows a toast and stops, so at most one message appears per tap.
     */
    private void save() {
        // This local variable shadows the field, so what is sent is whatever the TextView shows,
        // whether it was loaded or typed.
        String storeName = tvAddStoreName.getText().toString();
           if (TextUtils.isEmpty(storeName)){
               ToastUtil.getInstance(this).showToast("商铺名称不能为空");
               return;
           }
        String phone = tv_add_store_phone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.getInstance(this).showToast("联系电话不能为空");
            return;
        }
        String idcard = tv_sfz_number.getText().toString();
        if (TextUtils.isEmpty(idcard)){
            ToastUtil.getInstance(this).showToast("身份证号不能为空");
            return;
        }

        // key is non-empty once either the loaded record had a licence or insertImage has run
        // (and its upload has not failed).
        if (TextUtils.isEmpty(key)){
            ToastUtil.getInstance(this).showToast("营业执照不能为空");
            return;
        }


        String market= tv_market_name.getText().toString();
        if (TextUtils.isEmpty(market)){
            ToastUtil.getInstance(this).showToast("农贸市场不能为空");
            return;
        }

        String category_name= tv_business_scope.getText().toString();
        if (TextUtils.isEmpty(category_name)){
            ToastUtil.getInstance(this).showToast("经营范围不能为空");
            return;
        }

        // Only county_id is checked for the region. The picker sets it together with province_id
        // and city_id.
        if (TextUtils.isEmpty(county_id)){
            ToastUtil.getInstance(this).showToast("所在地区不能为空");
            return;
        }

         // The request has two levels. The outer map holds the action, and "join_store" holds the
         // inner map serialised to a JSON string, e.g.
         // {"action":"add_orEdit_joinStore","join_store":"{\"id\":…,\"market\":…}"}.
         Map<String,Object>params=new HashMap<>();
         params.put("action","add_orEdit_joinStore");
         Map<String,Object>mapjson=new HashMap<>();
         // Uses the same userId as the load in initData, so the add-or-edit call targets the
         // record that was shown.
         mapjson.put("id",SPUtil.getShareString("userId"));
         mapjson.put("market",market);
         mapjson.put("phone",phone);
         mapjson.put("category_id",category_id);
         mapjson.put("join_name",storeName);
         mapjson.put("idcard",idcard);
         mapjson.put("business_license",key);
         mapjson.put("county_id",county_id);
         mapjson.put("city_id",city_id);
         mapjson.put("province_id",province_id);
         mapjson.put("category_name",category_name);

        Gson gson =new Gson();
        String json = gson.toJson(mapjson);
        params.put("join_store",json);
         CommonSubscriber<HttpResponse<String>> commonSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
             @Override
             public void onNext(HttpResponse<String> stringHttpResponse) {
                 // On success (code 1) the screen closes; the server's message is shown as a toast
                 // either way.
                 if (stringHttpResponse.getCode() == 1) {
                     finish();
                 }
                 ToastUtil.getInstance(JoinMerchantActivity.this).showToast(stringHttpResponse.getMessage());
             }

             @Override
             public void onError(String e, int code) {

             }
         });
         RetrofitMethod.getInstance().editInf(commonSubscriber,params);
    }


    /**
     * Builds a new bottom dialog on each tap. Its first row takes a photo and its second picks
     * from the gallery. The dialog is kept in a field so that onActivityResult can dismiss it
     * after either choice returns.
     */
    private void selectPicture() {
        bottomDialog = new BottomDialog(this, R.layout.dialog_bottom);
        bottomDialog.show();
        LinearLayout ch0 = (LinearLayout) bottomDialog.findViewById(R.id.ch0);
        LinearLayout ch1 = (LinearLayout) bottomDialog.findViewById(R.id.ch1);
        TextView choose0 = (TextView) bottomDialog.findViewById(R.id.choose0);
        TextView choose1 = (TextView) bottomDialog.findViewById(R.id.choose1);
        TextView cancel = (TextView) bottomDialog.findViewById(R.id.dialog_cancel);
        ImageView takePicture = (ImageView) bottomDialog.findViewById(R.id.take_pictures);
        ImageView photographs = (ImageView) bottomDialog.findViewById(R.id.photographs);
        takePicture.setVisibility(View.VISIBLE);
        photographs.setVisibility(View.VISIBLE);

        cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        choose0.setText("拍照");
        choose1.setText("照片");

        ch0.setOnClickListener(new View.OnClickListener() {//使用相机拍照上传
            @Override
            public void onClick(View view) {
                //检测权限

                if (ContextCompat.checkSelfPermission(JoinMerchantActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // If the camera permission is missing, this only asks for it; the camera opens
                    // on a later tap once the permission is granted.
                    ActivityCompat.requestPermissions(JoinMerchantActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            REQ_CODE_PERMISSION);
                } else {
                    getImageFromCamera();
                }
            }
        });

        ch1.setOnClickListener(new View.OnClickListener() {//使用相册选取照片上传
            @Override
            public void onClick(View view) {
                //调用手机相册
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // REQUEST_PICK routes the gallery result to the first case in onActivityResult.
                startActivityForResult(intentFromGallery, REQUEST_PICK);
            }
        });

    }

    /**
     * Opens the camera only when external storage is mounted. The camera writes the full-size
     * photo to cameraFile().
     */
    protected void getImageFromCamera() {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断sd卡状态
            startActivityForResult(cameraIntent(), REQUEST_CAPTURE);
        }else{
            Toast.makeText(getApplicationContext(),"请确认已经插入SD卡",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * main looper. That lets the upload thread hand its result to the ImageView. Only what == 1, a
     * non-empty uploaded path, changes the image; what == 2, a failed upload, puts back the key
     * held before and says so. Nothing is done once the screen is destroyed.
     */
    Handler imageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            if (msg.what == 1) {
                String path = (String) msg.obj;
                Glide.with(JoinMerchantActivity.this)
                        .load(path)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.empty_image)
                                .error(R.mipmap.empty_image)
                        )
                        .into(iv_business_license);
            } else {
                key = (String) msg.obj;
                ToastUtil.getInstance(JoinMerchantActivity.this).showToast("营业执照上传失败，请重新选择");
            }

        }
    };

    /**
     * The switch handles the two image request codes. The later if blocks handle the text and
     * selection codes, which never overlap with them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK://表示本地相册
                // The dialog is dismissed even when the user cancels the picker.
                if (bottomDialog != null) bottomDialog.dismiss();
                if (resultCode == RESULT_OK) {

                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // Resolves the content Uri to a file path, decodes it, then uploads that file
                    // as the new licence image.
                    String cropImagePath = getRealFilePathFromUri(getApplicationContext(), uri);
                    headBitmap = BitmapFactory.decodeFile(cropImagePath);
                    insertImage(cropImagePath);
                }
                break;
            case REQUEST_CAPTURE://表示相机
                if (bottomDialog != null) bottomDialog.dismiss();
                if(resultCode==RESULT_OK){
                    // The camera wrote the full-size photo to cameraFile().
                    String cropImagePath = cameraFile().getPath();
                    headBitmap = BitmapFactory.decodeFile(cropImagePath);
                    insertImage(cropImagePath);
                }
                break;
        }

        // Text results are accepted only with code 101, the code InputDataActivity sets on save. A
        // back press therefore leaves the field unchanged.
        if (requestCode == 90 && resultCode == 101) {
            storeName=data.getStringExtra("InputData");
            tvAddStoreName.setText(storeName);
        }
        if (requestCode == 91 && resultCode == 101) {
            phone=data.getStringExtra("InputData");
            tv_add_store_phone.setText(phone);
        }
        if (requestCode == 92 && resultCode == 101) {
            idcard=data.getStringExtra("InputData");
            tv_sfz_number.setText(idcard);
        }
        if (requestCode == 93 && resultCode == 101) {
             market=data.getStringExtra("InputData");
            tv_market_name.setText(market);
        }
        // Expects "TextContent" in the form label-id. The label is shown and the part after the
        // dash becomes county_id.
        if (requestCode == 94 && resultCode == 110) {
            String TextContent=data.getStringExtra("TextContent");
            county_id=TextContent.split("-")[1];
            tv_place.setText(TextContent.split("-")[0]);
        }
        // Same label-id form, e.g. "Vegetables-12" gives category_name "Vegetables" and
        // category_id "12", with "Vegetables" shown in the row.
        if (requestCode == 95 && resultCode == 110) {
            String TextContent=data.getStringExtra("TextContent");
             category_id=TextContent.split("-")[1];
             category_name=TextContent.split("-")[0];
            tv_business_scope.setText(TextContent.split("-")[0]);
        }

    }

    /**
     * The object key is assigned on the calling thread before the upload starts. It is built from
     * today's yyyyMMdd and the current milliseconds, e.g. APP/android/<yyyyMMdd>/<millis>.jpg, so
     * every upload gets a new name. The key held before goes with the upload, to be put back if it
     * fails.
     */
    private void insertImage(final String cropImagePath) {
        final String storedKey = key;
        key = String.format("APP/android/%s/%s.jpg", DateUtils.DateToString(new Date(), "yyyyMMdd"), System.currentTimeMillis());
        // The upload runs on its own thread to keep the blocking call off the main thread. Its
        // result returns through imageHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = UploadHelper.uploadImage(cropImagePath, key);
                Message message = new Message();
                message.obj = path;
                // An empty path is tagged 2 and a non-empty one 1. The handler updates the image
                // only for 1.
                if (TextUtils.isEmpty(path)) {
                    message.what = 2;
                    message.obj = storedKey;
                } else {
                    message.what = 1;
                }
                imageHandler.sendMessage(message);

            }
        }).start();
    }



    /**
     * Hides the soft keyboard first so it does not cover the wheel, then shows the region picker.
     */
    public void choseCity(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //从控件所在的窗口中隐藏
        if (imm != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The picker is built once on first use and reused, so its configuration and listener are
        // set only once.
        if (cityPicker==null){
            CityConfig cityConfig = new CityConfig.Builder(JoinMerchantActivity.this)
                    //省市区
                    .textSize(18)
                    .title("地区选择")
                    .titleBackgroundColor("#ffffff")
                    .titleTextColor("#333333")
                    .confirTextColor("#666666")
                    .cancelTextColor("#666666")
                    .province("浙江")
                    .city("温州")
                    .district("苍南县")
                    .setCityInfoType(CityConfig.CityInfoType.BASE)
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                    .textColor("#333333")
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .build();
            cityPicker = new CityPickerView(cityConfig);
            cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {//点击事件
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                      // These *_id fields receive the place names from the picker. tv_place shows
                      // their concatenation, the same format initData uses for a loaded record.
                      province_id=province.getName();
                      city_id=city.getName();
                      county_id=district.getName();
                     tv_place.setText(province.getName()+city.getName()+district.getName());
                }

                @Override
                public void onCancel() {

                }
            });

        }

        // Runs on every call, whether the picker was just built or reused.
        cityPicker.show();

    }


}
