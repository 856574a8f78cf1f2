/*
 * Lists the user's delivery addresses with refresh and load-more, and can also serve as an address
 * picker. When started with the boolean extra "clickable", tapping a row returns that AddressBean
 * with result code 1, and backing out with no addresses returns code 2. Adding an address opens
 * AddNewAddressActivity with request 1, and a result code of 1 from it reloads page 1. Loading and
 * the adapter both live in MyAddressPresenter, and this class reads its addressAdapter.
 */
package com.pelravan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;
import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.MyAddressPresenter;

public class MyAddressActivity extends BaseActivity {
    private TextView addNew;
    public SHListView addressListView;
    public MyAddressPresenter myAddressPresenter;
    public SHSwipeRefreshLayout shSwipeRefreshLayout;
    public int pageIndex;
    /**
     * Picker-mode flag; it stays false unless the launching intent sets it.
     */
    boolean clickable =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myaddress);
        addNew =(TextView)findViewById(R.id.addNew);
        addressListView = (SHListView)findViewById(R.id.addressListView);
        shSwipeRefreshLayout = (SHSwipeRefreshLayout)findViewById(R.id.mShswipeRefreshLayout);
        // Order matters: clickable must be read before init decides whether to attach the row
        // click handler, and initData must create the presenter before init and inList use it.
        initIntent();
        initData();
        init();
        inList();
        setTitle(true,"收货地址");
    }
    private void initIntent() {
        if(getIntent().getExtras()!=null)
        clickable = getIntent().getExtras().getBoolean("clickable");
    }
    private void initData()
    {
        myAddressPresenter=new MyAddressPresenter(this);
    }
    public void inList(){
          myAddressPresenter.getAdd(1);
}
    private void initRefresh() {
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                myAddressPresenter.getAdd(1);
            }

            @Override
            public void onLoading() {
                // pageIndex is not assigned in this class; at its starting value of 0 this asks
                // for page 1.
                myAddressPresenter.getAdd(pageIndex+1);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
    }
    @Override
    public void init() {
        initRefresh();
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(MyAddressActivity.this,AddNewAddressActivity.class);
                startActivityForResult(intent,1);
            }
        });
        if(clickable)
        {
            addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reuses the launching intent as the result data and adds the chosen address
                    // under "AddressBean".
                    Intent intent = getIntent();
                    intent.putExtra("AddressBean",myAddressPresenter.addressAdapter.getData().get(position));
                    setResult(1,intent);
                    finish();
                }
            });
        }
        ((LinearLayout)findViewById(R.id.ll_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In picker mode, a missing adapter or an empty list reports result 2; in every
                // other case no result is set, so the caller receives RESULT_CANCELED.
                if(clickable){
                    if(myAddressPresenter.addressAdapter==null){
                        setResult(2);
                    }else if(myAddressPresenter.addressAdapter.getData().size()==0){
                        setResult(2);
                    }
                }
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==1){
            inList();
        }
    }
}
