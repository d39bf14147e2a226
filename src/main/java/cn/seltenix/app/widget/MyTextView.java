/*
 * A TextView that, on each draw, cuts its text to the first line and appends " ... " when the text
 * runs past that line.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        CharSequence text = getText();
        int lineEndIndex = getLayout().getLineVisibleEnd(0);
        int totalcount = text.length();

        // Texts of two characters or fewer are left alone. Example: if the first line visibly ends
        // at index 30, characters 0 to 25 plus " ... " replace the text. Math.max keeps only the
        // ellipsis when that line ends before index 4.
        if (totalcount > 2 && totalcount > getLayout().getLineEnd(0)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(text.subSequence(0, Math.max(0, lineEndIndex - 4))).append(" ... ");
            setText(ssb);
        }
        super.onDraw(canvas);
    }
}
