// Stand-in for the SwipeRevealLayout library's row layout, which no registry here serves.
// Its first child is the view behind, held at the row's right edge; its second child is the main
// view on top, full width. Dragging or flinging the main view to the left slides it aside and
// reveals the view behind; dragging or flinging it back covers it again.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {

    /** Told when a swipe leaves the row open or closed. */
    interface OnToggleListener {
        void onToggle(boolean open);
    }

    private final ViewDragHelper dragHelper;
    private boolean open;
    /** Moves the main view one frame further while it slides open or shut. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeRevealLayout.this, this);
            }
        }
    };
    OnToggleListener toggleListener;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mainView();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // The row keeps a horizontal drag from the list that scrolls vertically.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return behindView().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(openLeft(), Math.min(left, closedLeft()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                float fling = dragHelper.getMinVelocity();
                boolean opening = xvel < -fling
                        || (xvel <= fling && releasedChild.getLeft() < (openLeft() + closedLeft()) / 2);
                dragHelper.settleCapturedViewAt(opening ? openLeft() : closedLeft(), releasedChild.getTop());
                ViewCompat.postOnAnimation(SwipeRevealLayout.this, settle);
                if (opening != open) {
                    open = opening;
                    if (toggleListener != null) {
                        toggleListener.onToggle(open);
                    }
                }
            }
        });
    }

    private View behindView() {
        return getChildAt(0);
    }

    private View mainView() {
        return getChildAt(1);
    }

    private int closedLeft() {
        return getPaddingLeft();
    }

    private int openLeft() {
        return getPaddingLeft() - behindView().getWidth();
    }

    /** Opens or closes the row, sliding the main view when animate is true, else at once. */
    void setOpen(boolean open, boolean animate) {
        this.open = open;
        if (animate && ViewCompat.isLaidOut(this)) {
            dragHelper.smoothSlideViewTo(mainView(), open ? openLeft() : closedLeft(), mainView().getTop());
            ViewCompat.postOnAnimation(this, settle);
        } else {
            dragHelper.abort();
            requestLayout();
        }
    }

    /** The row is as tall as its main view; the view behind is measured to that height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = mainView();
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int height = resolveSize(main.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        measureChild(behindView(), widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(main.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View behind = behindView();
        View main = mainView();
        int behindRight = right - left - getPaddingRight();
        behind.layout(behindRight - behind.getMeasuredWidth(), getPaddingTop(),
                behindRight, getPaddingTop() + behind.getMeasuredHeight());
        // During a drag or a slide the main view stays where the drag helper put it.
        int mainLeft = dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE
                ? (open ? getPaddingLeft() - behind.getMeasuredWidth() : getPaddingLeft())
                : main.getLeft();
        main.layout(mainLeft, getPaddingTop(), mainLeft + main.getMeasuredWidth(),
                getPaddingTop() + main.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }
}
