/*
 * Handles the whole touch stream itself. DOWN records the raw touch point and the view's position,
 * and MOVE switches to dragging once past the touch slop, then follows the finger inside the
 * parent. UP or CANCEL slides a dragged view to a side edge, while an UP without a drag becomes a
 * click. Offsets use raw screen coordinates, so moving the view under the finger leaves dx and dy
 * unaffected.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating icon the user can drag around its parent. When let go it slides to the nearer side edge
 * of the parent; a touch that does not move is a click.
 */
public class YXDragAutoCenterView extends ImageView {
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public YXDragAutoCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                // Stops a side slide that is still running so it does not move the view during the
                // new gesture.
                animate().cancel();
                setPressed(true);
                // Returning true on DOWN is what keeps the later MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    setPressed(false);
                    // From here on the parent may not intercept, so a scrolling ancestor cannot
                    // take over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    View parent = (View) getParent();
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parent.getHeight() - getHeight()));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    snapToSide();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (dragging) {
                    snapToSide();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void snapToSide() {
        View parent = (View) getParent();
        float centre = getX() + getWidth() / 2f;
        // Example: with a parent 1080 px wide and a 150 px view at x 600, the centre 675 is past
        // 540, so the view slides to 930.
        float targetX = centre < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(200).start();
    }

    private static float clamp(float v, float min, float max) {
        // When the view is wider than the parent, max falls below min and the result is always
        // min.
        return Math.max(min, Math.min(Math.max(min, max), v));
    }
}
