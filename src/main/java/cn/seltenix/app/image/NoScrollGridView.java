/*
 * A GridView that measures itself at full content height instead of at the height its parent
 * offers, so the grid does not scroll inside a scrolling parent.
 */
package cn.seltenix.app.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/***
 * GridView嵌入到ScrollView，GridView就无法滚动。
 * 故自定义GridView，取消滚动，达到防止GridView滚动
 * */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode. AT_MOST with that size lets GridView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE  >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
