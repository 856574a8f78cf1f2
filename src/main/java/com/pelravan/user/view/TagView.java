package com.pelravan.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.pelravan.user.entity.Tag;

/**
 * One tag of a SingleTagView: the tag's title, with its left and right drawables, on the tag's
 * own background or else a rounded outline that turns green while the tag is checked.
 */
public class TagView extends TextView {
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_CHECKED = 0xFF4CAF50;

    private Tag tag;
    private boolean checked;

    public TagView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int horizontal = Math.round(12 * density);
        int vertical = Math.round(5 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setSingleLine(true);
        setCompoundDrawablePadding(Math.round(4 * density));
    }

    public TagView(Context context, Tag tag) {
        this(context);
        this.tag = tag;
        setText(tag.getTitle());
        setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
        if (tag.getBackgroundResId() != 0) {
            setBackgroundResource(tag.getBackgroundResId());
        }
        setChecked(tag.isChecked());
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Marks the tag checked or not, in the view and in its Tag.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (tag != null) {
            tag.setChecked(checked);
        }
        // A tag with its own background shows the state through the selected state of that
        // drawable; otherwise the outline is drawn here.
        setSelected(checked);
        if (tag == null || tag.getBackgroundResId() == 0) {
            GradientDrawable outline = new GradientDrawable();
            outline.setCornerRadius(14 * getResources().getDisplayMetrics().density);
            outline.setColor(Color.WHITE);
            outline.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)),
                    checked ? COLOR_CHECKED : 0xFFCCCCCC);
            setBackground(outline);
        }
        setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
    }
}
