/*
 * EditText that draws a light grey line along its bottom edge after normal drawing.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {

    private Paint paint;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#dddddd"));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adding the scroll offsets keeps the line at the visible bottom while text scrolls, since
        // the canvas is translated by the scroll; the -1 keeps it inside the view.
        canvas.drawLine(getScrollX(), getScrollY() + getHeight() - 1,
                getScrollX() + getWidth() - 1, getScrollY() + getHeight() - 1, paint);

    }

}
