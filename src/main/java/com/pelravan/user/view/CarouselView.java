package com.pelravan.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Banner: pages of views from an Adapter in a pager that moves on to the next page every few
 * seconds, from the last page back to the first, with a row of dots marking the current page. The
 * pages stop moving while a finger is on the banner and while it is off screen.
 */
public class CarouselView extends FrameLayout {

    /**
     * Source of the banner's pages. getView is asked for a new view each time a page is shown.
     */
    public interface Adapter {
        boolean isEmpty();

        View getView(int position);

        int getCount();

        void clear();
    }

    /** Time each page stays before the banner moves on. */
    private static final long INTERVAL_MS = 4000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private Adapter adapter;
    private boolean running;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            if (count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                // Going back from the last page to the first jumps instead of scrolling through
                // every page.
                pager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(new PagesAdapter());
        buildDots();
        restart();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void buildDots() {
        indicator.removeAllViews();
        int count = getCount();
        // A single page needs no dots.
        if (count <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        markDot(pager.getCurrentItem());
    }

    private void markDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private void restart() {
        stop();
        if (getCount() > 1 && getWindowVisibility() == VISIBLE && isAttachedToWindow()) {
            running = true;
            postDelayed(advance, INTERVAL_MS);
        }
    }

    private void stop() {
        running = false;
        removeCallbacks(advance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restart();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            restart();
        } else if (running) {
            stop();
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the Adapter's views as pager pages.
     */
    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return CarouselView.this.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = adapter.getView(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
