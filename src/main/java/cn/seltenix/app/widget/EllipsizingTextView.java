/*
 * A TextView that does its own end ellipsis. It keeps the full text, and on the next draw after
 * the text or line limit changes it cuts that text to maxLines lines. It then drops whole words
 * until the text plus "..." fits, and tells listeners whenever the ellipsized state flips.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

    private boolean ellipsized;
    private boolean needsRecompute;
    /**
     * Set while the class writes the shortened text, so that onTextChanged does not replace
     * fullText with it.
     */
    private boolean settingText;

    private String fullText;
    /**
     * -1 means no limit and skips the cutting; only setMaxLines changes it.
     */
    private int maxLines = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingAdd = 0.0f;

    private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();

    private Layout buildLayout(String text) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Width excludes horizontal padding, and the stored spacing values make the measured lines
        // match the drawn ones.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, false);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            fullText = text.toString();
            needsRecompute = true;
        }
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        needsRecompute = true;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingAdd = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsRecompute) {
            // Turns off the built-in TextView ellipsis; calling super bypasses this class's
            // setEllipsize override, which ignores every call.
            super.setEllipsize(null);
            ellipsize();
        }
        super.onDraw(canvas);
    }

    private void ellipsize() {
        int maxLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = buildLayout(workingText);
            if (layout.getLineCount() > maxLines) {
                // getLineEnd(maxLines - 1) is the offset just past the last allowed line; e.g.
                // with maxLines 2 and four laid-out lines, the text is cut after the second line
                // and trailing whitespace is trimmed.
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                while (buildLayout(workingText + "...").getLineCount() > maxLines) {
                    int lastSpace = workingText.lastIndexOf(' ');
                    // A last word with no space before it cannot be dropped further, so the
                    // ellipsis is appended even if the text still overflows.
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                }
                workingText = workingText + "...";
                ellipsized = true;
            }
        }
        if (!workingText.equals(getText())) {
            settingText = true;
            try {
                setText(workingText);
            } finally {
                settingText = false;
            }
        }
        needsRecompute = false;

        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }
}
