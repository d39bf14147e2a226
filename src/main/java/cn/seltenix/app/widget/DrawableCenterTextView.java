/*
 * Draws a left compound drawable and the text together as one centred block by shifting the canvas
 * before the normal TextView drawing.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables(); //获取设置的图片
        if (drawables != null) {
            Drawable drawableLeft = drawables[0]; //获取左边图片资源
            if (drawableLeft != null) {
                float textWidht = getPaint().measureText(getText().toString()); //计算字体所占宽度
                int drawablePadding = getCompoundDrawablePadding(); //获取设置的图片与文字之间的间距
                float bodyWidth = textWidht + drawableLeft.getIntrinsicWidth() + drawablePadding; //计算左边图片和字体所占的宽度之和
                // Shifts by half the spare width; e.g. width 200, text 60, icon 24 and padding 8
                // give a body of 92 and a shift of 54. Without a left drawable nothing is shifted.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }
}
