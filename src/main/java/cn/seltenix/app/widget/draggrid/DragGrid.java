/*
 * A press schedules startDrag on a main-thread handler; if the finger stays within the touch slop
 * until the long-press timeout, startDrag snapshots the pressed cell into floatBitmap, hides the
 * cell and claims the gesture. While floatBitmap is set, trackTouch consumes events and
 * dispatchDraw paints the snapshot under the finger; on release, drop restores the cell and asks
 * the adapter to exchange positions. A non-null floatBitmap is the one flag for an active drag.
 */
package cn.seltenix.app.widget.draggrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Selected-items grid, as tall as its rows. Press and hold a cell, drag it and let go over another
 * cell to move it there; the first cell stays fixed. The DragGridAdapter then counts as changed.
 */
public class DragGrid extends GridView {
    /**
     * Main-looper handler, so startDrag runs on the UI thread that owns the children it reads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final Paint floatPaint = new Paint();
    private int downX;
    private int downY;
    private int touchX;
    private int touchY;
    private int dragPosition = AdapterView.INVALID_POSITION;
    private View dragView;
    private Bitmap floatBitmap;
    /**
     * Where the cell was grabbed, relative to its top-left corner, so the snapshot keeps that spot
     * under the finger.
     */
    private int offsetX;
    private int offsetY;
    private boolean pressPending;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            pressPending = false;
            int position = pointToPosition(downX, downY);
            // The first cell is fixed.
            if (position <= 0) {
                return;
            }
            // getChildAt takes an index among the visible children, hence the subtraction; a cell
            // that is not on screen gives null and no drag starts.
            View cell = getChildAt(position - getFirstVisiblePosition());
            if (cell == null || cell.getWidth() <= 0 || cell.getHeight() <= 0) {
                return;
            }
            floatBitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
            cell.draw(new Canvas(floatBitmap));
            offsetX = downX - cell.getLeft();
            offsetY = downY - cell.getTop();
            dragPosition = position;
            dragView = cell;
            cell.setVisibility(View.INVISIBLE);
            // Stops parents from taking over the gesture once the drag starts.
            requestDisallowInterceptTouchEvent(true);
            invalidate();
        }
    };

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        floatPaint.setAlpha(200);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large height lets GridView measure every row, so the grid
        // takes its full content height instead of scrolling; the shift keeps the value inside the
        // spec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both paths run trackTouch, so once floatBitmap exists the grid intercepts the gesture
        // even while a child holds the touch.
        return trackTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackTouch(ev) || super.onTouchEvent(ev);
    }

    private boolean trackTouch(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (floatBitmap == null) {
                    downX = touchX;
                    downY = touchY;
                    pressPending = true;
                    // Skipped while a snapshot exists, so a new down cannot restart a drag in
                    // progress.
                    handler.postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the touch slop before the timeout cancels the pending drag, so
                // scrolls and taps work as usual.
                if (pressPending && (Math.abs(touchX - downX) > touchSlop || Math.abs(touchY - downY) > touchSlop)) {
                    pressPending = false;
                    handler.removeCallbacks(startDrag);
                }
                if (floatBitmap != null) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressPending = false;
                handler.removeCallbacks(startDrag);
                if (floatBitmap != null) {
                    // Only ACTION_UP moves the item; a cancelled gesture just restores the cell.
                    drop(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        // True whenever a drag is active, so the event is consumed instead of reaching GridView.
        return floatBitmap != null;
    }

    private void drop(boolean apply) {
        int from = dragPosition;
        if (dragView != null) {
            dragView.setVisibility(View.VISIBLE);
        }
        floatBitmap = null;
        dragView = null;
        dragPosition = AdapterView.INVALID_POSITION;
        invalidate();
        // The target is the cell under the last touch point; INVALID_POSITION (-1) and the fixed
        // first cell both fail the > 0 test. Example: dragging cell 3 onto cell 1 calls
        // exchange(3, 1).
        int to = pointToPosition(touchX, touchY);
        if (apply && to > 0 && to != from && getAdapter() instanceof DragGridAdapter) {
            ((DragGridAdapter) getAdapter()).exchange(from, to);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            // Drawn after the children so the snapshot floats above them.
            canvas.drawBitmap(floatBitmap, touchX - offsetX, touchY - offsetY, floatPaint);
        }
    }
}
