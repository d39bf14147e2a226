/*
 * Draws a landscape ID-card overlay with the same geometry as IdCardFrameView without reverse.
 * Translucent bands cover the area outside a centred card whose short side is 80% of the view
 * height and whose long side is 1.586 times that. Each edge is drawn as corner ticks or as a thick
 * line according to lineFlags, and the landscape head image is placed near the card's right edge.
 * All geometry is fixed in the constructor, and a changed flag shows on the next draw.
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
 * 横版身份证识别框
 */
public class IdCardLandscapeFrameView extends View {
    /**
     * Index 0 is the left edge, 1 right, 2 top and 3 bottom; true replaces that edge's two ticks
     * with one thick full line.
     */
    public boolean[] lineFlags;
    private Paint strokePaint, thickPaint, maskPaint;
    private RectF[] maskRects;
    private int topEdge, bottomEdge, leftEdge, rightEdge, width, height, rectWidth, rectHeight;
    private float tickScale, cornerScale = 0.1f;
    private Context context;

    public IdCardLandscapeFrameView(Context context, int width, int height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.rectHeight = (int) (height * 0.8);
        this.rectWidth = (int) (rectHeight * 1.586);
        topEdge = (height - rectHeight) / 2;
        bottomEdge = (height + rectHeight) / 2;
        leftEdge = (width - rectWidth) / 2;
        rightEdge = (width + rectWidth) / 2;
        // Scales horizontal ticks so that on top and bottom edges they are as long as the
        // 0.1-of-height ticks on the sides; a 480 by 761 card gives about 48 px for both.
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
        maskPaint.setAlpha(180);
        maskPaint.setStyle(Paint.Style.FILL);
        maskRects = new RectF[]{new RectF(0, 0, this.width, topEdge), new RectF(0, topEdge, leftEdge, bottomEdge),
                new RectF(rightEdge, topEdge, this.width, bottomEdge), new RectF(0, bottomEdge, this.width, this.height)};
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The arguments are the start and end points of one edge; thin mode draws a tick inward from
     * each end, moving x by tickScale and y by cornerScale of the edge's delta.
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

    public int getRectHeight() {
        return rectHeight;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    protected void onDraw(Canvas canvas) {
        // The mask is drawn first so the edges and head image are painted over the translucent
        // bands.
        super.onDraw(canvas);
        for (RectF rect : maskRects) {
            canvas.drawRect(rect, maskPaint);
        }

        drawCorner(canvas, leftEdge, topEdge, leftEdge, bottomEdge, lineFlags[0]);
        drawCorner(canvas, rightEdge, topEdge, rightEdge, bottomEdge, lineFlags[1]);
        drawCorner(canvas, leftEdge, topEdge, rightEdge, topEdge, lineFlags[2]);
        drawCorner(canvas, leftEdge, bottomEdge, rightEdge, bottomEdge, lineFlags[3]);

        // The bitmap is fetched on each draw, and the cast throws if the resource is not a
        // BitmapDrawable.
        Bitmap photo = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_camera_idcard_head_lan)).getBitmap();
        int length = bottomEdge - topEdge;
        int resizedLength = 3 * length / 5;
        // The image keeps a 300 to 440 width-to-height ratio; for a 480 px tall card, 288 tall
        // gives 196 wide.
        int resizedWidth = 300 * resizedLength / (300 + 140);
        int resizedHeight = resizedLength;
        // The right edge sits at 92% of the card's right x, and the image is vertically centred
        // after pulling the top edge to 96%: right 880 and top 60 give left 613 and top 153.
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
