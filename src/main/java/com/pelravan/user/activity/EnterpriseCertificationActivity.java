/*
 * Collects a company's contact phone, name, licence number, region and three pictures (ID card
 * front, ID card back, business licence), then sends them as one company_authentication request
 * through EnterpriseCertificationPresenter. The three text rows open InputDataActivity with
 * request codes 80, 81 and 82 and read its answer back in onActivityResult. The region comes from
 * a CityPickerView, built on the first tap, that writes into the address object of
 * authenticationDetailBean. A picture tap sets type, opens a camera/album dialog, and the returned
 * file path goes to insertImage, which stores a new key in the bean and uploads on a background
 * thread whose result is posted to imageHandler. The save button validates the shown texts and the
 * bean's picture keys before building the request map.
 */
package com.pelravan.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.RelativeLayout;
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
import com.pelravan.user.dialog.BottomDialog;
import com.pelravan.user.model.AuthenticationDetailBean2;
import com.pelravan.user.presenter.EnterpriseCertificationPresenter;
import com.pelravan.user.util.DateUtils;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.ToastUtil;
import com.pelravan.user.util.UploadHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

// 企业认证

    /**
     * 逻辑代码：
     * 1.初始化UI和activity的初始化
     * 2.请求网络状态
     */


public class EnterpriseCertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tappable rows: phone, company_name and number open the text editor, place opens the region
     * picker, and each result is written into the matching *_show TextView.
     */
    private RelativeLayout phone, company_name, number, place;
    public TextView save_btn;

    /**
     * Tap targets for the three pictures; onClick maps each view id to type 1, 2 or 3 before
     * selectPicture opens the dialog.
     */
    public View ll_sfz_back, ll_sfz_fount, rl_business_license;
    public TextView phone_show, company_name_show, number_show, place_show;
    /**
     * Preview targets into which imageHandler loads the uploaded link with Glide, one per picture
     * type.
     */
    public ImageView iv_sfz_fount, iv_sfz_back, iv_business_license;

    /**
     * Request codes read by onActivityResult; the text editors use 80, 81 and 82 in the same
     * method, so these values must not collide with them.
     */
    private static final int REQUEST_PICK = 1;     // 相册选图标记
    private static final int REQUEST_CAPTURE = 2;   //拍照
    private EnterpriseCertificationPresenter enterpriseCertificationPresenter;
    /**
     * Holds the three picture keys and the address object sent on save; it is created in onCreate
     * before init, so the region picker and insertImage always have an object to write into.
     */
    public AuthenticationDetailBean2 authenticationDetailBean;
    /**
     * Replaced by a new dialog each time selectPicture runs; onActivityResult dismisses whichever
     * one is current.
     */
    private BottomDialog bottomDialog;
    /**
     * Stays null until the first region tap, then is reused for every later tap.
     */
    CityPickerView cityPicker;
    /**
     * Request code passed to requestPermissions when the camera permission is missing.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;

    //各个界面返回的数据
    private String storePhone;                  //联系电话
    /**
     * Last values returned by InputDataActivity; save does not read these fields but reads the
     * shown TextViews instead.
     */
    private String storeName;                   //企业名称
    private String numberShow;                  //营业执照
    /**
     * Set by onClick before the picker opens. insertImage uses it to choose which key field to
     * fill and hands it with the upload's result to imageHandler, which updates that ImageView.
     */
    int type = 0;       // 选择上传图片类别， 1：身份证正面； 2：身份证反面；3：营业执照；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_enterprise_certification);
        // The bean is created before initView and init, and initView must run before init because
        // init attaches listeners to the views it looks up.
        authenticationDetailBean = new AuthenticationDetailBean2();
        initView();
        initData();
        init();
        setTitle(true, "企业认证");
    }

    private void initView() {
        save_btn = (TextView) findViewById(R.id.save_btn); //保存修改
        phone = (RelativeLayout) findViewById(R.id.phone);  //联系电话
        company_name = (RelativeLayout) findViewById(R.id.company_name);//企业名称
        number = (RelativeLayout) findViewById(R.id.number);    //营业执照号码
        place = (RelativeLayout) findViewById(R.id.place); //所在地区
        // The picture areas are kept as plain Views because only their clicks are needed.
        ll_sfz_fount = findViewById(R.id.ll_sfz_fount); //身份证正面
        ll_sfz_back = findViewById(R.id.ll_sfz_back);   //身份证反面
        rl_business_license = findViewById(R.id.rl_business_license);   //营业执照

        iv_sfz_fount = (ImageView) findViewById(R.id.iv_sfz_fount);   //额身份证正面图片显示
        iv_sfz_back = (ImageView) findViewById(R.id.iv_sfz_back);   //身份证反面图片显示
        iv_business_license = (ImageView) findViewById(R.id.iv_business_license);  //营业执照图片显示
        phone_show = (TextView) findViewById(R.id.phone_show);  //联系电话显示
        company_name_show = (TextView) findViewById(R.id.company_name_show);    //企业名称显示
        number_show = (TextView) findViewById(R.id.number_show);  //营业执照号码显示
        place_show = (TextView) findViewById(R.id.place_show);   //所在地区显示
        // The picture areas share this activity's onClick, which tells them apart by view id.
        ll_sfz_fount.setOnClickListener(this);
        ll_sfz_back.setOnClickListener(this);
        rl_business_license.setOnClickListener(this);
        rl_business_license.setOnClickListener(this);
    }

    private void initData() {
        // The presenter is given this activity, and getCompany is started here, before init
        // attaches the listeners.
        enterpriseCertificationPresenter = new EnterpriseCertificationPresenter(this);
        enterpriseCertificationPresenter.getCompany();  //mvp模式

    }

    /**
     * Attaches all the listeners: the three text rows open InputDataActivity with a Title and
     * their own request code, the region row opens the picker, and the save button validates and
     * submits.
     */
    @Override
    public void init() {

        //控件点击事件监听
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(EnterpriseCertificationActivity.this, InputDataActivity.class);
                // Title is the only extra sent; the entered text comes back under InputData with
                // result code 101 and is handled in onActivityResult.
                intent.putExtra("Title", "手机号");
                startActivityForResult(intent, 80);
            }
        });
        company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(EnterpriseCertificationActivity.this, InputDataActivity.class);
                intent.putExtra("Title", "企业名称");
                startActivityForResult(intent, 81);
            }
        });
        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(EnterpriseCertificationActivity.this, InputDataActivity.class);
                intent.putExtra("Title", "营业执照号码");
                startActivityForResult(intent, 82);
            }
        });
        place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed through the tapped row's window token before the wheel
                // picker opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                if (cityPicker == null) {  //首次点击时创建地区选择器
                    // The wheels start on 浙江 / 温州 / 苍南县 with seven visible items; only the
                    // province wheel wraps around.
                    CityConfig cityConfig = new CityConfig.Builder(EnterpriseCertificationActivity.this)
                            .textSize(18)   //设置Title显示字体的大小
                            .title("地区选择")          //修改标题
                            .titleBackgroundColor("#ffffff")
                            .titleTextColor("#333333")
                            .confirTextColor("#666666")
                            .cancelTextColor("#666666")
                            .province("浙江")
                            .city("温州")
                            .district("苍南县")
                            .textColor("#333333") //设置滚轮文字颜色
                            .provinceCyclic(true)
                            .cityCyclic(false)
                            .districtCyclic(false)
                            .visibleItemsCount(7) //显示条目数量
                            .itemPadding(10)
                            .setCityInfoType(CityConfig.CityInfoType.BASE)
                            .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS) //设置滚轮显示类型，省市区
                            .build();
                    // The listener is set once, when the picker is created, and every later
                    // selection writes into the same bean's address object.
                    cityPicker = new CityPickerView(cityConfig);
                    cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                        @Override
                        public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                            // 市 is appended to the city both in the bean and on screen, e.g.
                            // province 浙江, city 温州, district 苍南县 are stored as 浙江 / 温州市 / 苍南县 and
                            // shown as 浙江温州市苍南县; a null district becomes an empty region and adds
                            // nothing to the text.
                            authenticationDetailBean.getCompany_address_json().setProvince(province.getName());
                            authenticationDetailBean.getCompany_address_json().setCity(city.getName() + "市");
                            authenticationDetailBean.getCompany_address_json().setRegion(district == null ? "" : district.getName());
                            place_show.setText(province.getName() + city.getName() + "市" + (district == null ? "" : district.getName()));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                // Shown on every tap, reusing the same picker object after the first one.
                cityPicker.show();      //展示控件
            }
        });


        //保存修改监听事件
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation reads the displayed texts, not the stored fields, and stops at the
                // first failure with a toast, in this order: phone, name, licence number, region,
                // then the three picture keys.
                String phone = phone_show.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.getInstance(EnterpriseCertificationActivity.this).showToast("联系电话不能为空");
                    return;
                }
                // A phone passes only with exactly 11 characters and a leading 1, e.g. 13800000000
                // passes while the 10-character 1380000000 fails; the other characters are not
                // checked to be digits.
                if (!(phone.length() == 11 && phone.startsWith("1"))) {
                    ToastUtil.getInstance(EnterpriseCertificationActivity.this).showToast("请输入正确的手机号");
                    return;
                }
                String companyName = company_name_show.getText().toString();
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtil.getInstance(EnterpriseCertificationActivity.this).showToast("公司名称不能为空");
                    return;
                }
                String licenseNumber = number_show.getText().toString();
                if (TextUtils.isEmpty(licenseNumber)) {
                    ToastUtil.getInstance(EnterpriseCertificationActivity.this).showToast("营业执照号码不能为空");
                    return;
                }

                // The region is checked only by its shown text, which onSelected sets at the same
                // time as the bean's address object.
                String placeShow = place_show.getText().toString();
                if (TextUtils.isEmpty(placeShow)) {
                    ToastUtil.getInstance(EnterpriseCertificationActivity.this).showToast("所在地区不能为空");
                    return;
                }

                // These keys are set in insertImage as soon as a picture is chosen, before its
                // upload finishes, and a failed upload puts back the key held before. This check
                // only proves that a picture was picked, not that it reached the server.
                if (TextUtils.isEmpty(authenticationDetailBean.getId_card_front())) {
                    ToastUtil.getInstance(EnterpriseCertificationActivity.this).showToast("身份证正面不能为空");
                    return;
                }

                if (TextUtils.isEmpty(authenticationDetailBean.getId_card_back())) {
                    ToastUtil.getInstance(EnterpriseCertificationActivity.this).showToast("身份证反面不能为空");
                    return;
                }

                if (TextUtils.isEmpty(authenticationDetailBean.getLicense_picture())) {
                    ToastUtil.getInstance(EnterpriseCertificationActivity.this).showToast("营业执照不能为空");
                    return;
                }

                // Picture values sent are the keys set in insertImage, not the display links, and
                // the address goes as a Gson JSON string of the bean's address object.
                Map<String, Object> map = new HashMap<>();
                map.put("action", "company_authentication");
                map.put("user_id", SPUtil.getShareString("userId"));
                map.put("company_phone", phone);
                map.put("company_name", companyName);
                map.put("license_number", licenseNumber);
                map.put("id_card_front", authenticationDetailBean.getId_card_front());
                map.put("id_card_back", authenticationDetailBean.getId_card_back());
                map.put("license_picture", authenticationDetailBean.getLicense_picture());
                map.put("company_address", new Gson().toJson(authenticationDetailBean.getCompany_address_json()));
                enterpriseCertificationPresenter.editCompany(map);
            }
        });
    }

    /**
     * 点击事件回调接口
     * 身份正面Id，返面Id，营业执照Id
     * 选择图片后上传至服务器并显示出来
     *
     * @param view 被点击的控件
     */

    @Override
    public void onClick(View view) {
        // Only the three picture ids reach this method; type must be set before selectPicture
        // because insertImage reads it when the picked or captured result arrives.
        switch (view.getId()) {
            case R.id.rl_business_license:
                type = 3;
                selectPicture();
                break;
            case R.id.ll_sfz_back:
                type = 2;
                selectPicture();
                break;
            case R.id.ll_sfz_fount:
                type = 1;
                selectPicture();
                break;
        }
    }


    /**
     * Runs on the main thread because it is created on it. arg1 is the picture's type. What 1
     * carries the uploaded link for display. What 2, a failed upload, carries the key the field
     * had before, which is put back, so the image keeps its old look. Nothing is done once the
     * screen is destroyed.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            if (msg.what == 1) {
                // On success obj is the download link, passed straight to Glide; each slot uses
                // its own default image as both placeholder and error image.
                String link = (String) msg.obj;
                switch (msg.arg1) {
                    case 1:
                        Glide.with(EnterpriseCertificationActivity.this).load(link)
                                .apply(new RequestOptions().placeholder(R.mipmap.shenfenzhengzhengmian).error(R.mipmap.shenfenzhengzhengmian))
                                .into(iv_sfz_fount);
                        break;
                    case 2:
                        Glide.with(EnterpriseCertificationActivity.this).load(link)
                                .apply(new RequestOptions().placeholder(R.mipmap.shenfenzhengfanmian).error(R.mipmap.shenfenzhengfanmian))
                                .into(iv_sfz_back);
                        break;
                    case 3:
                        Glide.with(EnterpriseCertificationActivity.this).load(link)
                                .apply(new RequestOptions().placeholder(R.mipmap.yyzz).error(R.mipmap.yyzz))
                                .into(iv_business_license);
                        break;
                }
            } else {
                // arg1 picks which key is put back; a type outside 1 to 3 only shows the failure
                // toast.
                switch (msg.arg1) {
                    case 1:
                        authenticationDetailBean.setId_card_front((String) msg.obj);
                        break;
                    case 2:
                        authenticationDetailBean.setId_card_back((String) msg.obj);
                        break;
                    case 3:
                        authenticationDetailBean.setLicense_picture((String) msg.obj);
                        break;
                }
                ToastUtil.getInstance(EnterpriseCertificationActivity.this).showToast("图片上传失败，请重新选择");
            }
        }
    };


    /**
     * 弹出选择窗口
     * 组装参数，并主动进行选择
     */
    private void selectPicture() {
        // A fresh dialog is built from the shared bottom layout on each picture tap; its two
        // choices are relabelled for camera and album and both icons are made visible.
        bottomDialog = new BottomDialog(this, R.layout.dialog_bottom);
        bottomDialog.show();
        LinearLayout photograph = (LinearLayout) bottomDialog.findViewById(R.id.ch0); //拍照
        LinearLayout album = (LinearLayout) bottomDialog.findViewById(R.id.ch1); //相册
        TextView photo = (TextView) bottomDialog.findViewById(R.id.choose0); //拍照
        TextView pictures = (TextView) bottomDialog.findViewById(R.id.choose1); //相册
        TextView cancel = (TextView) bottomDialog.findViewById(R.id.dialog_cancel); //取消
        ImageView takePictures = (ImageView) bottomDialog.findViewById(R.id.take_pictures);
        ImageView photographs = (ImageView) bottomDialog.findViewById(R.id.photographs);
        takePictures.setVisibility(View.VISIBLE);
        photographs.setVisibility(View.VISIBLE);
        //取消逻辑
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        photo.setText("拍照");
        pictures.setText("照片");
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 检测权限
                if (ContextCompat.checkSelfPermission(EnterpriseCertificationActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EnterpriseCertificationActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            REQ_CODE_PERMISSION);
                } else {
                    getImageFromCamera();
                }
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册选图
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, REQUEST_PICK);
            }
        });
    }

    /***
     * 从相机获取图片
     */
    protected void getImageFromCamera() {
        // Capture is refused unless external storage is mounted. The camera writes the full-size
        // photo to cameraFile().
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = cameraIntent();
            startActivityForResult(getImageByCamera, REQUEST_CAPTURE);

        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Name under which the latest picture is uploaded; insertImage sets it anew for every picture.
     */
    private String key;

    // 选完图回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker codes dismiss the dialog whatever the result code, so cancelling the camera
        // or album also closes it.
        switch (requestCode) {
            case REQUEST_PICK:  //相册
                if (bottomDialog != null) bottomDialog.dismiss();
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // A pick without a Uri is ignored, leaving the key and preview of that slot
                    // unchanged.
                    if (uri == null) {
                        return;
                    }
                    String filePath = getRealFilePathFromUri(getApplicationContext(), uri);
                    insertImage(filePath);
                }
                break;
            case REQUEST_CAPTURE:  //拍照
                if (bottomDialog != null) bottomDialog.dismiss();
                if (resultCode == RESULT_OK) {
                    //相机把原图写入 cameraFile()
                    insertImage(cameraFile().getPath());
                }
                break;
        }
        //各界面文字提示
        if (requestCode == 80 && resultCode == 101) {
            storePhone = data.getStringExtra("InputData");
            phone_show.setText(storePhone);
        }
        if (requestCode == 81 && resultCode == 101) {
            storeName = data.getStringExtra("InputData");
            company_name_show.setText(storeName);
        }
        if (requestCode == 82 && resultCode == 101) {
            numberShow = data.getStringExtra("InputData");
            number_show.setText(numberShow);
        }
    }


