/*
 * Runnable that starts RzIndexActivity through ActivityLauncher when run; the UrlActionRunnable
 * given to the constructor is kept as a field.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class UrlOpenRzIndexTask implements Runnable {
    final UrlActionRunnable action;

    UrlOpenRzIndexTask(UrlActionRunnable urlActionRunnable) {
        this.action = urlActionRunnable;
    }

    @Override
    public void run() {
        ActivityLauncher.startActivity(RzIndexActivity.class);
    }
}
