/*
 * Long-press drag reordering for a ListView. Both touch entry points feed trackTouch, which arms
 * the delayed startDrag on a press and disarms it if the finger slides past touch slop or lifts.
 * Once beginDrag has snapshotted the row into floatBitmap, trackTouch claims the gesture.
 * dispatchDraw paints that snapshot at finger height while the real row stays invisible.
 * finishDrag restores the row and, on release, chooses between removal and a drop at
 * targetPosition. A non-null floatBitmap is the shared sign that a drag is running.
 */
package cn.seltenix.app.widget.drawsort;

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
import android.widget.ListView;

/**
 * ListView whose rows can be reordered by dragging: press and hold a row, move it, and let go. The
 * DropListener is then told drop(from, to) with adapter positions; it moves the data and refreshes
 * the adapter. Dragging a row sideways by more than half the list width and letting go there
 * removes it instead (RemoveListener.remove(which)).
 */
public class DragSortListView extends ListView {
    /**
     * Bound to the main looper, so startDrag runs on the UI thread where views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    /**
     * 200 of 255 makes the floating row slightly see-through.
     */
    private final Paint floatPaint = new Paint();
    private DropListener dropListener;
    private RemoveListener removeListener;

    /**
     * downX/downY are the press point, used to find the row and for the sideways test;
     * touchX/touchY hold the latest finger position.
     */
    private int downX;
    private int downY;
    private int touchX;
    private int touchY;
    /**
     * A list position counting header views; it is converted to an adapter position only in
     * finishDrag.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;
    private View dragView;
    private Bitmap floatBitmap;
    /**
     * Gap between the press and the row's top, so the snapshot keeps its grip point instead of
     * jumping to the finger.
     */
    private int floatOffsetY;
    private boolean pressPending;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            // Cleared first so a later MOVE does not treat the drag as a still-pending press.
            pressPending = false;
            beginDrag();
        }
    };

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        floatPaint.setAlpha(200);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting lets the list take events away from its child rows once a drag is running.
        if (trackTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (trackTouch(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true while a drag owns the gesture.
     */
    private boolean trackTouch(MotionEvent ev) {
        // Updated for every action, so finishDrag and dispatchDraw always see the last finger
        // position.
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A second finger-down during a drag does not re-arm the long press.
                if (floatBitmap == null) {
                    downX = touchX;
                    downY = touchY;
                    pressPending = true;
                    handler.postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a 16 px slop, moving 20 px before the timeout cancels the
                // press, and the gesture stays an ordinary scroll or click.
                if (pressPending && (Math.abs(touchY - downY) > touchSlop || Math.abs(touchX - downX) > touchSlop)) {
                    cancelPress();
                }
                if (floatBitmap != null) {
                    scrollNearEdges();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                cancelPress();
                if (floatBitmap != null) {
                    finishDrag(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                if (floatBitmap != null) {
                    finishDrag(false);
                    return true;
                }
                break;
            default:
                break;
        }
        // False before a drag starts, so ListView keeps its own scrolling and clicks.
        return floatBitmap != null;
    }

    private void cancelPress() {
        pressPending = false;
        handler.removeCallbacks(startDrag);
    }

    private void beginDrag() {
        // Uses the press point, not the current one. If any check below fails, no drag begins and
        // the gesture goes on normally.
        int position = pointToPosition(downX, downY);
        if (position == AdapterView.INVALID_POSITION || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return;
        }
        // Child index is the list position minus the first visible position.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return;
        }
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        floatOffsetY = downY - row.getTop();
        dragPosition = position;
        dragView = row;
        row.setVisibility(View.INVISIBLE);
        // Keep the parent from scrolling or intercepting while the row follows the finger.
        requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    private void scrollNearEdges() {
        // Edge band is a sixth of the height. With height 600 the band is 100 px. Touch at 40
        // scrolls up 30 px per move; touch at 580 scrolls down 40 px.
        int edge = getHeight() / 6;
        if (touchY < edge) {
            smoothScrollBy(-(edge - touchY) / 2, 0);
        } else if (touchY > getHeight() - edge) {
            smoothScrollBy((touchY - (getHeight() - edge)) / 2, 0);
        }
    }

    private void finishDrag(boolean drop) {
        // Computed before dragPosition is reset below.
        int from = dragPosition - getHeaderViewsCount();
        if (dragView != null) {
            dragView.setVisibility(View.VISIBLE);
        }
        // Drag state is cleared before any listener runs, so a listener that refreshes the adapter
        // redraws a normal list.
        floatBitmap = null;
        dragView = null;
        dragPosition = AdapterView.INVALID_POSITION;
        invalidate();
        if (!drop) {
            return;
        }
        // Measured from the press point. For example, on a 1080 px wide list, moving more than 540
        // px sideways removes the row instead of moving it.
        if (Math.abs(touchX - downX) > getWidth() / 2) {
            if (removeListener != null) {
                removeListener.remove(from);
            }
            return;
        }
        int to = targetPosition() - getHeaderViewsCount();
        // Dropping a row back where it started sends no callback.
        if (to != from && dropListener != null) {
            dropListener.drop(from, to);
        }
    }

    /**
     * The row under the finger; above the first row gives the first, below the last gives the last.
     */
    private int targetPosition() {
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        int position = pointToPosition(getWidth() / 2, touchY);
        if (position == AdapterView.INVALID_POSITION) {
            View top = getChildAt(0);
            // pointToPosition fails in gaps and outside rows. Above the first child gives the
            // first visible position; anything else gives the last content row. The clamp below
            // keeps headers and footers out.
            position = top != null && touchY < top.getTop() ? getFirstVisiblePosition() : last;
        }
        return Math.max(first, Math.min(last, position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (floatBitmap != null) {
            // Rows are recycled while scrolling, so the child showing the dragged position can
            // change. The hidden state moves to the new child, and the old one is shown again.
            View row = getChildAt(dragPosition - getFirstVisiblePosition());
            if (row != dragView) {
                if (dragView != null) {
                    dragView.setVisibility(View.VISIBLE);
                }
                dragView = row;
                if (row != null) {
                    row.setVisibility(View.INVISIBLE);
                }
            }
        }
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            // x stays 0, so the snapshot follows the finger only vertically.
            canvas.drawBitmap(floatBitmap, 0, touchY - floatOffsetY, floatPaint);
        }
    }

    /**
     * Told the adapter positions a dragged row left and was dropped at.
     */
    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * Told the adapter position of a row dragged off sideways.
     */
    public interface RemoveListener {
        void remove(int which);
    }
}
