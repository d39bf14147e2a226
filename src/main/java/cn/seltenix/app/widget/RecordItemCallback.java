/*
 * Turns a selection in a history record's flex box into a delete request. The first list element,
 * which must be a String, goes to the layout listener's onDelete; a list ViewTextUtils reports
 * empty is ignored, as is the index.
 */
package cn.seltenix.app.widget;

import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.widget.wish.MyFlexBoxLayout;

import java.util.List;

// 记录点击历史记录的监听
class RecordItemCallback extends MyFlexBoxLayout.FlexBoxCallback {
    final HistoryRecordLayout layout;

    RecordItemCallback(HistoryRecordLayout historyRecordLayout) {
        this.layout = historyRecordLayout;
    }

    @Override
    public void onItemSelected(List<Object> list, int i) {
        if (ViewTextUtils.isCollectionEmpty(list)) {
            return;
        }
        String text = (String) list.get(0);
        if (this.layout.listener != null) {
            this.layout.listener.onDelete(text);
        }
    }
}
