/*
 * Runnable that starts RzIndexActivity through ActivityLauncher; it reads nothing from its
 * GoPageTask owner.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.utils.ActivityLauncher;

/** 打开认证首页 */
class OpenRzIndexTask implements Runnable {
    final GoPageTask owner;
    OpenRzIndexTask(GoPageTask owner) { this.owner = owner; }
    @Override
    public void run() {
        ActivityLauncher.start(RzIndexActivity.class);
    }
}
