/*
 * Part of the stand-in for the lljjcoder citypicker library (which no registry serves): one wheel
 * of CityPickerView. It shows an odd number of rows with the chosen one in the middle between two
 * lines; dragging turns it, and on release (or a tap on a row) it settles on the row nearest the
 * middle. A cyclic wheel runs on from the last row to the first.
 */
package com.lljjcoder.citywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

final class WheelView extends View {

    interface OnSelectedListener {
        void onSelected(WheelView wheel, int index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int visibleItems;
    private final boolean cyclic;
    private final float itemHeight;
    private final float textSizePx;
    private final int touchSlop;

    private List<String> items = new ArrayList<>();
    private int selected;
    /** The turn of the wheel in px: row i is in the middle at offset i * itemHeight. */
    private float offset;
    private float lastY;
    private float downY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private OnSelectedListener listener;

    WheelView(Context context, int textSizeSp, int textColor, int visibleItems, int itemPaddingDp, boolean cyclic) {
        super(context);
        this.visibleItems = Math.max(3, visibleItems | 1);
        this.cyclic = cyclic;
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemPaddingDp, getResources().getDisplayMetrics());
        itemHeight = (fm.descent - fm.ascent) + 2 * padding;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows these rows with row selected in the middle (no callback). */
    void setItems(List<String> items, int selected) {
        stopAnimation();
        this.items = items;
        this.selected = items.isEmpty() ? 0 : Math.max(0, Math.min(selected, items.size() - 1));
        offset = this.selected * itemHeight;
        invalidate();
    }

    int getSelectedIndex() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(visibleItems * itemHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        int n = items.size();
        if (n == 0) {
            return;
        }
        int middle = Math.round(offset / itemHeight);
        int reach = visibleItems / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int k = middle - reach; k <= middle + reach; k++) {
            int index = cyclic ? ((k % n) + n) % n : k;
            if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + k * itemHeight - offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (centerY == 0 ? 1 : centerY));
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            String text = items.get(index);
            // Long names are drawn smaller so that they fit the wheel's width.
            textPaint.setTextSize(textSizePx);
            float width = textPaint.measureText(text);
            float room = getWidth() - 4;
            if (width > room && room > 0) {
                textPaint.setTextSize(textSizePx * room / width);
            }
            canvas.drawText(text, getWidth() / 2f, y + baselineShift, textPaint);
        }
        textPaint.setTextSize(textSizePx);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset -= event.getY() - lastY;
                lastY = event.getY();
                if (!cyclic) {
                    offset = Math.max(0, Math.min(offset, (items.size() - 1) * itemHeight));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP: {
                int target;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap: turn the tapped row into the middle.
                    target = Math.round(offset / itemHeight) + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    target = Math.round((offset - velocityTracker.getYVelocity() * 0.15f) / itemHeight);
                }
                releaseVelocityTracker();
                settleOn(target);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                settleOn(Math.round(offset / itemHeight));
                return true;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Turns the wheel until row position k (not wrapped) is in the middle, then reports the row. */
    private void settleOn(int k) {
        if (!cyclic) {
            k = Math.max(0, Math.min(k, items.size() - 1));
        }
        stopAnimation();
        animator = ValueAnimator.ofFloat(offset, k * itemHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        final int position = k;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settled(position);
                }
            }
        });
        animator.start();
    }

    private void settled(int position) {
        int n = items.size();
        int index = ((position % n) + n) % n;
        offset = index * itemHeight;
        invalidate();
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onSelected(this, index);
            }
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