// 上传相关
// ------------------------------------------------------------------
    /**
     * 生成上传图片信息
     *
     * @param cropImagePath 路径
     */
    private void insertImage(final String cropImagePath) {

        // The key has the form APP/android/<today as yyyyMMdd>/<current millis>.jpg, e.g. millis
        // 123456 gives APP/android/<that day>/123456.jpg; it depends only on the clock, not on the
        // picture.
        key = String.format("APP/android/%s/%s.jpg", DateUtils.DateToString(new Date(), "yyyyMMdd"), System.currentTimeMillis());

        // The key is stored before the upload runs; the key held before goes with the upload, to
        // be put back if it fails.
        final int imageType = type;
        // Types 1 and 2 read their own key; any other type, 3 included, reads the licence key.
        final String storedKey = type == 1 ? authenticationDetailBean.getId_card_front()
                : type == 2 ? authenticationDetailBean.getId_card_back() : authenticationDetailBean.getLicense_picture();
        // A type outside 1 to 3 stores no key here, but the upload still runs.
        switch (type) {
            case 1:
                this.authenticationDetailBean.setId_card_front(key);
                break;

            case 2:
                this.authenticationDetailBean.setId_card_back(key);
                break;

            case 3:
                this.authenticationDetailBean.setLicense_picture(key);
                break;
        }

        // 启动线程上传
        new Thread(new Runnable() {
            @Override
            public void run() {
                String link = UploadHelper.uploadImage(cropImagePath, key);         //完成上传图片
                Message message = new Message();
                message.obj = link;
                message.arg1 = imageType;
                // A null or empty link counts as a failed upload.
                if (TextUtils.isEmpty(link)) {
                    message.what = 2;
                    message.obj = storedKey;
                } else {
                    message.what = 1;
                }
                // The message is queued to imageHandler, which runs it on the thread it was
                // created on and updates the bean or the preview there.
                imageHandler.sendMessage(message);
            }
        }).start();
    }
}
