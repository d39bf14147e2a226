/*
 * Draws one fixed green outline on every draw pass: a straight line, then a quadratic and a cubic
 * Bézier curve, all joined into one open path in absolute pixel coordinates.
 */
package cn.seltenix.app.widget.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PathView extends View
{
    /**
     * Created once in the constructor and reused by every onDraw, so drawing does not allocate a
     * new paint each frame.
     */
    private Paint paint;

    public PathView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Stroke style draws only the outline; a fill style would close and fill the open path.
        paint.setStyle(Paint.Style.STROKE);
        //设置颜色
        paint.setColor(Color.GREEN);
        //设置画笔宽度
        paint.setStrokeWidth(3.0f);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The path is rebuilt on each draw. Each segment starts where the last one ended, so the
        // quad starts at (460,460) and the cubic starts at (860,460).
        Path path = new Path();
        //绝对移动
        path.moveTo(60.0F, 60.0F);
        //绝对划线
        path.lineTo(460.0F, 460.0F);

        //画曲线
        //二次贝塞尔曲线
        path.quadTo(660.0F, 260.0F, 860.0F, 460.0F);
        //三次贝塞尔曲线
        path.cubicTo(160.0F, 660.0F, 960.0F, 1060, 260F, 1260F);
        canvas.drawPath(path, paint);
    }
}
