/*
 * Logs the user out from the more page. The local cache is cleared and the session ended before
 * the login page opens, and the more page is finished so back cannot return to it.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.utils.ActivityLauncher;

class LogoutRunnable implements Runnable {
    final MoreActivity activity;

    LogoutRunnable(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void run() {
        LocalCacheDao.clearCache();
        UserSession.logout();
        Intent intent = new Intent(this.activity.getBaseContext(), LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
