/*
 * Lets the user pick or photograph a business-licence image, uploads it as a JPEG to an Alibaba
 * OSS bucket, and then records the stored object key with the backend. A tap on the licence row
 * opens a bottom dialog offering camera (after a CAMERA permission check) or gallery.
 * onActivityResult decodes the chosen image into headBitmap, builds a fresh OSS client with
 * initOss, and calls uploadHeadView. uploadHeadView compresses the bitmap, names it with
 * initObjectKey, and after a successful put sends the key to editCompany, which reloads the
 * company data when the server answers code 1. headBitmap, oss and objectKey are fields shared
 * across these steps, so decoding and initOss must come before uploadHeadView.
 */
package com.pelravan.user.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.dialog.BottomDialog;
import com.pelravan.user.presenter.EditCompanyPresenter;
import com.pelravan.user.retrofit.HttpResponse;
import com.pelravan.user.retrofit.RetrofitMethod;
import com.pelravan.user.retrofit.subscriber.CommonSubscriber;
import com.pelravan.user.retrofit.subscriber.SubscriberListener;
import com.pelravan.user.util.SPUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传营业执照
 */

public class UploadLicenseActivity extends BaseActivity {

    /**
     * Views bound in initView; the license row is the tap target that opens the photo-source
     * dialog.
     */
    public RelativeLayout license;
    public TextView licenseText;
    public ImageView licenseImg;

    private EditCompanyPresenter editCompanyPresenter;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult's switch, so
     * they must stay distinct from each other.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;
    /**
     * A new dialog is built on each tap of the licence row; onActivityResult dismisses whichever
     * instance was created last.
     */
    BottomDialog bottomDialog;
    /**
     * Image decoded from the picked or captured file; uploadHeadView returns without uploading
     * when it is null, for example when the path could not be resolved or the file could not be
     * decoded.
     */
    Bitmap headBitmap;
    /**
     * Request code for the CAMERA permission prompt raised from the dialog's camera option.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;

    /**
     * Rebuilt by initOss before every upload; uploadHeadView dereferences it, so uploading before
     * initOss has run would throw.
     */
    private OSS oss;

