/*
 * Wraps each Tag added through addTag in a TagView whose click handler unchecks every other
 * TagView child, sets the tapped one and then calls the one registered listener. onMeasure and
 * onLayout run the same left-to-right wrapping pass over the children that are not GONE, with one
 * spacing value as both the gap between tags and the gap between lines. onMeasure sums the line
 * widths and heights into the view's size, and onLayout places each child with the same break
 * test, so the two passes should give the same line breaks for the same width.
 */
package com.pelravan.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelravan.user.entity.Tag;

/**
 * Tags laid out in lines that wrap at the view's width. At most one tag is checked: tapping a tag
 * checks it and unchecks the others (tapping the checked one unchecks it), then reports the tap.
 */
public class SingleTagView extends ViewGroup {

    /**
     * isSelect is the tapped tag's new state, so it is false when an already checked tag is tapped
     * again.
     */
    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag, boolean isSelect);
    }

    private final int spacing;
    private OnTagClickListener onTagClickListener;

    public SingleTagView(Context context) {
        this(context, null);
    }

    public SingleTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Eight density-independent pixels, rounded: at density 2.5 this gives 20 px.
        spacing = Math.round(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void addTag(final Tag tag) {
        final TagView tagView = new TagView(getContext(), tag);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the loop below, so it reflects the tapped tag's own earlier state
                // and not the result of unchecking.
                boolean select = !tagView.isChecked();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The tapped view is skipped here so that its state changes only once, at the
                    // next step; children that are not TagViews are left alone.
                    if (child != tagView && child instanceof TagView) {
                        ((TagView) child).setChecked(false);
                    }
                }
                tagView.setChecked(select);
                if (onTagClickListener != null) {
                    // Called only after every child's checked state is final, so the listener sees
                    // the new selection.
                    onTagClickListener.onTagClick(tagView, tag, select);
                }
            }
        });
        // Wrap-content params, so measureChild sizes each tag to its own text and drawables.
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllTag() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit everything goes on one line.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        // lineWidth and lineHeight describe the open line; usedWidth is the widest closed line and
        // usedHeight is the sum of closed lines plus their gaps.
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wider than the line is clamped to the line width and so sits on a line of its
            // own; onLayout clamps it the same way.
            int w = Math.min(child.getMeasuredWidth(), maxLine);
            int h = child.getMeasuredHeight();
            // With maxLine 300 and spacing 20, a line at 250 wraps before a 40 px tag, since 250 +
            // 20 + 40 = 310. The lineWidth > 0 test keeps the first tag of a line from wrapping.
            if (lineWidth > 0 && lineWidth + spacing + w > maxLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Closes the last open line; with no visible children both values stay 0, leaving only the
        // padding.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // resolveSize keeps an EXACTLY size as given and caps the wanted size at an AT_MOST limit.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the previous tag, so this is the same test as
            // in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // The child gets its clamped width w, which may be less than its measured width.
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
