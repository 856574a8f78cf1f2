/*
 * Draws five stars in a row and turns the x position of a touch into a whole-number score from 1
 * to 5. onMeasure sizes the row from an exact height or a 20 dp default. onDraw builds each star
 * with buildStar and fills stars up to the score. onTouchEvent passes every down, move and up
 * position to setRatingAt, which stores a changed score, redraws and notifies the listener.
 */
package com.pelravan.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars for a score from 1 to 5, set by tapping or dragging across the stars. It
 * starts unrated; each change of the score is reported to the OnRatingChangeListener.
 */
public class RatingBar extends View {

    /**
     * Gets the new score, which is always a whole number from 1 to 5, because only setRatingAt
     * changes it.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFB300;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int defaultStarSize;
    private final int gap;
    /**
     * Starts at 0, so no star is lit before the first touch. After that it is a whole number from
     * 1 to 5.
     */
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        defaultStarSize = Math.round(20 * density);
        gap = Math.round(6 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * The side of each star in px: the height inside the padding once the view is laid out, or the
     * dp default before that.
     */
    private int starSize() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height > 0 ? height : defaultStarSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = defaultStarSize;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        }
        // Five stars and four gaps; at density 3 with no padding this is 5 × 60 + 4 × 18 = 372 px.
        int width = size * STAR_COUNT + gap * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = starSize();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, top, size);
            // A score of 3 lights stars 0, 1 and 2, since each of those indexes is below 3.
            paint.setColor(i < rating ? COLOR_ON : COLOR_OFF);
            canvas.drawPath(star, paint);
        }
    }

    /** Five-pointed star inside the square at (left, top) with side size. */
    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        // Ten corners, 36 degrees apart, alternate between the outer and inner radius. They start
        // at the top point: angle π/2, with the sign flipped because screen y grows downward.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over a drag across the stars.
                getParent().requestDisallowInterceptTouchEvent(true);
                setRatingAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                setRatingAt(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                setRatingAt(event.getX());
                performClick();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The star under x, counting from 1; a touch left of the first star still gives 1. */
    private void setRatingAt(float x) {
        int size = starSize();
        // Each star plus the gap after it is one slot. With size 60, gap 18 and no padding, x =
        // 170 gives 170 / 78, truncated to slot 2, so the score is 3. A touch in the gap after a
        // star counts as that star.
        int index = (int) ((x - getPaddingLeft()) / (size + gap));
        float value = Math.max(1, Math.min(STAR_COUNT, index + 1));
        // Only a change is reported, so dragging within one star notifies the listener once.
        if (value != rating) {
            rating = value;
            invalidate();
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(rating);
            }
        }
    }
}
