/*
 * Shows and edits the signed-in user's profile: nickname, sex and head photo. On create it asks
 * PersonalDataPresenter for the profile of the user id stored in SPUtil. The nickname is edited in
 * NickNameActivity and comes back through onActivityResult, and sex is sent at once as
 * user_edit_info with 1 or 2. A head photo from the camera or gallery is uploaded on a worker
 * thread by UploadHelper under objectKey; imageHandler then shows it, submits objectKey as
 * head_photo and reloads the profile when the server answers code 1.
 */
package com.pelravan.user.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.dialog.BottomDialog;
import com.pelravan.user.presenter.PersonalDataPresenter;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.DateUtils;
import com.pelravan.user.util.SPUtil;
import com.pelravan.user.util.UploadHelper;
import com.pelravan.user.view.CircleImageView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: PersonalDataActivity
 * @Description: 个人资料
 */
public class PersonalDataActivity extends BaseActivity {
    private RelativeLayout choose_head;
    private RelativeLayout choose_sex;
    public CircleImageView head;
    public TextView sex;
    private RelativeLayout change_name;
    public TextView nick_name;
    /**
     * Holds the photo source dialog so onActivityResult can dismiss it once the camera or gallery
     * returns; the sex dialog uses its own local variable instead.
     */
    BottomDialog bottomDialog;
    private PersonalDataPresenter personalDataPresenter;
    /**
     * Of these three public fields, only nickName is written in this class, in onActivityResult,
     * and it is the value handed to NickNameActivity.
     */
    public String headPic;
    public String nickName;
    public int sexNo;

