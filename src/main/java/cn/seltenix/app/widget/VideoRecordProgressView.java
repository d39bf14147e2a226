/*
 * Draws a record button: a translucent disc, a smaller lighter disc, a themed square in the centre
 * and a progress arc that sweeps clockwise from the top in proportion to progress over
 * maxProgress. The arc's width, colour, optional two-colour gradient and starting progress come
 * from styled attributes in the constructor. onMeasure computes the geometry that onDraw relies
 * on, so drawing needs a measure pass first. Setters change the paint or progress and invalidate,
 * except setMaxProgress, which waits for the next draw.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.seltenix.app.R;

/**
 * 视频录制进度条
 */
public class VideoRecordProgressView extends View {

    private int maxProgress = 100;//为Integer.MAX_VALUE时视为无限长
    private Paint themePaint;
    private Paint progressPaint;
    private int[] gradientColors;
    private int progress;
    private RectF arcBounds;
    int diameter = 0;
    int left = 0;
    int top = 0;
    private Paint backgroundPaint;
    private Paint ringPaint;
    int radius = 0;//外环半径

    public VideoRecordProgressView(Context context) {
        this(context, null);
    }

    public VideoRecordProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VideoRecordProgressView);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.white_twenty_percent));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);

        ringPaint = new Paint();
        ringPaint.setColor(getResources().getColor(R.color.white_eighty_percent));
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);

        themePaint = new Paint();
        themePaint.setColor(getResources().getColor(R.color.common_theme_color));
        themePaint.setAntiAlias(true);
        themePaint.setDither(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.BUTT);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        float defaultWidth = 10;
        float mProgWidth = array.getDimension(R.styleable.VideoRecordProgressView_progStrokeWidth, defaultWidth);
        progressPaint.setStrokeWidth(mProgWidth);
        int defaultColor = 0xFF0000FF; // blue
        int mProgColor = array.getColor(R.styleable.VideoRecordProgressView_progColor, defaultColor);
        progressPaint.setColor(mProgColor);
        // -1 marks a colour as absent; since -1 also equals opaque white, a white colour is
        // treated the same way, and the gradient is built only when both colours are set.
        int onWColor = -1; // recorder start color.
        int onEColor = -1; // recorder end color.
        onWColor = array.getColor(R.styleable.VideoRecordProgressView_progStartColor, onWColor);
        onEColor = array.getColor(R.styleable.VideoRecordProgressView_progEndColor, onEColor);
        if (onWColor != -1 && onEColor != -1) {
            gradientColors = new int[]{onWColor, onEColor};
        } else {
            gradientColors = null;
        }
        progress = array.getInteger(R.styleable.VideoRecordProgressView_progValue, 0);

        array.recycle();
    }

    public int getProgress() {
        return progress;
    }

    public void resetProgress() {
        setProgress(0);
    }

    public void completeProgress() {
        setProgress(maxProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer disc's radius is half the smaller padded side; with a 200 px side and a 10 px
        // stroke the arc radius is 95, so the disc reaches the arc stroke's outer edge at 100.
        canvas.drawCircle(left + diameter / 2, top + diameter / 2, radius, backgroundPaint);
        // The inner disc radius is half the outer radius plus 20 px, e.g. 100 gives 70.
        canvas.drawCircle(left + diameter / 2, top + diameter / 2, radius / 2 + 20, ringPaint);

        // A 60 px square with 10 px corner radii, centred on the button; drawRoundRect with plain
        // coordinates needs API 21, so older versions draw sharp corners.
        int side = 60;
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(left + diameter / 2 - side / 2, top + diameter / 2 - side / 2, left + diameter / 2 + side / 2, top + diameter / 2 + side / 2, 10, 10, themePaint);
        } else {
            canvas.drawRect(left + diameter / 2 - side / 2, top + diameter / 2 - side / 2, left + diameter / 2 + side / 2, top + diameter / 2 + side / 2, themePaint);
        }

        //如果是无限长，就不绘制进度条
        if (maxProgress == Integer.MAX_VALUE) {
            return;
        }

        // Progress 30 of 100 gives 0.3, a 108 degree sweep starting at 270 degrees, the top.
        float percent = (float) progress / (float) maxProgress;//绝对百分比
        // A negative ratio, from a negative progress or maxProgress, becomes 0; above 1 the sweep
        // passes 360 and the circle is drawn fully.
        percent = percent < 0 && progress != 0 ? 0 : percent;
        canvas.drawArc(arcBounds, 270, 360 * percent, false, progressPaint);//圆弧初始位置为圆的正上方

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        //取环形宽和高的最小值
        float min = width > height ? height : width;

        // Either branch removes one stroke width, so the arc, stroked on the centre line of
        // arcBounds, keeps half a stroke inside the content box on each side: 200 - 10 gives a 190
        // px diameter.
        if (progressPaint.getStrokeWidth() > progressPaint.getStrokeWidth()) {
            min = min - progressPaint.getStrokeWidth();
        } else {
            min = min - progressPaint.getStrokeWidth();
        }
        this.diameter = (int) min;//圆的直径
        // Centres the diameter-sized square inside the padded area on both axes.
        this.left = getPaddingLeft() + (width - diameter) / 2;
        this.top = getPaddingTop() + (height - diameter) / 2;

        //环形的绘制区域
        arcBounds = new RectF(left, top, left + diameter, top + diameter);
        radius = (width > height ? height : width) / 2;

        // The gradient is rebuilt on every measure, running vertically from y 0 to the measured
        // width and mirrored beyond it.
        if (gradientColors != null && gradientColors.length > 1) {
            //伴随宽高而变化的渲染器着色器
            progressPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
        }
    }

    public void setBackColor(int color) {
        // Takes a colour resource ID; unlike setProgColor(int), it keeps any gradient shader, and
        // a shader takes over from the paint colour.
        progressPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setBackWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgColor(int color) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), color));
        progressPaint.setShader(null);
        invalidate();
    }

    /**
     * Fewer than two colours are ignored; entries are resource IDs, and a call before measuring
     * still gets the real width because onMeasure rebuilds the shader.
     */
    public void setProgColor(int[] colors) {
        if (colors != null && colors.length >= 2) {
            gradientColors = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                gradientColors[i] = ContextCompat.getColor(getContext(), colors[i]);
            }
            progressPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }

    public void setProgWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * The value is not clamped here; onDraw maps it to a sweep angle.
     */
    public void setProgress(final int progress) {
        this.progress = progress;
        invalidate();
    }
}
