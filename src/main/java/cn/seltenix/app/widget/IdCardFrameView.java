/*
 * Draws an ID-card capture overlay: translucent bands cover everything outside a centred card
 * rectangle, each edge of the rectangle is drawn either as two short corner ticks or as one thick
 * full line, and a head image sits inside. The constructor computes all geometry once from the
 * width and height arguments, and onDraw only reads it plus the public lineFlags, so a changed
 * flag shows on the next draw. With reverse set, the x axis spans the height argument and the y
 * axis spans the width argument, so the card's long side runs vertically and the head image is
 * drawn rotated 90 degrees.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.seltenix.app.R;

/**
 * 身份证识别框
 */
public class IdCardFrameView extends View {
    /**
     * Index 0 is the left edge, 1 right, 2 top and 3 bottom; true draws that edge as a full thick
     * line instead of corner ticks.
     */
    public boolean[] lineFlags;
    private Paint strokePaint, thickPaint, maskPaint;
    private RectF[] maskRects;
    private int topEdge, bottomEdge, leftEdge, rightEdge, width, height, rectWidth, rectHeight;
    private float tickScale, cornerScale = 0.1f;
    private Context context;
    private boolean reversed;

    public IdCardFrameView(Context context, int width, int height, boolean reverse) {
        super(context);
        this.context = context;
        this.reversed = reverse;
        if (reverse) {
            this.width = width;
            this.height = height;
            this.rectHeight = (int) (height * 0.8);
            this.rectWidth = (int) (rectHeight * 1.586);
            // Top and bottom come from the width argument and left and right from the height
            // argument, so the short side spans x and the long side spans y.
            topEdge = (width - rectWidth) / 2;
            bottomEdge = (width + rectWidth) / 2;
            leftEdge = (height - rectHeight) / 2;
            rightEdge = (height + rectHeight) / 2;
        } else {
            this.width = width;
            this.height = height;
            // For example, width 1000 and height 600 give a 480 by 761 card, so top 60, bottom
            // 540, left 119 and right 880.
            this.rectHeight = (int) (height * 0.8);
            this.rectWidth = (int) (rectHeight * 1.586);
            topEdge = (height - rectHeight) / 2;
            bottomEdge = (height + rectHeight) / 2;
            leftEdge = (width - rectWidth) / 2;
            rightEdge = (width + rectWidth) / 2;
        }
        // In the non-reverse layout, a tick on the top or bottom edge is tickScale times
        // rectWidth, which equals 0.1 times rectHeight: with 480 by 761 that is about 0.063, so
        // ticks on all four edges are about 48 px.
        tickScale = cornerScale * rectHeight / rectWidth;
        lineFlags = new boolean[4];
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(6f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setShadowLayer(4, 2, 2, Color.BLACK);
        thickPaint = new Paint();
        thickPaint.setColor(Color.WHITE);
        thickPaint.setStrokeWidth(10f);
        thickPaint.setStyle(Paint.Style.STROKE);
        thickPaint.setShadowLayer(4, 2, 2, Color.BLACK);
        maskPaint = new Paint();
        // Paint's default colour is black, so the bands are black at alpha 180 of 255.
        maskPaint.setAlpha(180);
        maskPaint.setStyle(Paint.Style.FILL);
        if (reverse) {
            maskRects = new RectF[]{new RectF(0, 0, this.height, topEdge), new RectF(0, topEdge, leftEdge, bottomEdge),
                    new RectF(rightEdge, topEdge, this.height, bottomEdge), new RectF(0, bottomEdge, this.height, this.width)};
        } else {
            maskRects = new RectF[]{new RectF(0, 0, this.width, topEdge), new RectF(0, topEdge, leftEdge, bottomEdge),
                    new RectF(rightEdge, topEdge, this.width, bottomEdge), new RectF(0, bottomEdge, this.width, this.height)};
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The four numbers are the start x, start y, end x and end y of one edge. Without the thick
     * flag, a tick is drawn from each end toward the other: x moves by tickScale and y by
     * cornerScale of the edge's delta, so a vertical edge of 480 px gets two 48 px ticks.
     */
    private void drawCorner(Canvas canvas, float longSide1, float shortSide1,
                            float longSide2, float shortSide2, Boolean thickLine) {
        if (thickLine) {
            canvas.drawLine(longSide1, shortSide1, longSide2, shortSide2, thickPaint);
        } else {
            canvas.drawLine(
                    longSide1,
                    shortSide1,
                    longSide1 + (longSide2 - longSide1) * tickScale,
                    shortSide1 + (shortSide2 - shortSide1) * cornerScale,
                    strokePaint);
            canvas.drawLine(
                    longSide2,
                    shortSide2,
                    longSide2 + (longSide1 - longSide2) * tickScale,
                    shortSide2 + (shortSide1 - shortSide2) * cornerScale,
                    strokePaint);
        }
    }

    /**
     * Short side of the card in pixels; in reverse mode this is its horizontal span.
     */
    public int getRectHeight() {
        return rectHeight;
    }

    /**
     * Long side of the card, 1.586 times the short side, truncated; in reverse mode this is its
     * vertical span.
     */
    public int getRectWidth() {
        return rectWidth;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RectF rect : maskRects) {
            canvas.drawRect(rect, maskPaint);
        }

        drawCorner(canvas, leftEdge, topEdge, leftEdge, bottomEdge, lineFlags[0]);
        drawCorner(canvas, rightEdge, topEdge, rightEdge, bottomEdge, lineFlags[1]);
        drawCorner(canvas, leftEdge, topEdge, rightEdge, topEdge, lineFlags[2]);
        drawCorner(canvas, leftEdge, bottomEdge, rightEdge, bottomEdge, lineFlags[3]);

        // The bitmap is fetched on every draw, and the cast throws if the resource is not a
        // BitmapDrawable.
        Bitmap photo = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_camera_idcard_head)).getBitmap();
        if (reversed) {
            int length = rightEdge - leftEdge;
            int resizedLength = 3 * length / 5;
            int resizedWidth = 300 * resizedLength / (300 + 140);
            int resizedHeight = resizedLength;
            int resizedLeft = (length - resizedLength);
            int resizedTop = (int) (bottomEdge * 0.94) - resizedWidth;
            Rect dstRect = new Rect();
            dstRect.left = resizedLeft;
            dstRect.top = resizedTop;
            dstRect.right = resizedLeft + resizedHeight;
            dstRect.bottom = resizedTop + resizedWidth;
            float centerX = dstRect.exactCenterX();
            float centerY = dstRect.exactCenterY();
            // This rectangle has the same centre as dstRect with width and height swapped;
            // rotating the canvas 90 degrees about that centre makes the upright bitmap cover
            // dstRect's footprint, and restore undoes the rotation.
            RectF uprightRect = new RectF(centerX - resizedWidth / 2f, centerY - resizedHeight / 2f,
                    centerX + resizedWidth / 2f, centerY + resizedHeight / 2f);
            canvas.save();
            canvas.rotate(90, centerX, centerY);
            canvas.drawBitmap(photo, null, uprightRect, null);
            canvas.restore();
        } else {
            int length = bottomEdge - topEdge;
            int resizedLength = 3 * length / 5;
            // The image keeps a 300 to 440 width-to-height ratio: length 480 gives resizedLength
            // 288 and resizedWidth 300*288/440 = 196.
            int resizedWidth = 300 * resizedLength / (300 + 140);
            int resizedHeight = resizedLength;
            // With right edge 880 and top edge 60, left is 809 - 196 = 613 and top is 57 + 96 =
            // 153, so the image covers x 613 to 809 and y 153 to 441.
            int resizedLeft = (int) (rightEdge * 0.92) - resizedWidth;
            int resizedTop = (int) (topEdge * 0.96) + (length - resizedLength) / 2;
            Rect dstRect = new Rect();
            dstRect.left = resizedLeft;
            dstRect.top = resizedTop;
            dstRect.right = resizedLeft + resizedWidth;
            dstRect.bottom = resizedTop + resizedHeight;
            canvas.drawBitmap(photo, null, dstRect, null);
        }
    }
}