    /**
     * Request codes matched by the switch in onActivityResult; the nickname screen uses 10, which
     * that switch does not match.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;

    private static final int TYPE_CIRCLE = 1;
    private static final int TYPE_RECT = 2;

    public File tempFile;

    /**
     * Passed to requestPermissions when the camera permission is missing.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;

    /** 阿里oss 上传图片 */
    private OSS oss;
    /**
     * Storage key of the latest head photo upload; insertImage sets it and uploadHeadView reads it
     * later on the main thread, so the request carries the key of the most recent insertImage
     * call.
     */
    String objectKey;
    Bitmap headBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_personal_data);
        initView();
        initData();
        init();
        setTitle(true, "个人资料");

    }

    private void initView() {
        choose_head = findViewById(R.id.choose_head);
        choose_sex = findViewById(R.id.choose_sex);
        head = findViewById(R.id.head);
        nick_name = findViewById(R.id.nick_name);
        sex=findViewById(R.id.sex);
        change_name = findViewById(R.id.change_name);
    }

    private void initData() {
        personalDataPresenter = new PersonalDataPresenter(this);
        // In this class the profile is requested here and again only after a successful head photo
        // update in uploadHeadView.
        personalDataPresenter.getInf(SPUtil.getShareString("userId"));
    }

    @Override
    public void init() {
        change_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this, NickNameActivity.class);
                intent.putExtra("nick_name", nickName);
                // Request code 10 pairs with the result code 10 checked in onActivityResult.
                startActivityForResult(intent, 10);
            }
        });
        choose_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and stored in the field, replacing the
                // previous reference.
                bottomDialog = new BottomDialog(PersonalDataActivity.this, R.layout.dialog_bottom);
                bottomDialog.show();
                LinearLayout ch0 = bottomDialog.findViewById(R.id.ch0);
                LinearLayout ch1 = bottomDialog.findViewById(R.id.ch1);
                TextView choose0 = bottomDialog.findViewById(R.id.choose0);
                TextView choose1 = bottomDialog.findViewById(R.id.choose1);
                TextView tv = bottomDialog.findViewById(R.id.dialog_cancel);
                ImageView take_pictures = bottomDialog.findViewById(R.id.take_pictures);
                ImageView photographs = bottomDialog.findViewById(R.id.photographs);
                take_pictures.setVisibility(View.VISIBLE);
                photographs.setVisibility(View.VISIBLE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                choose0.setText("拍照");
                choose1.setText("照片");
                ch0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without camera permission this tap only asks for it and does not open
                        // the camera.
                        if (ContextCompat.checkSelfPermission(PersonalDataActivity.this,
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PersonalDataActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    REQ_CODE_PERMISSION);
                        } else {
                            getImageFromCamera();
                        }
                    }
                });

                ch1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery answers under REQUEST_PICK with the chosen image's Uri in
                        // the result data.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_PICK);
                    }
                });


            }
        });

        choose_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a local dialog, separate from the bottomDialog field. Either row updates
                // the label before sending the edit, so the label changes before the server
                // replies.
                BottomDialog bottomDialog=new BottomDialog(PersonalDataActivity.this, R.layout.dialog_bottom);
                bottomDialog.show();
                TextView choose0=bottomDialog.findViewById(R.id.choose0);
                TextView choose1=bottomDialog.findViewById(R.id.choose1);
                TextView tv=bottomDialog.findViewById(R.id.dialog_cancel);
                LinearLayout ch0= bottomDialog.findViewById(R.id.ch0);
                LinearLayout ch1= bottomDialog.findViewById(R.id.ch1);
                choose0.setText("男");
                ch0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sex.setText("男");
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "user_edit_info");
                        map.put("user_id", SPUtil.getShareString("userId"));
                        // Male is sent as 1 here, and female as 2 in the other row.
                        map.put("sex", 1);
                        personalDataPresenter.editInf(map);
                        bottomDialog.dismiss();
                    }
                });

                choose1.setText("女");
                ch1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sex.setText("女");
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", "user_edit_info");
                        map.put("user_id", SPUtil.getShareString("userId"));
                        map.put("sex", 2);
                        personalDataPresenter.editInf(map);
                        bottomDialog.dismiss();
                    }
                });
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10. If the nickname screen closes with any other result code, the
        // call falls into the switch, where request code 10 reaches default and nothing changes.
        if (requestCode == 10 && resultCode == 10) {
            nick_name.setText(data.getExtras().getString("nick_name"));
            nickName = data.getExtras().getString("nick_name");
        } else {
            switch (requestCode) {
                case REQUEST_PICK:  // 从相册选取图像
                    // The dialog is dismissed even when the pick was cancelled; a cancelled pick
                    // uploads nothing.
                    if (bottomDialog != null) bottomDialog.dismiss();
                    if (resultCode == RESULT_OK){
                        Uri selectedImage = data.getData();
                        // A result that carries no image Uri ends here, before any upload.
                        if (selectedImage == null) {
                            return;
                        }
                        // 将资源路径转换成文件路径
                        String path = getRealFilePathFromUri(getApplicationContext(), selectedImage);
                        insertImage(path);
                    }
                    break;
                case REQUEST_CAPTURE://拍照功能
                    if (bottomDialog != null) bottomDialog.dismiss();
                    if (resultCode == RESULT_OK){
                        // 相机把原图写入 cameraFile()
                        insertImage(cameraFile().getPath());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void insertImage(final String cropImagePath) {
        // The key is APP/android/, then the day from DateUtils in yyyyMMdd form, then the current
        // epoch milliseconds and .jpg. Two uploads on the same day therefore get different names
        // unless they start in the same millisecond.
        objectKey = String.format("APP/android/%s/%s.jpg", DateUtils.DateToString(new Date(), "yyyyMMdd"), System.currentTimeMillis());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The upload runs on this worker thread, and its returned url decides the message:
                // what 1 for a non-empty url, what 2 for null or empty.
                String url = UploadHelper.uploadImage(cropImagePath, objectKey);
                Message message = new Message();
                message.obj = url;
                if (TextUtils.isEmpty(url)){
                    message.what = 2;
                }else {
                    message.what = 1;
                }
                // The handler is created with the activity on the main thread, so handleMessage
                // runs there and may touch views.
                imageHandler.sendMessage(message);
            }
        }).start();
    }

    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is acted on; a failed upload (what 2) changes nothing and shows no
            // message.
            if (msg.what == 1){
                String url = (String) msg.obj;
                // A screen left meanwhile shows nothing; the new head photo is saved all the same.
                if (!isDestroyed()) Glide.with(PersonalDataActivity.this)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.empty_image)
                                .error(R.mipmap.empty_image))
                        .into(head);
                // The request sends objectKey as head_photo, not the url returned by the upload.
                uploadHeadView(80);
            }
        }
    };

    /**
     * Builds an OSS client from an access key pair with 2000 ms connect and socket timeouts, at
     * most two concurrent requests and two retries on error, then stores it in oss.
     */
    private void initOss() {
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        String mEndpoint = "oss-cn-beijing.aliyuncs.com";

        OSSPlainTextAKSKCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(2000);
        config.setSocketTimeout(2000);
        config.setMaxConcurrentRequest(2);
        config.setMaxErrorRetry(2);
        // 设置Log输出
        OSSLog.enableLog();
        oss = new OSSClient(getApplicationContext(), mEndpoint, provider,config);
    }

    /**
     * 提交个人资料
     */
    private void uploadHeadView(int size){
        final Map<String, Object> map = new HashMap<>();
        final String user_id = SPUtil.getShareString("userId");
        map.put("action", "user_edit_info");
        map.put("user_id", user_id);
        map.put("head_photo", objectKey);
        final CommonSubscriber<HttpResponse<String>> subscriber =
                new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
                    @Override
                    public void onNext(HttpResponse<String> stringHttpResponse) {
                        // Code 1 marks success, and only then is the profile reloaded so the shown
                        // data matches the server; other codes and errors leave the screen as it
                        // is.
                        if (stringHttpResponse.getCode() == 1) {
                            personalDataPresenter.getInf(user_id);
                        }
                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {

                    }
                });
        RetrofitMethod.getInstance().editInf(subscriber, map);
    }

    /**
     * 打开摄像头
     */
    private void openTakePhoto() {
        // Starts the camera under REQUEST_CAPTURE only when external storage is mounted, the same
        // check getImageFromCamera makes, but this one shows a short toast otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = cameraIntent();
            startActivityForResult(intent, REQUEST_CAPTURE);

        } else {
            Toast.makeText(this, "sdcard不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取手机拍照保存的照片
     *
     * @param context
     * @param uri
     * @return
     */
    @Override
    public String getRealFilePathFromUri(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();

        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            Cursor cursor = context.getContentResolver()
                    .query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 调用系统相机拍照
     */
    protected void getImageFromCamera() {
        // Capture needs mounted external storage; otherwise a long toast is shown and no camera is
        // started.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //一个Intent请求调用系统相机拍照, 原图写入 cameraFile()
            Intent intent = cameraIntent();
            startActivityForResult(intent, REQUEST_CAPTURE);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

}
