/*
 * Adds no behavior to SwipeRefreshLayout and offers only the two-argument constructor used when
 * inflating from layout XML.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class YksSwipeRefreshLayout extends SwipeRefreshLayout {

    public YksSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
    }
}
