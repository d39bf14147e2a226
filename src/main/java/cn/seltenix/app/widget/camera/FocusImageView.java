package cn.seltenix.app.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Focus indicator: a square frame centred on the focus point, white while focusing, green after a
 * successful focus and red after a failed one. It hides itself a moment after the result, or after
 * a timeout when no result comes.
 */
public class FocusImageView extends ImageView {
    private static final long RESULT_SHOW_MILLIS = 1000;
    private static final long FOCUS_TIMEOUT_MILLIS = 3500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hideAfterSuccess = new HideFocusTask(this);
    private final Runnable hideAfterFailure = new HideFocusOnFailureTask(this);
    private final Runnable hideAfterTimeout = new HideFocusOnTimeoutTask(this);

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        setVisibility(GONE);
    }

    /**
     * Shows the focusing frame centred on point (in the parent's coordinates).
     */
    public void startFocus(Point point) {
        removeCallbacks(hideAfterSuccess);
        removeCallbacks(hideAfterFailure);
        removeCallbacks(hideAfterTimeout);
        int size = frameSize();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(size, size);
        }
        lp.width = size;
        lp.height = size;
        setLayoutParams(lp);
        setX(point.x - size / 2f);
        setY(point.y - size / 2f);
        paint.setColor(Color.WHITE);
        setVisibility(VISIBLE);
        invalidate();
        postDelayed(hideAfterTimeout, FOCUS_TIMEOUT_MILLIS);
    }

    public void showAt(Point point) {
        startFocus(point);
    }

    public void showSuccess() {
        removeCallbacks(hideAfterTimeout);
        paint.setColor(Color.GREEN);
        invalidate();
        postDelayed(hideAfterSuccess, RESULT_SHOW_MILLIS);
    }

    public void showFailure() {
        removeCallbacks(hideAfterTimeout);
        paint.setColor(Color.RED);
        invalidate();
        postDelayed(hideAfterFailure, RESULT_SHOW_MILLIS);
    }

    /**
     * Hides the frame at once and drops any pending hide.
     */
    public void stopFocus() {
        removeCallbacks(hideAfterSuccess);
        removeCallbacks(hideAfterFailure);
        removeCallbacks(hideAfterTimeout);
        setVisibility(GONE);
    }

    public void release() {
        stopFocus();
        setImageDrawable(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }

    private int frameSize() {
        return (int) (70 * getResources().getDisplayMetrics().density);
    }
}
