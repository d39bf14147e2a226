/*
 * A ScrollView that reports each scroll offset change, with old and new positions, to one optional
 * listener.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class YXScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener = null;

    public YXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YXScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only one listener is held; a new setter call replaces it and null stops the callbacks.
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        /**
         * x and y are the new scroll offsets, oldx and oldy the previous ones, as passed to
         * onScrollChanged.
         */
        void onScrollChanged(YXScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
