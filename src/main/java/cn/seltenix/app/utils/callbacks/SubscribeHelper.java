/*
 * Static helpers for school subscription. Each mark method first sets the model flag and the
 * view's text and selection so the change shows at once, and disables the view. It then sends the
 * matching request on the background executor, using a task that holds the model and the view. A
 * null view or a null model makes a mark call a no-op.
 */
package cn.seltenix.app.utils.callbacks;

import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.SchoolV4Info;

public class SubscribeHelper {

    public interface SubscribeListener {
        void onError(int statusCode, String err, int requestCode);

        void onSuccess(Long schoolID, Long adviserID, String message);
    }

    /**
     * A null schoolId returns without calling the listener, so the caller gets neither success nor
     * error.
     */
    public static void requestSubscribeState(Long schoolId, SubscribeListener listener) {
        if (schoolId == null) {
            return;
        }
        BackgroundExecutor.execute(new CollegeAuthRequest(schoolId, listener));
    }

    public static void markUnsubscribed(Button view, SchoolV4Info schoolV4Info, Runnable runnable) {
        if (view != null && schoolV4Info != null) {
            // SchoolV4Info takes an int flag, 2 for the unsubscribed state set here and 1 for
            // subscribed, while SchoolInfo below takes a boolean instead.
            schoolV4Info.setSubscribeFlag(2);
            view.setSelected(false);
            view.setText("订阅");
            view.setEnabled(false);
            BackgroundExecutor.execute(new SchoolV4UnsubscribeTask(schoolV4Info, view, runnable));
        }
    }

    public static void markSubscribed(Button view, SchoolV4Info schoolV4Info, Runnable onComplete) {
        if (view != null && schoolV4Info != null) {
            schoolV4Info.setSubscribeFlag(1);
            view.setSelected(true);
            view.setText("已订阅");
            view.setEnabled(false);
            BackgroundExecutor.execute(new SchoolV4SubscribeTask(schoolV4Info, view, onComplete));
        }
    }

    /**
     * clicked is not read here; it is only passed on to SchoolInfoSubscribeTask.
     */
    public static void markSubscribedView(TextView view, SchoolInfo schoolInfo, boolean clicked) {
        if (view != null && schoolInfo != null) {
            schoolInfo.setSubscribeFlag(true);
            view.setText("已订阅");
            view.setSelected(true);
            view.setEnabled(false);
            BackgroundExecutor.execute(new SchoolInfoSubscribeTask(schoolInfo, view, clicked));
        }
    }

    public static void markUnsubscribedView(TextView view, SchoolInfo schoolInfo) {
        if (view != null && schoolInfo != null) {
            schoolInfo.setSubscribeFlag(false);
            view.setText("订阅");
            view.setSelected(false);
            view.setEnabled(false);
            BackgroundExecutor.execute(new UnsubscribeSchoolTask(schoolInfo, view));
        }
    }
}
