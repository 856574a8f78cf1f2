package com.pelravan.user.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * List laid out in one horizontal row, scrolled and flung sideways. Only the items on screen have
 * views; views that scroll out are handed back to the adapter as convertView. A tap on an item
 * goes to the OnItemClickListener, and setSelection scrolls an item into view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position of the leftmost child view. */
    private int firstPosition;
    /** Left edge of the leftmost child, relative to this view (zero or negative). */
    private int firstLeft;
    /** Scroll offset shown now, and the one asked for by a scroll, fling or selection. */
    private int currentX;
    private int nextX;
    /** Largest scroll offset; known once the last item has been laid out. */
    private int maxX = Integer.MAX_VALUE;
    private boolean dataChanged;
    /** Item that setSelection asked to bring on screen, or -1. */
    private int selectionToShow = -1;
    private int heightMeasureSpec;

    private final LinkedList<View> recycled = new LinkedList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            resetList();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        resetList();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Items are tapped, not selected; the list keeps no selected view.
        return null;
    }

    /**
     * Scrolls so that the item at {@code position} is fully on screen (at the next layout, when
     * the list's width is known).
     */
    @Override
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        selectionToShow = position;
        requestLayout();
    }

    /** Scroll offset that brings the item at position fully on screen with the least movement. */
    private int scrollToShow(int position) {
        int itemLeft = 0;
        int itemWidth = 0;
        for (int i = 0; i <= position; i++) {
            int w = measureItemWidth(i);
            if (i < position) {
                itemLeft += w;
            } else {
                itemWidth = w;
            }
        }
        int visible = getWidth() - getPaddingLeft() - getPaddingRight();
        int target = nextX;
        if (itemLeft < target) {
            target = itemLeft;
        } else if (itemLeft + itemWidth > target + visible) {
            target = itemLeft + itemWidth - visible;
        }
        return target;
    }

    /** Width of an item's view, measured from a spare view. */
    private int measureItemWidth(int position) {
        View view = adapter.getView(position, recycled.poll(), this);
        measureItem(view);
        recycled.offer(view);
        return view.getMeasuredWidth();
    }

    private void resetList() {
        removeAllViewsInLayout();
        recycled.clear();
        firstPosition = 0;
        firstLeft = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        dataChanged = false;
        selectionToShow = -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.heightMeasureSpec = heightMeasureSpec;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without a fixed height the row is as tall as its first item.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int itemHeight = 0;
            if (adapter != null && adapter.getCount() > 0) {
                View view = adapter.getView(0, recycled.poll(), this);
                measureItem(view);
                itemHeight = view.getMeasuredHeight();
                recycled.offer(view);
            }
            height = resolveSize(itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            child.setLayoutParams(params);
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Rebuild every view from the new data, keeping the scroll offset.
            int keepX = currentX;
            removeAllViewsInLayout();
            firstPosition = 0;
            firstLeft = 0;
            currentX = 0;
            maxX = Integer.MAX_VALUE;
            nextX = Math.max(nextX, keepX);
            dataChanged = false;
        }
        if (selectionToShow >= 0 && getWidth() > 0) {
            if (selectionToShow < adapter.getCount()) {
                scroller.forceFinished(true);
                nextX = scrollToShow(selectionToShow);
            }
            selectionToShow = -1;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX < 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX > maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        int dx = currentX - nextX;
        removeHiddenChildren(dx);
        fillRow(dx);
        placeChildren(dx);
        currentX = nextX;

        // The end of the list may only now be known, or a fling is still running: lay out again.
        if (!scroller.isFinished() || nextX > maxX) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private int contentWidth() {
        return getWidth() - getPaddingRight();
    }

    private void fillRow(int dx) {
        int count = adapter.getCount();
        // Fill to the right of the last child.
        int rightEdge = getPaddingLeft();
        View last = getChildAt(getChildCount() - 1);
        if (last != null) {
            rightEdge = last.getRight();
        }
        int position = firstPosition + getChildCount();
        while (rightEdge + dx < contentWidth() && position < count) {
            View child = obtainChild(position, -1);
            rightEdge += child.getMeasuredWidth();
            if (position == count - 1) {
                maxX = Math.max(0, currentX + rightEdge - contentWidth());
            }
            position++;
        }
        if (position == count && count > 0 && maxX == Integer.MAX_VALUE) {
            maxX = Math.max(0, currentX + rightEdge - contentWidth());
        }
        // Fill to the left of the first child.
        int leftEdge = getChildCount() > 0 ? getChildAt(0).getLeft() : getPaddingLeft();
        while (leftEdge + dx > getPaddingLeft() && firstPosition > 0) {
            firstPosition--;
            View child = obtainChild(firstPosition, 0);
            leftEdge -= child.getMeasuredWidth();
            firstLeft -= child.getMeasuredWidth();
        }
    }

    private View obtainChild(int position, int index) {
        View child = adapter.getView(position, recycled.poll(), this);
        measureItem(child);
        addViewInLayout(child, index, child.getLayoutParams(), true);
        return child;
    }

    private void removeHiddenChildren(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= getPaddingLeft()) {
            firstLeft += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            firstPosition++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= contentWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void placeChildren(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        firstLeft += dx;
        int x = getPaddingLeft() + firstLeft;
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Items shorter than the row are centred vertically.
            int y = getPaddingTop() + Math.max(0, (innerHeight - h) / 2);
            child.layout(x, y, x + w, y + h);
            x += w;
        }
    }
}
