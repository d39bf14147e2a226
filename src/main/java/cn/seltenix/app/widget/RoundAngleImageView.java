/*
 * An ImageView that draws itself into an offscreen bitmap on every draw, erases corner shapes from
 * that bitmap, and then copies the result to the real canvas. Corner radii and a bit mask of the
 * corners to round come from XML attributes; when the view is built from code they default to 5 dp
 * with no mask. Each corner helper builds a closed path bounded by the corner's edges and a
 * quarter arc, and paints it with a DST_OUT paint that clears the pixels under it. draw chooses
 * between cutting all four corners and cutting only the flagged ones.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.seltenix.app.R;

public class RoundAngleImageView extends ImageView {

    /**
     * The default of 5 is used as raw pixels when XML attributes are read, and is multiplied by
     * the screen density when there are no attributes.
     */
    private int cornerRadiusX = 5;
    private int cornerRadiusY = 5;
    /**
     * Starts true, and draw can only set it to false, so once it is cleared it stays cleared for
     * the life of the view.
     */
    private boolean isSquare = true;
    /**
     * Bit mask built from the CORNER_* values combined with OR; for example 3 means top-left plus
     * top-right.
     */
    private int cornerFlags = 0;
    private static final int CORNER_NONE = 0;
    private static final int CORNER_TOP_LEFT = 1;
    private static final int CORNER_TOP_RIGHT = 2;
    private static final int CORNER_BOTTOM_RIGHT = 4;
    private static final int CORNER_BOTTOM_LEFT = 8;

    /**
     * Paint that cuts the corners out, and paint for the final bitmap
     */
    private Paint cornerPaint;
    private Paint bitmapPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        //set a default
        initAttrs(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Read xml attributes.
     *
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            try {
                cornerRadiusX = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, cornerRadiusX);
                cornerRadiusY = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, cornerRadiusY);
                // A missing cornerFlags attribute gives 0, which draw treats the same as all four
                // corners.
                cornerFlags = typedArray.getInteger(R.styleable.RoundAngleImageView_cornerFlags, 0);
            }catch(Exception e){
            }finally {
                // Recycling in finally also runs when reading an attribute throws.
                typedArray.recycle();
            }
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            cornerRadiusX = (int) (cornerRadiusX * density);
            cornerRadiusY = (int) (cornerRadiusY * density);
            cornerFlags = CORNER_NONE;
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent, so this opaque paint
        // erases everything it covers, whatever colour it is set to.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // A null xfermode gives ordinary source-over drawing when the finished bitmap is copied to
        // the screen.
        bitmapPaint.setXfermode(null);
    }

    /**
     * Draw rectangle at top left.
     *
     * @param canvas
     */
    private void drawTopLeft(Canvas canvas) {
        Path path = new Path();
        // The path runs from (0, ry) up to the corner and across to (rx, 0); the arc then starts
        // exactly there and sweeps counter-clockwise to (0, ry). This encloses only the sliver
        // between the square corner and the curve.
        path.moveTo(0, cornerRadiusY);
        path.lineTo(0, 0);
        path.lineTo(cornerRadiusX, 0);
        path.arcTo(new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2),
                -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Draw rectangle at bottom right.
     *
     * @param canvas
     */
    private void drawBottomRight(Canvas canvas) {
        Path path = new Path();
        // Same shape in the opposite corner: from (w - rx, h) to the corner and up to (w, h - ry),
        // then the arc from 0 to 90 degrees returns to the starting point.
        path.moveTo(this.getWidth() - cornerRadiusX, this.getHeight());
        path.lineTo(this.getWidth(), this.getHeight());
        path.lineTo(this.getWidth(), this.getHeight() - cornerRadiusY);
        path.arcTo(new RectF(this.getWidth() - cornerRadiusX * 2, this.getHeight()
                        - cornerRadiusY * 2, this.getWidth(),
                this.getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Draw rectangle at top right.
     *
     * @param canvas
     */
    private void drawTopRight(Canvas canvas) {
        Path path = new Path();
        // The arc starts at -90 degrees, at (w - rx, 0), which is the current point, and sweeps
        // clockwise to (w, ry), closing the corner sliver.
        path.moveTo(this.getWidth(), cornerRadiusY);
        path.lineTo(this.getWidth(), 0);
        path.lineTo(this.getWidth() - cornerRadiusX, 0);
        path.arcTo(new RectF(this.getWidth() - cornerRadiusX * 2, 0,
                this.getWidth(), 0 + cornerRadiusY * 2), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Draw rectangle at bottom left.
     *
     * @param canvas
     */
    private void drawBottomLeft(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, this.getHeight() - cornerRadiusY);
        path.lineTo(0, this.getHeight());
        path.lineTo(cornerRadiusX, this.getHeight());
        if (isSquare) {
            // The arc runs from 90 degrees at (rx, h) to 180 degrees at (0, h - ry), which closes
            // the bottom-left sliver.
            path.arcTo(new RectF(0, this.getHeight() - cornerRadiusY * 2, 0 + cornerRadiusX * 2, this.getHeight()), 90, 90);
        }else{
            path.arcTo(new RectF(0, this.getHeight() - cornerRadiusY * 2, 0 + cornerRadiusX * 2, this.getHeight()), 90, 90);
        }
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new bitmap the size of the view is made on every draw; createBitmap rejects a zero
        // width or height, so drawing needs a laid-out view.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasDraw = new Canvas(bitmap);
        // The view draws into the offscreen canvas so that the DST_OUT erasing removes only the
        // image's own pixels, not what lies beneath the view.
        super.draw(canvasDraw);
        float w = this.getWidth();
        float h = this.getHeight();
        // When both radii are 0 they become half the view size, giving an ellipse; for example a
        // 100x60 view gets radii 50 and 30. On later draws neither radius is below half its side,
        // so this block is skipped. Any other radius pair below half a side clears isSquare.
        if (cornerRadiusX < w / 2.0 || cornerRadiusY < h / 2.0) {
            if (cornerRadiusX == 0 && cornerRadiusY == 0) {
                cornerRadiusX = (int) (w / 2.0f);
                cornerRadiusY = (int) (h / 2.0f);
            }else{
                isSquare = false;
            }
        }
        // While isSquare is true, or no flags are set, every corner is cut and cornerFlags is
        // ignored.
        if (isSquare || cornerFlags == 0) {
            drawTopLeft(canvasDraw);
            drawTopRight(canvasDraw);
            drawBottomLeft(canvasDraw);
            drawBottomRight(canvasDraw);
        }else{
            if (hasFlag(cornerFlags, CORNER_TOP_LEFT)) {
                drawTopLeft(canvasDraw);
            }
            if (hasFlag(cornerFlags, CORNER_TOP_RIGHT)) {
                drawTopRight(canvasDraw);
            }
            if (hasFlag(cornerFlags, CORNER_BOTTOM_RIGHT)) {
                drawBottomRight(canvasDraw);
            }
            if (hasFlag(cornerFlags, CORNER_BOTTOM_LEFT)) {
                drawBottomLeft(canvasDraw);
            }
        }
        // The finished offscreen image, with its corners now transparent, is laid over the real
        // canvas at the view's origin.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // Frees the pixel memory right away on a software canvas, since a new bitmap is made on
        // every draw. A hardware canvas records the bitmap for later rendering, so it is kept.
        if (!canvas.isHardwareAccelerated()) {
            bitmap.recycle();
        }
    }

    private boolean hasFlag(int flag, int contains) {
        // True only when every bit of contains is already set in flag, because OR then adds
        // nothing. For example 5 | 4 = 5 gives true, while 5 | 2 = 7 gives false.
        return (flag | contains) == flag;
    }
}
