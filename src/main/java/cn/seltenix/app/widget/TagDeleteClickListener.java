/*
 * Removes one history tag from view when its delete button is tapped. The button's parent frame is
 * hidden with GONE rather than removed, and the keyword from the first child's tag goes to
 * onItemLongClick.
 */
package cn.seltenix.app.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

// 删除一个历史记录
class TagDeleteClickListener implements View.OnClickListener {
    final HistoryFlexboxLayout layout;

    TagDeleteClickListener(HistoryFlexboxLayout historyFlexboxLayout) {
        this.layout = historyFlexboxLayout;
    }

    @Override
    public void onClick(View view) {
        FrameLayout frameLayout = (FrameLayout) view.getParent();
        frameLayout.setVisibility(View.GONE);
        boolean hasVisible = false;
        int i = 0;
        // If no child is still VISIBLE, for example after hiding the last of three tags, the
        // history area becomes INVISIBLE.
        while (i < this.layout.flexboxLayout.getChildCount()) {
            if (this.layout.flexboxLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                hasVisible = true;
            }
            i++;
        }
        if (!hasVisible) {
            this.layout.historyRoot.setVisibility(View.INVISIBLE);
        }
        if (this.layout.listener != null) {
            TextView textView = (TextView) frameLayout.getChildAt(0);
            this.layout.listener.onItemLongClick((String) textView.getTag());
        }
    }
}
