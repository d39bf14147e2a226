// Stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting; served only from JitPack, not the registry).
// Only the members the app calls; the chart draws its slices and reports taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * A pie (or ring, with the hole on) of the data set's slices, clockwise from rotationAngle (0 = 3 o'clock).
 * Each slice carries its label and value; a tap selects the slice under it (moved out by the selection
 * shift) and tells the listener. Radii of the hole and the translucent circle are in percent of the pie.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    private float[] extraOffsets = new float[4];
    private float dragDecelerationFrictionCoef = 0.9f;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private OnChartValueSelectedListener listener;
    private int selected = -1;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Extra space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    /** How quickly a flung rotation slows down (0..1); rotation is by dragging when enabled. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * This flag and the friction coefficient are stored but never read, so this stub does not turn
     * the pie on drag. The library's PieChart rotates under the finger and keeps turning after a
     * fling when rotation is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setData(PieData data) {
        this.data = data;
        selected = -1;
        invalidate();
    }

    /** Selects the given slices (by x index); null or empty clears the selection. */
    public void highlightValues(Highlight[] highs) {
        // Only the first Highlight is kept in this stub, so at most one slice stands out. The
        // library draws every highlighted slice shifted out.
        selected = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    private List<PieEntry> entries() {
        return data == null || data.getDataSet() == null ? null : data.getDataSet().getEntries();
    }

    private float total(List<PieEntry> list) {
        float t = 0;
        for (PieEntry e : list) {
            t += e.getValue();
        }
        return t;
    }

    private RectF pieBounds() {
        float l = getPaddingLeft() + dp(extraOffsets[0]);
        float t = getPaddingTop() + dp(extraOffsets[1]);
        float r = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float b = getHeight() - getPaddingBottom() - dp(extraOffsets[3]);
        float shift = data == null ? 0 : dp(data.getDataSet().getSelectionShift());
        float size = Math.max(0, Math.min(r - l, b - t) - 2 * shift);
        float cx = (l + r) / 2;
        float cy = (t + b) / 2;
        return new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PieEntry> list = entries();
        if (list == null || list.isEmpty()) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = total(list);
        RectF oval = pieBounds();
        float radius = oval.width() / 2;
        float angle = rotationAngle;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, data.getValueTextSize(), getResources().getDisplayMetrics()));
        for (int i = 0; i < list.size(); i++) {
            PieEntry e = list.get(i);
            float sweep = total == 0 ? 0 : 360f * e.getValue() / total;
            float mid = (float) Math.toRadians(angle + sweep / 2);
            RectF o = new RectF(oval);
            if (i == selected) {
                float s = dp(set.getSelectionShift());
                o.offset((float) Math.cos(mid) * s, (float) Math.sin(mid) * s);
            }
            slicePaint.setColor(set.getColor(i));
            float gap = Math.min(sweep, set.getSliceSpace());
            canvas.drawArc(o, angle + gap / 2, sweep - gap, true, slicePaint);

            float shown = usePercentValues && total != 0 ? 100f * e.getValue() / total : e.getValue();
            String value = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(shown) : String.valueOf(shown);
            float r = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                    ? radius * (1 + set.getValueLinePart1Length()) : radius * (1 + holeRadius / 100f) / 2;
            float tx = o.centerX() + (float) Math.cos(mid) * r;
            float ty = o.centerY() + (float) Math.sin(mid) * r;
            textPaint.setColor(data.getValueTextColor());
            // This stub puts the label and the value on one line, with the label's line breaks
            // turned to spaces. The library draws the label on its own line below the value, and
            // for OUTSIDE_SLICE it also draws a connecting line out to the text.
            String text = e.getLabel() == null ? value : e.getLabel().replace('\n', ' ') + " " + value;
            canvas.drawText(text, tx, ty, textPaint);
            angle += sweep;
        }
        if (drawHole) {
            holePaint.setColor(transparentCircleColor);
            holePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(oval.centerX(), oval.centerY(), radius * transparentCircleRadius / 100f, holePaint);
            holePaint.setColor(holeColor);
            holePaint.setAlpha(255);
            canvas.drawCircle(oval.centerX(), oval.centerY(), radius * holeRadius / 100f, holePaint);
            // In this stub the centre text appears only while the hole is drawn, as a single line
            // whose baseline sits on the centre. The library draws it without needing the hole and
            // lays it out over several lines inside the hole.
            if (drawCenterText && centerText.length() > 0) {
                textPaint.setColor(Color.BLACK);
                canvas.drawText(centerText.toString(), oval.centerX(), oval.centerY(), textPaint);
            }
        }
        // This stub always lists the legend down the top-left corner, drawn over the pie. The
        // library places the legend by its alignment and orientation and shrinks the chart to make
        // room for it.
        if (legend.isEnabled()) {
            float y = getPaddingTop() + textPaint.getTextSize();
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < list.size(); i++) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawRect(getPaddingLeft(), y - textPaint.getTextSize() / 2, getPaddingLeft() + dp(8), y + dp(8) - textPaint.getTextSize() / 2, slicePaint);
                textPaint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(list.get(i).getLabel()), getPaddingLeft() + dp(12), y, textPaint);
                y += textPaint.getTextSize() * 1.5f;
            }
        }
        if (description.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(Color.GRAY);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP || !highlightPerTap) {
            return super.onTouchEvent(event);
        }
        List<PieEntry> list = entries();
        int hit = list == null ? -1 : sliceAt(list, event.getX(), event.getY());
        if (hit < 0 || hit == selected) {
            selected = -1;
            invalidate();
            if (listener != null) {
                listener.onNothingSelected();
            }
            return true;
        }
        selected = hit;
        invalidate();
        if (listener != null) {
            PieEntry e = list.get(hit);
            listener.onValueSelected(e, new Highlight(hit, e.getValue(), 0));
        }
        return true;
    }

    private int sliceAt(List<PieEntry> list, float x, float y) {
        RectF oval = pieBounds();
        float dx = x - oval.centerX();
        float dy = y - oval.centerY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        float radius = oval.width() / 2;
        if (dist > radius || (drawHole && dist < radius * holeRadius / 100f)) {
            return -1;
        }
        double a = Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        a = ((a % 360) + 360) % 360;
        float total = total(list);
        float acc = 0;
        for (int i = 0; i < list.size(); i++) {
            acc += total == 0 ? 0 : 360f * list.get(i).getValue() / total;
            if (a < acc) {
                return i;
            }
        }
        return -1;
    }
}
