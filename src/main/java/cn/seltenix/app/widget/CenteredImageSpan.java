/*
 * Draws an image span vertically centred on the surrounding text. getSize reshapes the line's font
 * metrics around the drawable's height so the line makes room for it. draw then shifts the
 * drawable so its middle sits at the middle of the text's ascent-to-descent band.
 */
package cn.seltenix.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 使图片与文字垂直居中对齐的ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(
            final Canvas canvas, final CharSequence text, final int start,
            final int end, final float x, final int top, final int y,
            final int bottom, final Paint paint) {
        final Drawable drawable = getDrawable();
        final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // Midpoint of the text band minus half the drawable height. For example, with baseline
        // y=100, ascent -30 and descent 8, the midpoint is (108+70)/2=89, so a drawable whose
        // bounds bottom is 20 is drawn from 79.
        final int transY = (y + fmPaint.descent + y + fmPaint.ascent) / 2 -
                drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override

    public int getSize(
            final Paint paint, final CharSequence text, final int start, final int end,
            final Paint.FontMetricsInt fm) {
        final Drawable d = getDrawable();
        final Rect rect = d.getBounds();
        if (fm != null) {
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            final int fontHeight = fmPaint.bottom - fmPaint.top;
            final int drHeight = rect.bottom - rect.top;
            // Splits the drawable height around the baseline, offset by a quarter of the font
            // height. For example, drawable height 40 and font height 36 give top 11 and bottom
            // 29, so ascent -29 and descent 11 span exactly 40.
            final int top = drHeight / 2 - fontHeight / 4;
            final int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

}
