/*
 * Holds the arguments of a showUserInfo call. Once the token request is done, it reruns the
 * display on the stored activity's UI thread through ShowUserInfoRunnable.
 */
package cn.seltenix.app.utils.userinfo;

import android.app.Activity;
import android.widget.TextView;

import cn.seltenix.app.callback2.SimpleCallback;

final class UserInfoCallback implements SimpleCallback {
    final Activity activity;
    final TextView nameView;
    final TextView schoolView;
    final Runnable onDone;
    UserInfoCallback(Activity activity, TextView nameView, TextView schoolView, Runnable onDone) {
        this.activity = activity;
        this.nameView = nameView;
        this.schoolView = schoolView;
        this.onDone = onDone;
    }
    @Override
    public void onDone() {
        activity.runOnUiThread(new ShowUserInfoRunnable(this));
    }
}
