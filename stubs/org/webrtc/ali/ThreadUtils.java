// Stand-in for Aliyun RTC (com.alivc.rtc with its bundled org.webrtc parts; not served by the registry). No RTC
// service is rebuilt here: joining a channel is answered with a failure code, so no remote user ever appears.
package org.webrtc.ali;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
