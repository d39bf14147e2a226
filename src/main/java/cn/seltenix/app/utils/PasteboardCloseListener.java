/*
 * Click handler for the close choice: it records a "关闭" action for the given content, then closes
 * the dialog.
 */
package cn.seltenix.app.utils;

import android.view.View;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class PasteboardCloseListener implements View.OnClickListener {
    final String content;

    PasteboardCloseListener(String content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackUrlAction("app_pasteboard_view_onclick", content, "关闭");
        DialogUtils.closeYksDialog();
    }
}
