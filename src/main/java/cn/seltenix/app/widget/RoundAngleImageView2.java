/*
 * Draws its image with the four corners cut into quarter-ellipses. draw renders the whole view
 * into an offscreen ARGB bitmap, erases the area outside each corner arc with a DST_OUT paint,
 * then copies the bitmap to the real canvas. Radii come from styled attributes, or default to 5
 * scaled by screen density; radii of zero are turned into half the view size, which makes the
 * cut-outs trace a full ellipse.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.seltenix.app.R;

public class RoundAngleImageView2 extends ImageView{

    /**
     * Horizontal and vertical radius in pixels; draw may overwrite both.
     */
    private int cornerX = 5; // 圆角的半径
    private int cornerY = 5; // 圆角的半径
    /**
     * With DST_OUT, whatever this paint covers is erased in step with its alpha, so the opaque
     * white fully clears the corner pixels.
     */
    private Paint paint;
    /**
     * A null xfermode means normal source-over drawing, so the finished bitmap is copied as is.
     */
    private Paint bitmapPaint;
    /**
     * Set to false by draw once nonzero radii smaller than half the size are seen; read only by
     * drawBottomLeft.
     */
    private boolean bottomRounded = true;

    public RoundAngleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        // Attributes 0 and 1 are read in pixels, and a missing one keeps the raw 5 unscaled.
        // Without attrs the compound assignment truncates back to int: at density 1.5, 5 * 1.5 =
        // 7.5 becomes 7.
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            cornerX = a.getDimensionPixelSize(0, cornerX);
            cornerY = a.getDimensionPixelSize(1, cornerY);
            // A TypedArray must be recycled after use.
            a.recycle();
        }else{
            final float density = context.getResources().getDisplayMetrics().density;
            cornerX *= density;
            cornerY *= density;
        }
        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setXfermode(porterDuffXfermode);

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    /**
     * Outlines the region between the corner and the arc: from (0, cornerY) to the origin to
     * (cornerX, 0), then the arc from the oval's top point sweeping back to its left point, which
     * is where the path began.
     */
    private void drawTopLeft(Canvas canvas){
        Path path = new Path();
        path.moveTo(0, cornerY);
        path.lineTo(0, 0);
        path.lineTo(cornerX, 0);
        RectF oval1 = new RectF(0, 0, cornerX * 2, cornerY * 2);
        path.arcTo(oval1, -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }
    
    /**
     * Same shape at the bottom-left: the arc runs from the oval's bottom point (cornerX, height)
     * to its left point (0, height - cornerY).
     */
    private void drawBottomLeft(Canvas canvas){
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerY);
        path.lineTo(0, getHeight());
        path.lineTo(cornerX, getHeight());
        if(bottomRounded){
        	RectF oval4 = new RectF(0, getHeight() - cornerY * 2, 0 + cornerX * 2, getHeight()); 
	        path.arcTo(oval4, 90, 90);
        }else{
        	RectF oval4 = new RectF(0, getHeight() - cornerY * 2, 0 + cornerX * 2, getHeight());
	        path.arcTo(oval4, 90, 90);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
    
    /**
     * The arc starts at the oval's right point (width, height - cornerY), which the lines end on,
     * and sweeps to its bottom point, the path's start.
     */
    private void drawBottomRight(Canvas canvas){
        Path path = new Path();
        path.moveTo(getWidth() - cornerX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerY);
        RectF oval3 = new RectF(getWidth() - cornerX * 2, getHeight() - cornerY * 2, getWidth(), getHeight()); 
        path.arcTo(oval3, 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }
    
    /**
     * The arc runs from the oval's top point (width - cornerX, 0) clockwise to its right point
     * (width, cornerY).
     */
    private void drawTopRight(Canvas canvas){
        Path path = new Path();
        path.moveTo(getWidth(), cornerY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerX, 0);
        RectF oval2 = new RectF(getWidth() - cornerX * 2, 0, getWidth(), 0 + cornerY * 2);
        path.arcTo(oval2, -90, 90); 
        path.close();
        canvas.drawPath(path, paint);
    }
    
    @Override
    public void draw(Canvas canvas) {
        // createBitmap throws for a zero width or height, so the view needs a nonzero size when
        // drawn.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas ourCanvas = new Canvas(bitmap);
        // Content and background are drawn into the bitmap first so that the corner cuts erase
        // real pixels.
        super.draw(ourCanvas);
        float width = getWidth();
        float height = getHeight();
        // For 200x100 with both radii 0, 0 < 100 holds, so the radii become 100 and 50; on the
        // next draw neither 100 < 100 nor 50 < 50 holds and they stay.
        if(cornerX < width/2d || cornerY < height/2d){
        	if(cornerX == 0 && cornerY == 0){
        		cornerX = (int)(width/2.0f);
        		cornerY = (int)(height/2.0f);
        	}else{
        		bottomRounded = false;
        	}
        }
        drawTopLeft(ourCanvas);
        drawTopRight(ourCanvas);
        drawBottomLeft(ourCanvas);
        drawBottomRight(ourCanvas);
        // The bitmap already holds the cut corners, so copying it leaves the corners transparent
        // on the target canvas.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // Recycling right after the copy frees the bitmap's pixels before the next frame allocates
        // another. A hardware canvas records the bitmap for later rendering, so it is kept.
        if (!canvas.isHardwareAccelerated()) {
            bitmap.recycle();
        }
    }

}
