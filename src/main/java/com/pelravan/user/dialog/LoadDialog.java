/*
 * Shows an untitled loading dialog centered on screen that spins the circle image with the
 * load_anim animation, at three fifths of the screen width, and that cancels on an outside touch.
 * circle is looked up only in onCreate, so clearAnimation and setCanceledOnTouchOutside work only
 * after the dialog has been created.
 */
package com.pelravan.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.pelravan.user.R;

public class LoadDialog extends Dialog {
    private ImageView circle;
    private Context context;
    private int[] listenedItems;

    public LoadDialog(Context context) {
        super(context, R.style.dialog_load_custom);
        // The context must be an Activity, because onCreate casts it to read the screen size.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setContentView(R.layout.dialog_load);
        circle = findViewById(R.id.circle);

        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Integer math with the multiply first: a 1080-pixel-wide screen gives 1080*3/5 = 648.
        p.width = d.getWidth()*3/5; //宽度设置为屏幕的3/5
        getWindow().setAttributes(p); //设置生效
        setCanceledOnTouchOutside(true);

        Animation mRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.load_anim);
        mRotateAnimation.setInterpolator(new LinearInterpolator());

        // The animation is started after setCanceledOnTouchOutside, because the override below
        // clears any running animation on circle.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_anim);
        if (animation != null) {
            circle.startAnimation(animation);
        }
    }

    public void clearAnimation(){
        circle.clearAnimation();
    }
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Any later call to this method also stops the spinner.
        circle.clearAnimation();
    }
}
