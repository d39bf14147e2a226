package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import cn.seltenix.app.R;

/**
 * 描    述: 自定义SeekBar
 */
public class YksSeekBar extends SeekBar {

    // Whether this slider can be touched by user or not
    private boolean touchEnabled = true;

    /**
     * This constructor reads no attributes, so touch stays enabled.
     */
    public YksSeekBar(Context context) {
        super(context);
    }

    /**
     * Read attributes from the XML file using the context
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YksSeekBar);
        // Set the atributes defined on the XML
        touchEnabled = a.getBoolean(R.styleable.YksSeekBar_touchEnabled, true);
        a.recycle();
    }

    /**
     * When touch is disabled the event is not consumed, so the bar ignores gestures but can still
     * be set from code.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public YksSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public YksSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
}