    //obj-key
    StringBuilder objectKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_license);
        // initView must run before initListener, which attaches the click handler to the license
        // view that initView binds; initData starts loading the company record.
        initView();
        initData();
        initListener();
        setTitle(true, "上传营业执照");
    }

    private void initView() {
        license  = (RelativeLayout)findViewById(R.id.rl_license);
        licenseText = (TextView)findViewById(R.id.tv_license);
        licenseImg = (ImageView)findViewById(R.id.iv_license);
    }

    private void initData() {

        // A new presenter is created and getCompany is issued again each time initData runs,
        // including after a successful licence submission.
        editCompanyPresenter = new EditCompanyPresenter(this);
        editCompanyPresenter.getCompany();
    }

    private void initListener() {

        //添加营业执照
        license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is kept in bottomDialog so onActivityResult can dismiss it; its two
                // generic rows are relabelled below as camera (ch0) and gallery (ch1).
                bottomDialog = new BottomDialog(UploadLicenseActivity.this, R.layout.dialog_bottom);
                bottomDialog.show();
                LinearLayout ch0 = (LinearLayout)bottomDialog.findViewById(R.id.ch0);
                LinearLayout ch1= (LinearLayout)bottomDialog.findViewById(R.id.ch1);
                TextView textView0 = (TextView) bottomDialog.findViewById(R.id.choose0);
                TextView textView1 = (TextView) bottomDialog.findViewById(R.id.choose1);
                TextView cancel = (TextView) bottomDialog.findViewById(R.id.dialog_cancel);
                ImageView take = (ImageView)bottomDialog.findViewById(R.id.take_pictures);
                ImageView photo = (ImageView)bottomDialog.findViewById(R.id.photographs);

                take.setVisibility(View.VISIBLE);
                photo.setVisibility(View.VISIBLE);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });

                textView0.setText("拍照");
                textView1.setText("照片");
                ch0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without CAMERA permission only the prompt is shown and no capture starts
                        // on this tap; getImageFromCamera runs only when permission is already
                        // granted.
                        if (ContextCompat.checkSelfPermission(UploadLicenseActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UploadLicenseActivity.this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
                        } else {
                            getImageFromCamera();
                        }
                    }
                });


                ch1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ACTION_PICK over external image media returns a content URI, which
                        // onActivityResult turns into a file path through getRealFilePathFromUri.
                        final Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntent, REQUEST_PICK);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches dismiss bottomDialog, which the last tap created; a result that arrives
        // after the activity was recreated finds it null, and there is no dialog to dismiss.
        switch (requestCode) {
            case REQUEST_PICK:
                if (bottomDialog != null) bottomDialog.dismiss();
                if (resultCode == RESULT_OK) {
                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // decodeFile yields null when the file cannot be decoded, and uploadHeadView
                    // then does nothing.
                    headBitmap = BitmapFactory.decodeFile(getRealFilePathFromUri(getApplicationContext(), uri));
                    // A new OSS client is created for each result before the upload; 80 is the
                    // JPEG quality used when compressing.
                    initOss();
                    this.uploadHeadView(80);
                }
                break;
            case REQUEST_CAPTURE:
                if (bottomDialog != null) bottomDialog.dismiss();
                if (resultCode == RESULT_OK) {
                    // The camera wrote the full-size photo to cameraFile().
                    headBitmap = BitmapFactory.decodeFile(cameraFile().getPath());
                    initOss();
                    this.uploadHeadView(80);
                }
                break;
        }
    }

    protected void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        // Capture is only started when external storage is mounted; otherwise the user sees a
        // toast and nothing is launched. The camera writes the full-size photo to cameraFile().
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = cameraIntent();
            startActivityForResult(getImageByCamera, REQUEST_CAPTURE);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public String getRealFilePathFromUri(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            final Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    final int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whenever it is non-null, whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    private void initOss() {
        String AccessKey = "YOUR_ACCESS_KEY_ID";
        String SecretKey = "YOUR_ACCESS_KEY_SECRET";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AccessKey, SecretKey);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(2000); // 连接超时
        conf.setSocketTimeout(2000); // socket超时
        conf.setMaxConcurrentRequest(2); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // The endpoint fixes the region; the bucket name is supplied with each request in
        // uploadHeadView.
        oss = new OSSClient(getApplicationContext(), "oss-cn-beijing.aliyuncs.com",
                credentialProvider, conf);
    }

    private void uploadHeadView(int quality) {
        // When decoding failed, nothing is uploaded and nothing is shown to the user.
        if (headBitmap == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole image is compressed in memory to JPEG at the given quality (0 to 100; callers
        // pass 80) and sent as a byte array.
        headBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        byte[] bytes1 = bytes.toByteArray();

        // initObjectKey both returns the key and stores it in objectKey, so it must run here,
        // before the map below reads that field.
        PutObjectRequest put = new PutObjectRequest("xqmc", initObjectKey(), bytes1);

        final Map<String, Object> map = new HashMap<>();
        String userId = SPUtil.getShareString("userId");
        map.put("action", "company_authentication");
        map.put("user_id", userId);
        // The backend receives the same object path that was written to OSS.
        map.put("license_picture", objectKey.toString());

        // asyncPutObject returns at once; onSuccess or onFailure runs later, and editCompany is
        // called only after the object is stored.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                CommonSubscriber<HttpResponse<String>> mSubscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
                    @Override
                    public void onNext(HttpResponse<String> response) {
                        showToastMsg(response.getMessage());
                        // Each response's message is toasted; code 1 counts as success and calls
                        // initData, which reloads the company record.
                        if (response.getCode() == 1){
                            initData();
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {

                    }

                });
                RetrofitMethod.getInstance().editCompany(mSubscriber, map);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Upload failures are logged (a client exception) and told to the user.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                // runOnUiThread makes the toast show on the main thread whichever thread delivers
                // this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastMsg("图片上传失败，请重新选择");
                    }
                });
            }
        });
    }



    /**
     * Builds license_view/<xqmc value>/<current millis>_<login_phone value>.jpg from shared
     * preferences, stores it in objectKey and returns it. For example, stored values s1 and p1 at
     * millis 1000 give license_view/s1/1000_p1.jpg. The timestamp keeps repeated uploads by one
     * user from sharing a key unless two fall in the same millisecond.
     */
    private String initObjectKey() {

        // 文件名称采用 时间戳_用户手机号.jpg
        objectKey = new StringBuilder("license_view/");
        objectKey.append(SPUtil.getShareString("xqmc"))
                .append("/").append(System.currentTimeMillis())
                .append("_").append(SPUtil.getShareString("login_phone"))
                .append(".jpg");

        Log.i("===ObjectKey===", objectKey.toString());

        return objectKey.toString();
    }
}
