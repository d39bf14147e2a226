/*
 * Draws a list of strings as lines that scroll upward continuously, without the TextView's own
 * text drawing. Each onDraw draws every line shifted up by scrollOffset, requests another draw and
 * advances the offset by 0.3 px, wrapping to 0 once the whole block has scrolled past the top.
 * setTextList supplies the lines; a null or empty list draws nothing, which also stops the redraw
 * loop.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

public class VerticalScrollTextView extends TextView {

    private Paint paint;
    private List<String> textList = null;
    private float scrollOffset = 0f;
    private String text;
    private float measuredWidth;

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (textList == null || textList.size() == 0) {
            return;
        }
        paint.setTextSize(DeviceUtils.getActivity().getResources().getDimension(R.dimen.default_font_size));
        for (int i = 0; i < textList.size(); i++) {
            String text = textList.get(i);

            // Line i's baseline starts (i + 1) text sizes plus 30 px below the top edge offset by
            // the view height; at offset 0, height 100 and size 40, the first baseline sits at 40
            // + 100 + 30 = 170.
            canvas.drawText(text, 0, (i + 1) * paint.getTextSize() + getHeight() - scrollOffset + 30, paint);
        }
        invalidate();
        scrollOffset += 0.3F;
        // The offset wraps once it covers the view height plus all lines, e.g. 100 + 3*40 = 220 px
        // for three lines.
        if (scrollOffset >= getHeight() + textList.size() * paint.getTextSize()) {
            scrollOffset = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // 宽度只支持EXACTLY模式
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        // Any other width mode, such as wrap_content, throws instead of measuring.
        if (widthModel != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }

        // 获取当前文字
        this.text = getText().toString();
        if (text == null | text.length() == 0) {
            return;
        }
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }

}
