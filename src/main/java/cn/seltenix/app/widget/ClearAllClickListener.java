/*
 * Asks the user in a dialog to confirm deleting all history; the actual clearing is the
 * ClearAllRunnable handed to DialogUtils.showDialog.
 */
package cn.seltenix.app.widget;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

/**
 * 清空历史记录
 */
class ClearAllClickListener implements View.OnClickListener {
    final HistoryFlexboxLayout layout;
    ClearAllClickListener(HistoryFlexboxLayout historyFlexboxLayout) {
        this.layout = historyFlexboxLayout;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showDialog("提示", "确认删除全部历史记录？", "取消", "确定", null, new ClearAllRunnable(this));
    }
}
