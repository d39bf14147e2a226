/*
 * A GridView that measures its height without a practical limit, so all rows are laid out instead
 * of scrolling.
 */
package cn.seltenix.app.common.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按最大值测量，使所有行完整展开
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The height is set to Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the
        // top two bits, which leaves 30 bits for the size. With AT_MOST, the grid can take all the
        // height its rows need.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
