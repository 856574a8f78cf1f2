/*
 * Shows one child order's detail and offers a phone call through a confirmation dialog. onCreate
 * sets the title, reads order_id, finds the views and asks ChildrenOrderDetailPresenter.getCOD for
 * the order. Tapping the call text opens a CenterDialog whose two buttons are relabelled. Its call
 * button goes through call(), which dials at once when CALL_PHONE is held; otherwise it opens the
 * app settings or requests the permission, and onRequestPermissionsResult dials once the grant
 * arrives.
 */
package com.pelravan.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.dialog.CenterDialog;
import com.pelravan.user.presenter.ChildrenOrderDetailPresenter;

public class ChildrenOrderDetailActivity extends BaseActivity implements View.OnClickListener{

    public TextView consignee_name;//收货人
    public TextView consignee_phone;//联系电话
    public TextView address;//收货地址
    public RecyclerView mRecyclerView;
    public TextView order_state;//拆单状态
    public TextView call;
    public CenterDialog centerDialog;
    private ChildrenOrderDetailPresenter childrenOrderDetailPresenter;

    private String orderId;

    public ImageView iv_menu_search;

    /**
     * Request code that links requestPermissions to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int  MY_PERMISSIONS_REQUEST_CALL_PHONE =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_order_detail);
        setTitle(true,"订单详情");
        initIntent();
        initView();
        initData();
        initListener();
    }
    private void initIntent(){
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("order_id");
    }
    private void initView(){

        consignee_name = (TextView) findViewById(R.id.consignee_name);
        consignee_phone = (TextView) findViewById(R.id.consignee_phone);
        address = (TextView) findViewById(R.id.address);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        order_state = (TextView) findViewById(R.id.order_state);
        call = (TextView) findViewById(R.id.tv_call);

        iv_menu_search = (ImageView)findViewById(R.id.iv_menu_search);

        // The menu slot shows the red packet icon and sends its taps to this activity's onClick.
        iv_menu_search.setImageResource(R.mipmap.hongbao);
        iv_menu_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_menu_search:

                break;
            default:
                break;
        }
    }

    private void initData(){
        childrenOrderDetailPresenter = new ChildrenOrderDetailPresenter(this);
        childrenOrderDetailPresenter.getCOD(orderId);
    }

    private void initListener(){
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                centerDialog = new CenterDialog(ChildrenOrderDetailActivity.this, R.layout.dialog_center);
                centerDialog.show();
                TextView phone = (TextView) centerDialog.findViewById(R.id.dialog_text);
                phone.setText("123 4567 8900");
                // The layout's dialog_sure button is relabelled as cancel and only dismisses;
                // dialog_cancel below becomes the call button.
                TextView dialog_sure = (TextView) centerDialog.findViewById(R.id.dialog_sure);
                dialog_sure.setText("取消");
                dialog_sure.setTextColor(getResources().getColor(R.color.red));

                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        centerDialog.dismiss();
                    }
                });
                final TextView dialog_cancel = (TextView) centerDialog.findViewById(R.id.dialog_cancel);
                dialog_cancel.setText("呼叫");

                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // call() runs before the finish check, so when the permission is already
                        // held the call intent has started before the screen closes.
                        call("12345678901");
                        centerDialog.dismiss();
                        //未授权时留在本页，等授权结果再拨打
                        if (ContextCompat.checkSelfPermission(ChildrenOrderDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) finish();
                    }
                });
            }
        });
    }
    private void call(String phone){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // This is true after an earlier denial; the user is then sent to the app's settings
            // page instead of being prompted again. On a first request it is false, so the system
            // prompt appears.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                //跳转到应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {

                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALL_PHONE);

            }
        } else {

            // ACTION_CALL dials without a further confirmation step, which is why CALL_PHONE must
            // be granted first.
            Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults means the request was interrupted; that case and a denial
                // both end in the failure toast. On a grant the number is dialled with a new
                // intent, because the argument given to call() is not kept.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:12345678901"));
                    startActivity(intent);

                } else {
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

}
