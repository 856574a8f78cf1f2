/*
 * Lets the user set the back and front photos of an ID card by shooting or picking an image,
 * uploads the image to object storage, then sends the stored key to the server. Tapping either
 * side opens a bottom dialog whose take and pick actions start the camera or the gallery, with a
 * request code that encodes both the side and the source. onActivityResult decodes the image into
 * headBitmap, builds a new storage client with initOss and calls uploadHeadView with the field
 * name for that side. After the storage upload succeeds, editCompany receives the user id and
 * object key, and a reply with code 1 reloads the company data through initData.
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

public class UploadIdcardActivity extends BaseActivity {

    public RelativeLayout behind;
    public RelativeLayout front;
    public TextView behindText;
    public TextView frontText;
    private EditCompanyPresenter editCompanyPresenter;
    private OSS oss;
    /**
     * Request codes 1 to 4 tell onActivityResult which card side is being set and whether the
     * image came from the gallery or the camera.
     */
    private static final int REQUEST_PICK_BEHIND = 1;
    private static final int REQUEST_CAPTURE_BEHIND = 2;
    private static final int REQUEST_PICK_FRONT = 3;
    private static final int REQUEST_CAPTURE_FRONT = 4;
    /**
     * Used only when asking for the camera permission.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    /**
     * Replaced by a new dialog on every tap of either side, so onActivityResult dismisses
     * whichever one was created last.
     */
    BottomDialog bottomDialog;
    public ImageView frontImg;
    public ImageView behindImg;
    /**
     * Decoded image waiting for upload; set in onActivityResult and read by uploadHeadView.
     */
    Bitmap headBitmap;
    /**
     * Set by initObjectKey and read back by uploadHeadView when it fills the request map, so it
     * holds the key of the most recent upload.
     */
    StringBuilder objectKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_idcard);
        // Views are looked up before initListener attaches click handlers to them.
        initView();
        initIntent();
        initData();
        initListener();
        setTitle(true, "上传身份证");

    }

    private void initView() {
        behind = findViewById(R.id.rl_behing);
        front = findViewById(R.id.rl_front);
        behindText = findViewById(R.id.tv_behind);
        frontText = findViewById(R.id.tv_front);
        frontImg = findViewById(R.id.iv_front);
        behindImg = findViewById(R.id.iv_behind);
    }

    private void initData() {
        // Creates the presenter and asks it for the company data; the same method runs again after
        // a successful save to reload it.
        editCompanyPresenter = new EditCompanyPresenter(this);
        editCompanyPresenter.getCompany();
    }

    private void initListener() {
        //设置背面照片
        behind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog per tap; both sides use the dialog_bottom layout and differ only in
                // the request codes passed below.
                bottomDialog = new BottomDialog(UploadIdcardActivity.this, R.layout.dialog_bottom);
                bottomDialog.show();
                LinearLayout take = bottomDialog.findViewById(R.id.ch0);
                LinearLayout photo = bottomDialog.findViewById(R.id.ch1);
                TextView take_text = bottomDialog.findViewById(R.id.choose0);
                TextView photo_text = bottomDialog.findViewById(R.id.choose1);
                TextView cancel = bottomDialog.findViewById(R.id.dialog_cancel);
                ImageView take_img = bottomDialog.findViewById(R.id.take_pictures);
                ImageView photo_img = bottomDialog.findViewById(R.id.photographs);
                take_img.setVisibility(View.VISIBLE);
                photo_img.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomDialog.dismiss();
                    }
                });
                take_text.setText("拍照");
                photo_text.setText("照片");
                //相机权限
                take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without the camera permission the tap only asks for it; with it, the
                        // camera starts with REQUEST_CAPTURE_BEHIND.
                        if (ContextCompat.checkSelfPermission(UploadIdcardActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UploadIdcardActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
                        } else {
                            getImageFromCamera(REQUEST_CAPTURE_BEHIND);
                        }
                    }
                });
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_PICK over external images returns the chosen image's Uri in the
                        // result intent.
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_PICK_BEHIND);
                    }
                });
            }
        });

        //设置正面照片
        front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the back side, with REQUEST_CAPTURE_FRONT and REQUEST_PICK_FRONT.
                bottomDialog = new BottomDialog(UploadIdcardActivity.this, R.layout.dialog_bottom);
                bottomDialog.show();
                LinearLayout take = bottomDialog.findViewById(R.id.ch0);
                LinearLayout photo = bottomDialog.findViewById(R.id.ch1);
                TextView take_text = bottomDialog.findViewById(R.id.choose0);
                TextView photo_text = bottomDialog.findViewById(R.id.choose1);
                TextView cancel = bottomDialog.findViewById(R.id.dialog_cancel);
                ImageView take_img = bottomDialog.findViewById(R.id.take_pictures);
                ImageView photo_img = bottomDialog.findViewById(R.id.photographs);
                take_img.setVisibility(View.VISIBLE);
                photo_img.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomDialog.dismiss();
                    }
                });
                take_text.setText("拍照");
                photo_text.setText("照片");
                //相机权限
                take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ContextCompat.checkSelfPermission(UploadIdcardActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UploadIdcardActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
                        } else {
                            getImageFromCamera(REQUEST_CAPTURE_FRONT);
                        }
                    }
                });
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_PICK_FRONT);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case dismisses the dialog and, on RESULT_OK, decodes the image, rebuilds the
        // storage client and uploads under the field name for its side: id_card_back for codes 1
        // and 2, id_card_front for 3 and 4.
        switch (requestCode) {
            case REQUEST_PICK_BEHIND:
                // bottomDialog was set by the last click; a result that arrives after the activity
                // was recreated finds it null, and there is no dialog to dismiss.
                if (bottomDialog != null) bottomDialog.dismiss();
                if (resultCode == RESULT_OK) {
                    // The picked Uri is turned into a file path so BitmapFactory.decodeFile can
                    // read it; a null Uri ends handling with no upload.
                    Uri imagUri = data.getData();
                    if (imagUri == null) {
                        return;
                    }
                    headBitmap = BitmapFactory.decodeFile(getRealFilePathFromUri(getApplicationContext(), imagUri));
                    initOss();
                    // 80 is the JPEG quality uploadHeadView compresses with.
                    uploadHeadView(80, "id_card_back");
                }
                break;
            case REQUEST_CAPTURE_BEHIND:
                if (bottomDialog != null) bottomDialog.dismiss();
                if (resultCode == RESULT_OK) {
                    //相机把原图写入 cameraFile()
                    headBitmap = BitmapFactory.decodeFile(cameraFile().getPath());
                    initOss();
                    uploadHeadView(80, "id_card_back");
                }
                break;
            case REQUEST_PICK_FRONT:
                if (bottomDialog != null) bottomDialog.dismiss();
                if (resultCode == RESULT_OK) {
                    Uri imagUri = data.getData();
                    if (imagUri == null) {
                        return;
                    }
                    headBitmap = BitmapFactory.decodeFile(getRealFilePathFromUri(getApplicationContext(), imagUri));
                    initOss();
                    uploadHeadView(80, "id_card_front");
                }
                break;
            case REQUEST_CAPTURE_FRONT:
                if (bottomDialog != null) bottomDialog.dismiss();
                if (resultCode == RESULT_OK) {
                    //相机把原图写入 cameraFile()
                    headBitmap = BitmapFactory.decodeFile(cameraFile().getPath());
                    initOss();
                    uploadHeadView(80, "id_card_front");
                }
                break;
        }

    }


    /**
     * 从相机获取
     */
    protected void getImageFromCamera(int requestCode) {

        String state = Environment.getExternalStorageState();
        // Capture needs mounted external storage; otherwise a toast asks for the SD card. The
        // camera writes the full-size photo to cameraFile().
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = cameraIntent();
            startActivityForResult(getImageByCamera, requestCode);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public String getRealFilePathFromUri(Context context, Uri contentUri) {
        // A null Uri returns null; a Uri with no scheme or with the file scheme yields its path
        // directly.
        if (null == contentUri) {
            return null;
        }
        String filePath = null;
        String uriScheme = contentUri.getScheme();
        if (null == uriScheme) {
            filePath = contentUri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uriScheme)) {
            filePath = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uriScheme)) {
            // For content Uris, the DATA column of the first row holds the path; no row, a missing
            // column or a null cursor leaves the result null.
            Cursor cursor = context.getContentResolver().query(
                    contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        // Any other scheme also returns null.
        return filePath;
    }


    //初始化阿里云
    private void initOss() {
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        // Connection and socket timeouts are 2000 ms each, with at most 2 concurrent requests and
        // 2 retries for a failed request.
        conf.setConnectionTimeout(2000);
        conf.setSocketTimeout(2000);
        conf.setMaxConcurrentRequest(2);
        conf.setMaxErrorRetry(2);

        OSSLog.enableLog();
        // A new client replaces oss on every call, so each upload uses the configuration built
        // here.
        oss = new OSSClient(getApplicationContext(), "oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
    }

    private void uploadHeadView(int imgQuality, final String img) {

        // When no bitmap was decoded, nothing is uploaded and the server is not called.
        if (headBitmap == null)
            return;
        //获取头像内存流
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The whole compressed JPEG is held in memory as one byte array for the put request.
        headBitmap.compress(Bitmap.CompressFormat.JPEG, imgQuality, bos);
        byte[] bytes = bos.toByteArray();
        //创建上传请求
        PutObjectRequest request = new PutObjectRequest("xqmc", initObjectKey(img), bytes);
        // The map carries the action, the stored user id and the side's field name mapped to the
        // object key, and the success callback sends it to the server.
        final Map<String, Object> map = new HashMap<>();
        String userId = SPUtil.getShareString("userId");
        map.put("action", "company_authentication");
        map.put("user_id", userId);
        map.put(img, objectKey.toString());
        // The put runs asynchronously and reports through the callback below.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //上传成功上传地址
                CommonSubscriber<HttpResponse<String>> subscriber = new CommonSubscriber<>(new SubscriberListener<HttpResponse<String>>() {
                    @Override
                    public void onNext(HttpResponse<String> response) {
                        showToastMsg(response.getMessage());
                        int code = response.getCode();
                        // The reply's message is shown for any reply; only code 1 triggers the
                        // reload.
                        if (code == 1) {
                            initData();
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {

                    }
                });
                RetrofitMethod.getInstance().editCompany(subscriber, map);
            }

            // Failures print the client exception and tell the user; the server is not told.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                // The toast is posted through runOnUiThread so it shows no matter which thread
                // delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastMsg("图片上传失败，请重新选择");
                    }
                });

            }
        });
    }

    //拼接上传阿里云Key
    private String initObjectKey(String img) {
        // A new builder on each call, so the field holds only the latest key.
        objectKey = new StringBuilder();
        objectKey.append("head_view/");
        objectKey.append(SPUtil.getShareString("xqmc"));
        objectKey.append("/");
        objectKey.append(img);
        // The key has the form head_view/<stored xqmc value>/<field name><current millis>_<stored
        // login_phone>.jpg, for example head_view/<xqmc>/id_card_front<millis>_<phone>.jpg; the
        // time part keeps repeated uploads of the same side apart unless they fall in the same
        // millisecond.
        objectKey.append(System.currentTimeMillis());
        objectKey.append("_");
        objectKey.append(SPUtil.getShareString("login_phone"));
        objectKey.append(".jpg");

        Log.i("===ObjectKey===", objectKey.toString());
        return objectKey.toString();
    }

    private void initIntent() {
    }

}
