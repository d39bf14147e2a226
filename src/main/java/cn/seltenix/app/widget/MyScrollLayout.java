/*
 * Lays its children side by side as horizontal pages and lets the user drag and fling between
 * them. While dragging, onTouchEvent scrolls the view directly. On release it picks a target page
 * from the fling velocity, or else the nearest page, and calls snapToPage, which starts a Scroller
 * animation that computeScroll plays out frame by frame. currentPage is the shared state:
 * snapToPage updates it and notifies the page listener, and onMeasure scrolls back to it. The
 * over-scroll listener is told about a fast fling on the last page, or a release with zero
 * velocity after a leftward drag.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MyScrollLayout extends ViewGroup {

    /**
     * 滑动到底监听
     */
    private OnOverScrollListener scrollEndListener = null;

    private Scroller scroller;

    /**
     * Always 0 and only used to seed currentPage, so the layout starts on page 0.
     */
    private int scrollState = 0;

    private int currentPage = scrollState;

    private float downX = 0;
    private float upX = 0;
    private float lastX;

    private VelocityTracker velocityTracker;

    public MyScrollLayout(Context context) {
        super(context);
        initScroller(context);
    }

    public MyScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public MyScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    private void initScroller(Context context) {
        currentPage = scrollState;
        scroller = new Scroller(context);
    }

    /**
     * dx is positive when the finger moves left. Example: with three 1080 px pages, at scrollX
     * 2160 a dx of 5 is refused. At 2150 a dx of 15 is accepted and overshoots to 2165, and the
     * snap on release corrects that.
     */
    private boolean canScroll(int dx) {
        if (getScrollX() <= 0 && dx < 0) return false;
        return !(getScrollX() >= (getChildCount() - 1) * getWidth() && dx > 0);
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the snap animation is active; postInvalidate requests the next
        // frame until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are repositioned only when this view's bounds change. Each visible child starts
        // where the previous one ends, and GONE children take no space.
        if (changed) {
            int childLeft = 0;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                if (childView.getVisibility() != GONE) {
                    int childWidth = childView.getMeasuredWidth();
                    childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                    childLeft += childWidth;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child gets this view's own specs, so with an exact width every page is as wide
            // as the layout, which canScroll and snapToPage assume for page offsets.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-aligns to the current page after a size change, e.g. page 2 at width 720 scrolls to
        // 1440.
        scrollTo(currentPage * width, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // One tracker per gesture; it is recycled and cleared on ACTION_UP or ACTION_CANCEL.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                // A touch during a snap halts it, so the drag continues from where the content is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX advances only when a move is accepted, so a refused move carries over into
                // the next event's dx.
                final int dx = (int) (lastX - x);
                if (canScroll(dx)) {
                    if (velocityTracker != null) velocityTracker.addMovement(ev);
                    lastX = x;
                    scrollBy(dx, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = x;
                int velocityX = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // 1000 gives pixels per second. A positive value means the finger moved right,
                    // toward the previous page.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityX = (int) velocityTracker.getXVelocity();
                }
                // Example: releasing at 800 px/s on page 2 goes to page 1, and at -800 px/s it
                // goes to page 3 if one exists. Speeds within 600 either way snap to the nearest
                // page.
                if (velocityX > 600 && currentPage > 0) {
                    snapToPage(currentPage - 1);
                } else if (velocityX < -600) {
                    if (currentPage < getChildCount() - 1) {
                        snapToPage(currentPage + 1);
                    } else {  //最后一个页面，且fling产生的速率达到最大
                        if (scrollEndListener != null) {
                            scrollEndListener.onOverScroll();
                        } else {
                            snapToNearestPage();
                        }
                    }
                } else if (velocityX == 0 && this.upX < (this.downX - 10)) {//直接拖动导致的
                    if (scrollEndListener != null) {
                        scrollEndListener.onOverScroll();
                    }
                    snapToNearestPage();
                } else {
                    snapToNearestPage();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToNearestPage();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        // Always consumes the event so the layout keeps receiving the rest of the gesture.
        return true;
    }

    public void setLastScrollEvent(OnOverScrollListener scrollEnd) {
        scrollEndListener = scrollEnd;
    }

    public void setOnViewChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    OnPageChangeListener pageChangeListener;

    public void snapToNearestPage() {
        int width = getWidth();
        // Adding half a width rounds to the closest page: at width 1000, scrollX 1499 gives page 1
        // and 1500 gives page 2. Needs a laid-out, non-zero width, since integer division by 0
        // throws ArithmeticException.
        int newPage = (getScrollX() + (width / 2)) / width;
        snapToPage(newPage);
    }

    public void snapToPage(int page) {
        // Clamps to the valid page range. The animation lasts 2 ms per pixel, so a 540 px move
        // takes 1080 ms. When the view already sits exactly at the target offset, nothing changes
        // and the listener is not called.
        int newPage = Math.max(0, Math.min(page, getChildCount() - 1));
        if (getScrollX() != (newPage * getWidth())) {
            final int delta = newPage * getWidth() - getScrollX();
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);

            currentPage = newPage;
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(currentPage);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }

    public interface OnOverScrollListener {
        void onOverScroll();
    }
}
