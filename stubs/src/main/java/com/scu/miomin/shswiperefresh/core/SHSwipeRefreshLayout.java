/*
 * Stand-in for SHSwipeRefreshLayout of the SHSwipeRefresh library (com.scu.miomin.shswiperefresh),
 * which no registry serves. Written from this app's callers: a layout (used as an XML tag) around one
 * scrolling child. Pulling the child down past its top shows a header and, released past the
 * trigger height, starts a refresh (onRefresh); pulling it up past its bottom, while load-more is
 * enabled, shows a footer and starts loading (onLoading). The listener hears the pull's progress.
 * finishRefresh()/finishLoadmore() end the matching action and do nothing otherwise.
 * The pull comes from a nested-scrolling child (RecyclerView, NestedScrollView, SHListView) scrolling
 * past its edge, or from touches this layout takes over once they move away from an edge the child
 * cannot scroll past (for other children, and for touches a nested child does not scroll with).
 */
package com.scu.miomin.shswiperefresh.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SHSwipeRefreshLayout extends FrameLayout {

    /** The state argument of the pull callbacks. */
    private static final int NOT_OVER_TRIGGER_POINT = 1;
    private static final int OVER_TRIGGER_POINT = 2;
    private static final int START = 3;

    private static final int ACTION_NONE = 0;
    private static final int ACTION_REFRESHING = 1;
    private static final int ACTION_LOADING = 2;

    /** Finger distance to pull distance. */
    private static final float DRAG_RATE = 0.5f;
    /** The pull stops at this many trigger heights. */
    private static final float MAX_PULL = 1.5f;

    private final int triggerHeight;
    private final int touchSlop;
    private final GuidanceView header;
    private final GuidanceView footer;

    private SHSOnRefreshListener listener;
    private boolean loadmoreEnable = true;
    private int action = ACTION_NONE;
    /** The current pull: > 0 the header is out by that many px, < 0 the footer is. */
    private float pull;
    private ValueAnimator animator;

    /** The current pull comes from a nested-scrolling child (not from touches this layout took). */
    private boolean pulledByNested;
    private boolean beingDragged;
    private float initialDownY;
    private float lastMotionY;
    private int activePointerId = -1;

    public SHSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new GuidanceView(context, triggerHeight, Gravity.BOTTOM, "下拉刷新", "松开刷新", "正在刷新...");
        footer = new GuidanceView(context, triggerHeight, Gravity.TOP, "上拉加载更多", "松开加载更多", "正在加载...");
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        this.listener = listener;
    }

    /** Whether pulling up past the bottom loads more. */
    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }

    /** Ends a refresh started by a pull; does nothing when no refresh runs. */
    public void finishRefresh() {
        if (action == ACTION_REFRESHING) {
            action = ACTION_NONE;
            animatePullTo(0);
        }
    }

    /** Ends a load started by a pull; does nothing when no load runs. */
    public void finishLoadmore() {
        if (action == ACTION_LOADING) {
            action = ACTION_NONE;
            animatePullTo(0);
        }
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addGuidanceViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addGuidanceViews();
    }

    private void addGuidanceViews() {
        if (header.getParent() == null) {
            addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, guidanceHeight(), Gravity.TOP));
            addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, guidanceHeight(), Gravity.BOTTOM));
            applyPull();
        }
    }

    /** The header and footer are as tall as the longest pull, so they fill the space the pull opens. */
    private int guidanceHeight() {
        return (int) Math.ceil(MAX_PULL * triggerHeight);
    }

    /** The scrolling child: the first child that is not the header or footer. */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the pull

    private void setPullByUser(float value) {
        if (value > 0 && !canPullDown()) {
            value = 0;
        } else if (value < 0 && !canPullUp()) {
            value = 0;
        }
        value = Math.max(-MAX_PULL * triggerHeight, Math.min(MAX_PULL * triggerHeight, value));
        boolean wasHeader = pull > 0;
        boolean wasFooter = pull < 0;
        pull = value;
        applyPull();
        float percent = Math.abs(pull) / triggerHeight;
        int state = percent >= 1 ? OVER_TRIGGER_POINT : NOT_OVER_TRIGGER_POINT;
        if (listener == null) {
            return;
        }
        if (pull > 0 || wasHeader) {
            listener.onRefreshPulStateChange(pull > 0 ? percent : 0, state);
        }
        if (pull < 0 || wasFooter) {
            listener.onLoadmorePullStateChange(pull < 0 ? percent : 0, state);
        }
    }

    private boolean canPullDown() {
        return action == ACTION_NONE;
    }

    private boolean canPullUp() {
        return action == ACTION_NONE && loadmoreEnable;
    }

    /** The finger has let go: start the action if the pull passed the trigger height, else go back. */
    private void release() {
        if (action != ACTION_NONE || pull == 0) {
            return;
        }
        if (pull >= triggerHeight) {
            action = ACTION_REFRESHING;
            animatePullTo(triggerHeight);
            if (listener != null) {
                listener.onRefreshPulStateChange(1, START);
                listener.onRefresh();
            }
        } else if (-pull >= triggerHeight) {
            action = ACTION_LOADING;
            animatePullTo(-triggerHeight);
            if (listener != null) {
                listener.onLoadmorePullStateChange(1, START);
                listener.onLoading();
            }
        } else {
            animatePullTo(0);
        }
    }

    private void animatePullTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(pull, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pull = (Float) animation.getAnimatedValue();
                applyPull();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Moves the child by the pull and slides the header in from the top or the footer from the bottom. */
    private void applyPull() {
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(pull);
        }
        header.setTranslationY(Math.max(pull, 0) - guidanceHeight());
        footer.setTranslationY(guidanceHeight() + Math.min(pull, 0));
        float percent = Math.abs(pull) / triggerHeight;
        header.show(action == ACTION_REFRESHING, percent >= 1);
        footer.show(action == ACTION_LOADING, percent >= 1);
    }

    // ---------------------------------------------------------------- nested scrolling children

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        pulledByNested = false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (beingDragged) {
            return;
        }
        // While the header (footer) is out, moving the finger back first takes it in again.
        if (pull > 0 && dy > 0 && action == ACTION_NONE) {
            float used = Math.min(dy, pull / DRAG_RATE);
            pullByNested(pull - used * DRAG_RATE);
            consumed[1] = (int) used;
        } else if (pull < 0 && dy < 0 && action == ACTION_NONE) {
            float used = Math.max(dy, pull / DRAG_RATE);
            pullByNested(pull - used * DRAG_RATE);
            consumed[1] = (int) used;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (beingDragged) {
            return;
        }
        // dyUnconsumed < 0: the child is at its top and the finger still moves down.
        if ((dyUnconsumed < 0 && canPullDown() && pull >= 0) || (dyUnconsumed > 0 && canPullUp() && pull <= 0)) {
            pullByNested(pull - dyUnconsumed * DRAG_RATE);
        }
    }

    private void pullByNested(float value) {
        if (!pulledByNested) {
            stopAnimation();
            pulledByNested = true;
        }
        setPullByUser(value);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // No fling while the header or footer is being pulled out.
        return pull != 0 && action == ACTION_NONE;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (pulledByNested) {
            pulledByNested = false;
            release();
        }
    }

    // ---------------------------------------------------------------- other children: touches at the edge

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!isEnabled() || target == null || pulledByNested || action != ACTION_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                startDragIfAtEdge(target, ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                activePointerId = -1;
                break;
        }
        return beingDragged;
    }

    /** Starts a pull once the finger has moved past the touch slop away from an edge the child cannot scroll past. */
    private void startDragIfAtEdge(View target, float y) {
        float dy = y - initialDownY;
        if (dy > touchSlop && !target.canScrollVertically(-1)) {
            beingDragged = true;
        } else if (dy < -touchSlop && loadmoreEnable && !target.canScrollVertically(1)) {
            beingDragged = true;
        }
        if (beingDragged) {
            lastMotionY = y;
            stopAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!isEnabled() || target == null || pulledByNested || action != ACTION_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                activePointerId = ev.getPointerId(0);
                initialDownY = ev.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                if (!beingDragged) {
                    startDragIfAtEdge(target, y);
                    return true;
                }
                setPullByUser(pull + (y - lastMotionY) * DRAG_RATE);
                lastMotionY = y;
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                activePointerId = ev.getPointerId(index);
                lastMotionY = ev.getY(index);
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    release();
                }
                activePointerId = -1;
                return false;
        }
        return beingDragged;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId) {
            int newIndex = index == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            lastMotionY = ev.getY(newIndex);
        }
    }

    // ---------------------------------------------------------------- listener

    public interface SHSOnRefreshListener {
        /** The header was released past the trigger height. */
        void onRefresh();

        /** The footer was released past the trigger height (only while load-more is enabled). */
        void onLoading();

        /** The header is being pulled: percent = pull / trigger height, state 1 below, 2 past the trigger, 3 started. */
        void onRefreshPulStateChange(float percent, int state);

        /** The footer is being pulled: as onRefreshPulStateChange. */
        void onLoadmorePullStateChange(float percent, int state);
    }

    // ---------------------------------------------------------------- header / footer, built in code

    /** The progress and text sit in the part (one trigger height) next to the child: rowGravity BOTTOM for the header, TOP for the footer. */
    private static final class GuidanceView extends FrameLayout {
        private final ProgressBar progress;
        private final TextView text;
        private final String pullText;
        private final String releaseText;
        private final String runningText;

        GuidanceView(Context context, int rowHeight, int rowGravity, String pullText, String releaseText, String runningText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.runningText = runningText;
            setBackgroundColor(0xFFF2F2F2);
            float density = getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            row.addView(progress, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(0xFF666666);
            text.setPadding((int) (8 * density), 0, 0, 0);
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight, rowGravity));
        }

        void show(boolean running, boolean overTrigger) {
            progress.setVisibility(running ? VISIBLE : GONE);
            text.setText(running ? runningText : overTrigger ? releaseText : pullText);
        }
    }
}
