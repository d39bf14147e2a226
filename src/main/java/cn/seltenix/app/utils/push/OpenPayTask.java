/*
 * Runnable run for a push message: it hands the message to GetuiMsgDispatcher.handleCategorizedMsg
 * with "sysMsg", then opens the payment page in one of two forms.
 */
package cn.seltenix.app.utils.push;

import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenPayTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;

    OpenPayTask(String msgKey, String msgTitle, boolean showLocal) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        // When FeatureFlags.isPushEnabled() is true the MYPAY URL opens through
        // ActivityLauncher.openUrl; otherwise MyPayActivity is launched by class. No context or
        // activity is checked on either branch.
        if (FeatureFlags.isPushEnabled()) {
            ActivityLauncher.openUrl(ReqApi.WebApi.MYPAY);
        } else {
            ActivityLauncher.launch(MyPayActivity.class);
        }
    }
}
