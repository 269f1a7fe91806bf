package com.garlero.riseliving.utils.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row that can be dragged to the left to show actions behind it. The first child is the row
 * content and fills the layout; the other children are laid out one after another to its right
 * and come into view as the content moves left. The drag stops (clamps) when all of them show,
 * and a released drag settles fully open or fully closed, whichever is nearer.
 */
public class SwipeLayout extends ViewGroup {

    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    private final ViewDragHelper dragHelper;
    private OnSwipeListener onSwipeListener;
    private boolean swipeEnabled = true;
    private int offset = 0;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /** Closes the row at once. */
    public void reset() {
        dragHelper.abort();
        offset = 0;
        requestLayout();
    }

    /** Closes the row with an animation. */
    public void animateReset() {
        View content = getContent();
        if (content != null && dragHelper.smoothSlideViewTo(content, 0, content.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private int getActionsWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, params.width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, params.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getContent();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (onSwipeListener != null) {
                onSwipeListener.onBeginSwipe(SwipeLayout.this, false);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-getActionsWidth(), Math.min(0, left));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getActionsWidth();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            offset = left;
            int actionLeft = left + changedView.getWidth();
            for (int i = 1; i < getChildCount(); i++) {
                View action = getChildAt(i);
                action.offsetLeftAndRight(actionLeft - action.getLeft());
                actionLeft += action.getWidth();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int actionsWidth = getActionsWidth();
            boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > actionsWidth / 2);
            if (dragHelper.settleCapturedViewAt(open ? -actionsWidth : 0, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE || onSwipeListener == null || getChildCount() == 0) {
                return;
            }
            if (offset != 0 && offset == -getActionsWidth()) {
                onSwipeListener.onSwipeClampReached(SwipeLayout.this, false);
            } else if (offset == 0) {
                onSwipeListener.onLeftStickyEdge(SwipeLayout.this, true);
            }
        }
    }
}
