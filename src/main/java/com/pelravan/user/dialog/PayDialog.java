/*
 * Bottom-sheet dialog for paying one order, whose price and id are fixed at construction. Tapping
 * a payment row leaves only its checkbox checked and lets choose() record the method in type. The
 * pay button then dispatches on type to PayDialogPresenter, converting the price with
 * BigDecimal.valueOf; balance payment first asks for confirmation in an AlertDialog. The close
 * button and the background do not close the dialog directly: they open a CenterDialog that offers
 * to go to the order list. onStop and onStart hide and re-show that prompt along with this dialog.
 */
package com.pelravan.user.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravan.user.R;
import com.pelravan.user.activity.LoadCheckDeskActivity;
import com.pelravan.user.activity.MyOrderActivity;
import com.pelravan.user.base.IBaseView;
import com.pelravan.user.presenter.PayDialogPresenter;

import java.math.BigDecimal;

/**
 *  支付弹窗
 */

public class PayDialog extends Dialog implements IBaseView {
    public LinearLayout bank_balance;//网银支付
    public CheckBox bank_balance_box;
    public TextView order_price;//订单价格
    public LinearLayout balance;//余额
    public CheckBox balance_box;
    public LinearLayout vx;//微信支付
    public CheckBox vx_box;
    public LinearLayout zfb;//支付宝支付
    public CheckBox zfb_box;
    public FrameLayout close;//关闭
    public LinearLayout title;
    /**
     * Selected payment method: 0 none yet, 1 Alipay (zfb), 2 WeChat (vx), 3 balance, 4 online
     * banking. Only choose() changes it.
     */
    int type = 0;
    public Activity activity;
    private RelativeLayout rl_bg;
    private TextView pay;//确认支付
    private int[] listenedItems;
    private TextView show;
    private int layoutResID;
    private CenterDialog centerDialog;
    /**
     * Price and id of the order being paid; both are passed to every payment request.
     */
    double orderPrice;
    String orderId;
    private PayDialogPresenter payDialogPresenter;

    public Activity getActivity() {
        return activity;
    }

    /**
     * The context must be an Activity: it is used to size the window, to build the prompts and to
     * start activities.
     */
    public PayDialog(Activity context, double price, String orderId) {
        super(context, R.style.dialog_bottom_custom);
        this.activity = context;
        this.listenedItems = listenedItems;
        this.orderPrice = price;
        this.orderId = orderId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = this.getWindow();
        // With no window, onCreate returns here, so no views are looked up and no listeners are
        // attached.
        if (win == null) return;
        win.setGravity(Gravity.BOTTOM); // 显示在底部
        win.setWindowAnimations(R.style.bottom_menu_animation); // 添加动画
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setContentView(R.layout.dialog_pay);

        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Full screen width, so the sheet spans the bottom edge.
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        getWindow().setAttributes(p); //设置生效

        // initView must run before initListener, because the listeners are attached to the views
        // it finds; initData creates the presenter that payWay calls.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        bank_balance = (LinearLayout) findViewById(R.id.bank_balance);
        order_price = (TextView) findViewById(R.id.order_price);
        balance = (LinearLayout) findViewById(R.id.balance);
        bank_balance_box = (CheckBox) findViewById(R.id.bank_balance_box);
        vx = (LinearLayout) findViewById(R.id.vx);
        zfb = (LinearLayout) findViewById(R.id.zfb);
        balance_box = (CheckBox) findViewById(R.id.balance_box);
        vx_box = (CheckBox) findViewById(R.id.vx_box);
        zfb_box = (CheckBox) findViewById(R.id.zfb_box);
        close = (FrameLayout) findViewById(R.id.close);
        pay = (TextView) findViewById(R.id.pay);
        show = (TextView) findViewById(R.id.show);
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        title = (LinearLayout) findViewById(R.id.ll_title);
    }

    private void initData() {
        payDialogPresenter = new PayDialogPresenter(this);
    }

