/*
 * Runnable that records a push message under "sysMsg", then asks the system to view the stored uri
 * through an ACTION_VIEW intent. Whichever app handles that uri opens it.
 */
package cn.seltenix.app.utils.push;

import android.content.Intent;
import android.net.Uri;

import cn.seltenix.app.utils.ActivityLauncher;

final class ViewUriTask implements Runnable {

    final String msgId;
    final String msgTitle;
    final boolean report;
    final String uri;

    ViewUriTask(String msgId, String msgTitle, boolean report, String uri) {
        this.msgId = msgId;
        this.msgTitle = msgTitle;
        this.report = report;
        this.uri = uri;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgId, msgTitle, report, "sysMsg");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        ActivityLauncher.launch(intent);
    }
}
