/*
 * Stacks a back view and a front view in a FrameLayout and moves the front horizontally with
 * ViewDragHelper, between left 0 and minus the back width. Touches go through the helper, which
 * captures only the front view, clamps its offset and settles it on release. computeScroll drives
 * settle animations frame by frame. The opened flag records the settled target, and onLayout uses
 * it to restore the drag offset that a layout pass would otherwise undo.
 */
package com.garlero.riseliving.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose front view (the last child) can be dragged to the left to reveal the view behind
 * it (the first child, kept at the right edge). A released drag settles open, with the whole back
 * view showing, or closed, whichever is nearer.
 */
public class SwipeRevealLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    /**
     * Set by the release decision or by close, not by drag progress; it becomes true as soon as an
     * open settle starts.
     */
    private boolean opened = false;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A sensitivity of 1 keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public boolean isOpened() {
        return opened;
    }

    /** Closes the row, sliding the front view back when animation is true. */
    public void close(boolean animation) {
        opened = false;
        View front = getFrontView();
        if (front == null) {
            return;
        }
        if (animation) {
            // smoothSlideViewTo returns true while movement remains; the posted frame starts the
            // computeScroll loop that moves the view.
            if (dragHelper.smoothSlideViewTo(front, 0, front.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            // Jumps the front straight back to left 0. abort first stops any settle that would
            // move it again.
            front.offsetLeftAndRight(-front.getLeft());
        }
    }

    private View getFrontView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getBackWidth() {
        // With fewer than two children there is no back view, so the drag range is 0 and the front
        // cannot move.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View front = getFrontView();
        // The offset is read before super.onLayout, which puts children back at their usual
        // positions.
        int frontLeft = front != null ? front.getLeft() : 0;
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View back = getChildAt(0);
            int width = right - left;
            // Pins the back view to the right edge at its measured width, keeping the top and
            // bottom from the layout just done.
            back.layout(width - back.getMeasuredWidth(), back.getTop(), width, back.getBottom());
        }
        if (front != null && opened) {
            // Restores the front's earlier offset when the row is open; a closed row keeps the
            // fresh layout at left 0.
            front.offsetLeftAndRight(frontLeft - front.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper decides whether a drag has started; until then child views receive the
        // touches.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout once touches reach
        // it.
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
            return child == getFrontView();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Clamps between -backWidth and 0. With a 200 px back view, a drag to -260 stops at
            // -200 and a drag to the right stops at 0.
            return Math.max(-getBackWidth(), Math.min(0, left));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper capture a drag even over clickable children.
            return getBackWidth();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int backWidth = getBackWidth();
            // Any leftward fling opens and any rightward fling closes. With no velocity, a 200 px
            // back view opens once more than 100 px shows; integer division makes a 201 px width
            // use 100 too.
            opened = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > backWidth / 2);
            if (dragHelper.settleCapturedViewAt(opened ? -backWidth : 0, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }
        }
    }
}
