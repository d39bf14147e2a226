// Stand-in for the QR-scanner capture classes that sit on top of zxing core (camera, decode, encoding, utils under
// com.google.zxing; not part of zxing and not served by the registry). Written from the scan screen's calls.
package com.google.zxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scan screen after five minutes without a scan, so the camera is not left running. */
public class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
    private boolean active;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /** Something happened: the five minutes start again. */
    public synchronized void onActivity() {
        handler.removeCallbacks(finisher);
        if (!active) {
            active = true;
        }
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public synchronized void onPause() {
        handler.removeCallbacks(finisher);
    }

    public synchronized void onResume() {
        onActivity();
    }

    public synchronized void shutdown() {
        handler.removeCallbacks(finisher);
        active = false;
    }
}
