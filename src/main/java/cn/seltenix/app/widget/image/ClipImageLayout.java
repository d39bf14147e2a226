package cn.seltenix.app.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a photo (fitted to the view) under a centred 5:7 crop frame; clip() returns the part of
 * the photo inside the frame.
 */
public class ClipImageLayout extends FrameLayout {
    /** Frame size as a share of the fitted photo's width or height, whichever limits it. */
    private static final float FRAME_SHARE = 0.8f;
    private static final float ASPECT = 5f / 7f;

    private final ImageView imageView;
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadePaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        invalidate();
    }

    /**
     * The photo inside the frame, or null without a photo.
     */
    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        RectF frame = frameIn(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top,
                Math.max(1, (int) frame.width()), Math.max(1, (int) frame.height()));
    }

    /**
     * The centred 5:7 frame inside a width x height box.
     */
    private static RectF frameIn(float width, float height) {
        float frameW = width * FRAME_SHARE;
        float frameH = frameW / ASPECT;
        if (frameH > height * FRAME_SHARE) {
            frameH = height * FRAME_SHARE;
            frameW = frameH * ASPECT;
        }
        float left = (width - frameW) / 2f;
        float top = (height - frameH) / 2f;
        return new RectF(left, top, left + frameW, top + frameH);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Where the fitted photo lies in the view, and the frame inside it.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float shownW = bitmap.getWidth() * scale;
        float shownH = bitmap.getHeight() * scale;
        RectF inPhoto = frameIn(shownW, shownH);
        inPhoto.offset((getWidth() - shownW) / 2f, (getHeight() - shownH) / 2f);
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(inPhoto, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(inPhoto, framePaint);
    }
}