    private void initListener() {
        // An empty listener still makes the title clickable, so a tap on it is consumed and does
        // nothing.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the confirmation prompt in dismiss(Context) instead of
                // closing the sheet at once.
                dismiss(activity);
            }
        });
        bank_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row clears the other three boxes before checking its own, so choose() sees
                // exactly one checked box.
                vx_box.setChecked(false);
                zfb_box.setChecked(false);
                balance_box.setChecked(false);
                bank_balance_box.setChecked(true);
                choose();
            }
        });
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vx_box.setChecked(false);
                zfb_box.setChecked(false);
                bank_balance_box.setChecked(false);
                balance_box.setChecked(true);
                choose();
            }
        });

        vx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                balance_box.setChecked(false);
                zfb_box.setChecked(false);
                bank_balance_box.setChecked(false);
                vx_box.setChecked(true);
                choose();
            }
        });
        zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                balance_box.setChecked(false);
                vx_box.setChecked(false);
                bank_balance_box.setChecked(false);
                zfb_box.setChecked(true);
                choose();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWay();
            }
        });

        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(activity);
            }
        });
    }

    private void payWay() {
        // type stays 0 until the first tap on a payment row.
        if (type == 0) {
            showToastMsg("请选择支付方式");
        } else{
            switch (type) {
                case 1://支付宝
                    // BigDecimal.valueOf goes through Double.toString, so a price of 0.1 becomes
                    // exactly 0.1 rather than the binary expansion of the double.
                    payDialogPresenter.zfbPayment(BigDecimal.valueOf(orderPrice),orderId);
                    break;
                case 2://微信
                    payDialogPresenter.vxPayment(BigDecimal.valueOf(orderPrice),orderId);
                    break;
                case 3://余额
                    // Balance payment waits for the user to confirm in showDialog.
                    showDialog();
                    break;
                // The default case handles type 4, the only other value choose() sets.
                default://网银
                    payDialogPresenter.bankPayment(BigDecimal.valueOf(orderPrice),orderId);
                    break;
            }
        }
    }


    private void showBankPay() {
        Intent intent = new Intent();
        // The order id travels as "Py_Ordr_No"; the url extra is a fixed string that does not
        // depend on orderId or orderPrice.
        intent.putExtra("Py_Ordr_No",orderId);
        String payUrl="http://pay.example/online/mobile/paychoose.html?cmdtyOrdrNo=1834849078734&pyOrdrNo=105000041210017121413381901833&ordrEnqrFcnCd=1&MAC=ab2b646e6765a9d07d7c92d36a8c59a8";
        intent.putExtra("url",payUrl);
        intent.setClass(activity, LoadCheckDeskActivity.class);
        activity.startActivity(intent);
    }


    void showDialog() {
        AlertDialog dialog=new AlertDialog.Builder(activity)
                .setMessage("是否使用余额支付？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button starts the balance payment; the cancel button
                        // just closes the question.
                        payDialogPresenter.balancePayment(BigDecimal.valueOf(orderPrice),orderId);
                    }
                }).create();
        dialog.show();
    }


    /**
     * The boxes are tested in the order bank, balance, WeChat, and the final else covers Alipay.
     */
    public void choose() {//选择支付方式
        if (bank_balance_box.isChecked()) {
            type = 4;
            // show displays the chosen type number, for example "4" after tapping the online
            // banking row.
            show.setText(String.valueOf(type));
        } else if (balance_box.isChecked()) {
            type = 3;
            show.setText(String.valueOf(type));
        } else if (vx_box.isChecked()) {
            type = 2;
            show.setText(String.valueOf(type));
        } else {
            // Reached when none of the other three boxes is checked; each row handler leaves
            // exactly one box checked, so this means the Alipay row was tapped.
            type = 1;
            show.setText(String.valueOf(type));
        }
    }
    /**
     * Builds a new CenterDialog on every call. It is not cancelable, so the user must answer.
     * Confirming opens MyOrderActivity at position 0, closes the prompt and this dialog and
     * finishes the host, which requires the context to be an Activity. "退出" only closes the
     * prompt.
     */
    private void dismiss(Context activity) {
        // The field keeps only the latest prompt, and that is the one onStop and onStart hide and
        // show.
        centerDialog = new CenterDialog(activity, R.layout.dialog_center);
        centerDialog.show();
        centerDialog.setCancelable(false);
        // The views are looked up after show(), once the prompt's content exists.
        TextView dialogText = centerDialog.findViewById(R.id.dialog_text);
        dialogText.setText("是否跳转到我的订单");
        TextView sureTV = centerDialog.findViewById(R.id.dialog_sure);
        sureTV.setTextColor(ContextCompat.getColor(activity,R.color.red));
        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(activity,MyOrderActivity.class);
                intent.putExtra("position",0);
                // activity here is the method parameter, which hides the field of the same name;
                // callers in this class pass the field.
                activity.startActivity(intent);
                // Both windows close before their host does.
                centerDialog.dismiss();
                PayDialog.this.dismiss();
                ((Activity)activity).finish();
            }
        });
        TextView cancelTV = centerDialog.findViewById(R.id.dialog_cancel);
        cancelTV.setText("退出");
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });
    }

    @Override
    public void showToastMsg(String msg) {
        // Uses the dialog's own context, so the toast does not depend on the activity field.
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // hide rather than dismiss, so the same prompt can be shown again when the dialog
        // restarts.
        if(centerDialog!=null)
            centerDialog.hide();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(centerDialog!=null)
            centerDialog.show();
    }
}
