package cn.seltenix.app.widget;

import android.widget.LinearLayout;

import com.google.android.flexbox.FlexLine;

import java.util.List;

/** * 设置主题最高高度的任务 * */
class TopicFlexLinesTask implements Runnable {

    final TopicFlexboxLayout flexLayout;

    TopicFlexLinesTask(TopicFlexboxLayout tfl) {
        flexLayout = tfl;
    }

    /**
     * Passes the number of flex lines to lineListener. When there are more lines than columnCount,
     * it first stores the expanded height and sets the height to collapsedHeight. Without a
     * listener it does nothing.
     */
    @Override
    public void run() {
        if (this.flexLayout.lineListener != null) {
            List<FlexLine> flexLines = this.flexLayout.getFlexLines();
            int totalLine = 0;
            // A null or empty line list counts as 0 lines.
            if (flexLines != null && flexLines.size() > 0) {
                totalLine = flexLines.size();
            }
            System.out.println("TopicFlexboxLayout:" + totalLine);

            if (totalLine > this.flexLayout.rowCount) {
                // This cast requires the parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.flexLayout.getLayoutParams();
                if (null != layoutParams) {
                    this.flexLayout.expandedHeight = this.flexLayout.calculateHeight(totalLine);
                    this.flexLayout.collapsedHeight = this.flexLayout.calculateHeight(this.flexLayout.rowCount);
                    layoutParams.height = this.flexLayout.collapsedHeight;
                    this.flexLayout.requestLayout();
                }
            }
            this.flexLayout.lineListener.onLineCountChanged(totalLine);
        }
    }

}
