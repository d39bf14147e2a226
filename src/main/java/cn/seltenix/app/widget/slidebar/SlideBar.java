/*
 * Draws 27 index labels in equal-height slices and maps touches to slice indexes for a
 * SlideBarListener. touchedIndex is shared between the two: onTouchEvent sets it and calls
 * invalidate, and the next onDraw renders that label bold. Up or cancel resets it to -1. With a
 * null listener, letters are still highlighted but nothing is reported.
 */
package cn.seltenix.app.widget.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of the letters A-Z and #. Touching or sliding over it reports the letter under
 * the finger (once per letter change) with true; lifting the finger reports the last letter again
 * with false.
 */
public class SlideBar extends View {
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SlideBarListener listener;
    /**
     * -1 means no finger is down; since every real index differs from it, the first touch of each
     * gesture always reports.
     */
    private int touchedIndex = -1;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchLetterChangeListenner(SlideBarListener listener) {
        this.listener = listener;
    }

    /**
     * Letter size in pixels.
     */
    public void setTextSize(float px) {
        paint.setTextSize(px);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setFakeBoldText(i == touchedIndex);
            // ascent is negative, so subtracting the mean of ascent and descent centres the glyph
            // in its slice; with a 20px slice, ascent -11 and descent 3, letter 0's baseline is 10
            // + 4 = 14.
            float baseline = cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight();
        // Before layout the height is zero; returning false leaves the event unhandled instead of
        // dividing by it.
        if (height <= 0) {
            return false;
        }
        // On a 540px bar, y 65 gives 65/540*27 = 3.25, truncated to 3, "D"; y 600 gives 30, which
        // the next line clamps to 26, "#".
        int index = (int) (event.getY() / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of slice redraws and reports, not every MOVE event within the same
                // slice.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSlide(true, LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The index is saved before the reset so the lifted letter can still be reported;
                // a gesture that never set a letter sends nothing.
                int last = touchedIndex;
                touchedIndex = -1;
                invalidate();
                if (listener != null && last >= 0) {
                    listener.onSlide(false, LETTERS[last]);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * isMoved is true while the finger is on the bar and false once it is lifted.
     */
    public interface SlideBarListener {
        void onSlide(boolean isMoved, String text);
    }

    /**
     * SlideBarListener whose callback is named onTouchLetterChange(show, letter).
     */
    public abstract static class OnTouchLetterListener implements SlideBarListener {
        @Override
        public final void onSlide(boolean isMoved, String text) {
            onTouchLetterChange(isMoved, text);
        }

        public abstract void onTouchLetterChange(boolean show, String letter);
    }
}
