/*
 * Shows a confirmation dialog for deleting all history records and passes a ClearRecordRunnable to
 * DialogUtils.showDialog to do the deletion.
 */
package cn.seltenix.app.widget;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class ClearRecordClickListener implements View.OnClickListener {
    final HistoryRecordLayout layout;

    ClearRecordClickListener(HistoryRecordLayout historyRecordLayout) {
        this.layout = historyRecordLayout;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showDialog("提示", "确认删除全部历史记录？", "取消", "确定", null, new ClearRecordRunnable(this));
    }
}
