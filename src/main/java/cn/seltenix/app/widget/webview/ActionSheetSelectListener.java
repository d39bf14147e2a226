/*
 * Reports the chosen action sheet entry to the page by loading a javascript: URL that calls
 * actionSheetSelect with the index and the item text.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.widget.dialog.DialogUtil;

class ActionSheetSelectListener implements DialogUtil.ItemClickListener {
    final ActionSheetRunnable owner;
    final WebViewListener view;

    ActionSheetSelectListener(ActionSheetRunnable owner, WebViewListener view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onItemClick(int index, String item) {
        // 转义反斜杠与单引号，避免选项文本破坏脚本
        String escaped = item == null ? null : item.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; for example index 2 and item it's give
        // actionSheetSelect('2','it\'s'), and a null item is joined in as the text null.
        String javascript = "javascript:actionSheetSelect('" + index + "','" + escaped + "')";
        view.loadUrl(javascript);
    }
}
