/*
 * An ImageView that runs its own image matrix for pinch zoom, dragging and stepped zoom
 * animations, and finishes a given Activity on a one-finger touch that ends without any move
 * event. Each touch goes first to a GestureDetector whose listener is built from this view, then
 * to a ScaleGestureDetector whose onScale callback rescales the matrix within minScale and
 * maxScale, and then to the drag logic in onTouch. Scale limits are set in setImageBitmap, and
 * again in onGlobalLayout on the first layout that has a drawable. After each matrix change,
 * centerImage or clampTranslation adjusts the position using getMatrixRectF, and setImageMatrix
 * applies the result.
 */
package cn.seltenix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;

public class ScaleView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /**
     * onGlobalLayout sets mid to 2x and max to 4x the fit scale; setImageBitmap sets only
     * minScale.
     */
    float minScale;
    float midScale;
    /**
     * use for matrix scale
     */
    private float maxScale;

    /**
     * All scaling and translation builds up in this single matrix; each post* call applies after
     * the transforms already stored in it.
     */
    private Matrix imageMatrix;

    private ScaleGestureDetector scaleDetector;

    private GestureDetector gestureDetector;

    /**
     * Distance in pixels the touch centroid must move before a drag starts.
     */
    private int touchSlop;
    /**
     * allow drag
     */
    private boolean isDragging;
    private float lastX;
    private float lastY;

    private boolean canScrollX;
    private boolean canScrollY;

    /**
     * Pointer count of the previous event; when it changes, the drag anchor is reset so the
     * centroid's jump is not read as a drag.
     */
    private int lastPointerCount;

    /**
     * Makes the fit and scale-limit setup in onGlobalLayout run only once.
     */
    private boolean isLaidOut = false;

    /**
     * Holds the pointer count at ACTION_DOWN and is set to -1 by any move event; ACTION_UP reads
     * it to tell a tap from a drag.
     */
    private int downPointerCount = 0;

    /**
     * Cleared by both zoom runnables when they reach their target.
     */
    boolean isAnimating;

    /**
     * Optional; when set, it is finished on a tap that reaches ACTION_UP in onTouch.
     */
    Activity activity;

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);

        imageMatrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ScaleViewGestureListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RectF getMatrixRectF(){
        Matrix matrix = imageMatrix;
        RectF rectF = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null){
            rectF.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Maps the drawable's intrinsic bounds through the matrix to get the image's current
            // on-screen rectangle; with no drawable the rectangle stays empty at the origin.
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    public float getScale(){
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Reports only the horizontal factor. setImageBitmap keeps the X and Y scales
        // equal.
        return values[Matrix.MSCALE_X];
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the listener lives only as long as the
        // view is in a window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (!isLaidOut){
            int width = getWidth();
            int height = getHeight();
            Drawable drawable = getDrawable();
            // Returns without setting isLaidOut, so the setup runs again on the next layout pass
            // once a drawable is present.
            if (drawable == null) return;

            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            float scale = Math.min((width * 1.0f / intrinsicWidth), (height * 1.0f / intrinsicHeight));

            // Example: a 1080x1920 view and a 2160x1000 image take the width branch, giving scale
            // 0.5, mid 1.0 and max 2.0. If an image side equals the view side exactly, no branch
            // matches and the initial fit scale is kept.
            if (intrinsicWidth > width && intrinsicHeight > height){
                scale = Math.min((width * 1.0f / intrinsicWidth), (height * 1.0f / intrinsicHeight));
            }

            if (intrinsicHeight > height && intrinsicWidth < width){
                scale = height * 1.0f / intrinsicHeight;
            }

            if (intrinsicWidth > width && intrinsicHeight < height){
                scale = width * 1.0f / intrinsicWidth;
            }

            // An image smaller than the view on both axes gets a scale above 1, so its fit scale
            // would enlarge it.
            if (intrinsicWidth < width && intrinsicHeight < height){
                scale = Math.min((width * 1.0f / intrinsicWidth), (height * 1.0f / intrinsicHeight));
            }

            minScale = scale;
            midScale = scale * 2;
            maxScale = scale * 4;

            // Only the position is adjusted here; the computed scale is stored as the limits above
            // and is not applied to the matrix.
            centerImage();

            setImageMatrix(imageMatrix);

            isLaidOut = true;
        }

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true marks each event as handled, so every getScaleFactor value is relative to
        // the previous event and not added up over the gesture.
        if (getDrawable() == null) return true;

        float scaleFactor = detector.getScaleFactor();

        float currentScale = getScale();

        // Zooming in is allowed only below maxScale and zooming out only above minScale, and the
        // factor is clamped so the limit is hit exactly. Example: current 1.8, max 2.0, factor
        // 1.25 would give 2.25, so the factor becomes 2.0 / 1.8, about 1.11.
        if ((currentScale < maxScale && scaleFactor > 1.0f) || (currentScale > minScale && scaleFactor < 1.0f)) {
            if (currentScale * scaleFactor < minScale) {
                scaleFactor = minScale / currentScale;
            }
            if (currentScale * scaleFactor > maxScale) {
                scaleFactor = maxScale / currentScale;
            }

            // Scaling about the pinch focus keeps the point between the fingers fixed on screen.
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

            centerImage();

            setImageMatrix(imageMatrix);

        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true tells the detector to keep recognizing this gesture; false would make it
        // ignore the rest.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the gesture detector consumes an event, neither the scale detector nor the drag
        // logic sees it.
        if (gestureDetector.onTouchEvent(event)){
            return true;
        }
        scaleDetector.onTouchEvent(event);

        float x = 0;
        float y = 0;

        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }

        // Averages all pointers into one centroid; for example fingers at (100, 200) and (300,
        // 400) give (200, 300).
        x /= pointerCount;
        y /= pointerCount;

        if (lastPointerCount != pointerCount){
            isDragging = false;
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;

        RectF matrixRectF = getMatrixRectF();


        // getAction keeps pointer index bits for secondary pointer down and up events, so those
        // fall through to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPointerCount = pointerCount;
                if (matrixRectF.width() > getWidth()){
                    // When the image is wider than the view, the parent is asked not to intercept,
                    // so horizontal drags stay with this view.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                downPointerCount = -1;
                if (matrixRectF.width() > getWidth()){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = x - lastX;
                float dy = y - lastY;

                if (!isDragging){
                    // Once the slop is passed, isDragging stays true until the pointer count
                    // changes.
                    isDragging = isBeyondSlop(dx, dy);
                }

                if (isDragging){
                    if (getDrawable() == null) {
                        return true;
                    }

                    canScrollX = true;
                    canScrollY = true;

                    // An axis where the image is smaller than the view is locked, and canScrollX
                    // or canScrollY tells clampTranslation which edges to enforce.
                    if (matrixRectF.width() < getWidth()) {
                        canScrollX = false;
                        dx = 0;
                    }

                    if (matrixRectF.height() < getHeight()){
                        canScrollY = false;
                        dy = 0;
                    }

                    imageMatrix.postTranslate(dx, dy);

                    clampTranslation();

                    setImageMatrix(imageMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up event with no move since down and with only one pointer seen; any
                // move event sets downPointerCount to -1.
                if (downPointerCount != -1 && downPointerCount < 2 && lastPointerCount < 2){
                    if (activity != null){
                        activity.finish();
                    }
                }

                // Resetting to 0 ensures the next event's count differs, so the drag anchor is
                // taken again.
                lastPointerCount = 0;
                break;

            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }


        return true;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // On a fresh matrix the image starts at the origin, so the returned rectangle's right and
        // bottom equal the bitmap's width and height.
        RectF rectF = centerImage();
        float scaleX = 1.0f;
        float scaleY = 1.0f;

        int width = getWidth();
        int height = getHeight();

        if (width == 0){
            // Before layout the view size is 0, so the screen width is used, and for height the
            // screen height minus twice the top_blanner_height dimension.
            width = DeviceUtils.getScreenWidth();
        }

        if (height == 0){
            Context context = DeviceUtils.getCurrentContext();
            int topBlanner = (int) context.getResources().getDimension(R.dimen.top_blanner_height);
            height = DeviceUtils.getScreenSize()[1] - topBlanner * 2;
        }
        if (width < rectF.right){
            scaleX = width / rectF.right;
        }
        if (height < rectF.bottom){
            scaleY = height / rectF.bottom;
            if (scaleX == 1.0f) scaleX = scaleY;
        } else {
            if (scaleX < 1){
                scaleY = scaleX;
            }
        }

        // The smaller of the two factors keeps the whole bitmap visible and is never above 1.
        // Example: a 1080x1600 area with a 2160x1000 bitmap gives scaleX 0.5; the height fits, so
        // scaleY becomes 0.5 too, and minScale is 0.5.
        minScale = scaleY > scaleX ? scaleX : scaleY;
        scaleX = minScale;
        scaleY = minScale;

        // Scales about the origin, and then centerImage moves the result back into the middle.
        imageMatrix.postScale(scaleX, scaleY);
        centerImage();

        setImageMatrix(imageMatrix);
    }

    /**
     * made sure we dont left the window when scale
     */
    private void clampTranslation(){
        RectF rect = getMatrixRectF();

        // Example: an image spanning left 30 to right 1200 in a 1080-wide view has left > 0, so
        // clampX = -30 pulls its left edge to the view edge. When both edges of an axis fail, the
        // later check wins.
        float clampX = 0f, clampY = 0f;

        int width = getWidth();
        int height = getHeight();

        float top = rect.top;
        float bottom = rect.bottom;
        float left = rect.left;
        float right = rect.right;

        if (top > 0 && canScrollY){
            clampY = -top;
        }

        if (bottom < height && canScrollY){
            clampY = height - bottom;
        }

        if (left > 0 && canScrollX){
            clampX = -left;
        }

        if (right < width && canScrollX){
            clampX = width - right;
        }
        imageMatrix.postTranslate(clampX, clampY);
    }

    private RectF centerImage() {
        RectF rectF = getMatrixRectF();
        float x = 0f;
        float y = 0f;

        int width = getWidth();
        int height = getHeight();

        // When the image covers the view on an axis, any gap at either edge is closed by shifting
        // the image toward it.
        if (rectF.width() >= width){
            if (rectF.left > 0) {
                x = -rectF.left;
            }

            if (rectF.right < width) {
                x = width - rectF.right;
            }
        }

        if (rectF.height() >= height){
            if (rectF.top > 0) {
                y = -rectF.top;
            }

            if (rectF.bottom < height) {
                y = height - rectF.bottom;
            }
        }

        if (rectF.width() < width){
            // When the image is narrower than the view it is centred: x = width / 2 minus the
            // image centre. Example: width 1080 and an image from 0 to 540 give x = 540 - 540 +
            // 270 = 270, so it spans 270 to 810.
            x = width / 2f - rectF.right;
            x += rectF.width() / 2f;
        }

        if (rectF.height() < height){
            y = height / 2f - rectF.bottom;
            y += rectF.height() / 2f;
        }

        imageMatrix.postTranslate(x, y);
        // The rectangle is returned as it was before this translation.
        return rectF;
    }

    /**
     * the value of dx and dy should bigger than touchslop
     *
     * @param dx
     * @param dy
     * @return
     */
    private boolean isBeyondSlop(float dx, float dy) {
        // Compares the straight-line distance; for example with a slop of 8, dx 6 and dy 6 give
        // about 8.49, which counts as a drag.
        return Math.sqrt((dx * dx) + (dy * dy)) > touchSlop;
    }

    class ZoomAnimator implements Runnable {
        //目标值
        private float targetScale;
        private float focusX;
        private float focusY;
        private float scaleStep;

        public ZoomAnimator(float focusX, float focusY, float targetScale) {
            this.focusX = focusX;
            this.focusY = focusY;
            this.targetScale = targetScale;
            // Zooms in by 8% per frame or out by 4% per frame, depending on which side of
            // targetScale the current scale lies.
            if (ScaleView.this.getScale() < targetScale) {
                //如果当前缩放值<目标缩放值，需放大
                scaleStep = 1.08f;
            } else if (ScaleView.this.getScale() > targetScale) {
                //如果当前缩放值>目标缩放值，需缩小
                scaleStep = 0.96f;
            }
        }

        @Override
        public void run() {
            //进行缩放
            imageMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
            ScaleView.this.centerImage();
            //应用Matrix到ImageView上。
            ScaleView.this.setImageMatrix(imageMatrix);
            //尚未达到目标缩放值时，继续缩放
            float currentScale = ScaleView.this.getScale();
            // Repeats every 16 ms while the target has not been passed; for example, if the last
            // step overshoots to 2.1 with a target of 2.0, the correction scales by 2.0 / 2.1 to
            // land exactly on target.
            if ((scaleStep > 1.0f && currentScale < targetScale)
                    || (scaleStep < 1.0f && currentScale > targetScale)) {
                ScaleView.this.postDelayed(this, 16);
            } else {
                //缩放到目标值时，需比例矫正一次，之后便可结束。
                float scale = targetScale / currentScale;
                imageMatrix.postScale(scale, scale, focusX, focusY);
                ScaleView.this.centerImage();
                ScaleView.this.setImageMatrix(imageMatrix);
                isAnimating = false;
            }
        }
    }

    /**
     * Zooms by steps of 7% every 16 ms around (x, y) until targetScale is reached.
     */
    class ZoomRunnable implements Runnable {
        /**
         * Zoom focus in view coordinates; it stays fixed on screen while scaling.
         */
        private final float x;
        private final float y;
        private final float targetScale;
        private final float step;

        ZoomRunnable(float x, float y, float targetScale) {
            this.x = x;
            this.y = y;
            this.targetScale = targetScale;
            this.step = getScale() < targetScale ? 1.07f : 0.93f;
        }

        @Override
        public void run() {
            imageMatrix.postScale(step, step, x, y);
            float scale = getScale();
            if ((step > 1f && scale < targetScale) || (step < 1f && scale > targetScale)) {
                // The matrix is applied on every step that continues; the final correction is
                // applied once below.
                setImageMatrix(imageMatrix);
                postDelayed(this, 16);
                return;
            }
            // Undoes the overshoot of the last step, so the scale ends exactly on targetScale;
            // unlike ZoomAnimator, there is no centring after each step.
            float last = targetScale / scale;
            imageMatrix.postScale(last, last, x, y);
            setImageMatrix(imageMatrix);
            isAnimating = false;
        }
    }
}
