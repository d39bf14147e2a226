/*
 * Reports an action sheet choice back to the web page by loading a javascript: URL that calls
 * actionSheetSelect with the chosen index and label, both as quoted strings.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.widget.dialog.DialogUtil;

class ActionSheetCallback implements DialogUtil.ItemClickListener {

    final ActionSheetTask task;
    final WebViewListener webView;

    ActionSheetCallback(ActionSheetTask task, WebViewListener webView) {
        this.task = task;
        this.webView = webView;
    }

    @Override
    public void onItemClick(int index, String selected) {
        // escape the text so it stays inside the quoted JS argument
        String safeSelected = selected == null ? null : selected.replace("\\", "\\\\").replace("'", "\\'");
        // For example, index 2 and the label it's give actionSheetSelect('2','it\'s'), and a null
        // label becomes 'null'.
        String js = "javascript:actionSheetSelect('" + index + "','" + safeSelected + "')";
        this.webView.loadUrl(js);
    }
}
