// Stand-in for Aliyun real-person face verification (com.alibaba.security.rp.RPSDK, not served by the registry).
// The verification service is not rebuilt here, so a verification never passes by itself.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {
    public enum AUDIT { AUDIT_PASS, AUDIT_EXCEPTION }

    /** Told the outcome of a verification and the service's message. */
    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String message);
    }

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Runs the face check for a token issued by the app's server; the outcome comes to the listener. */
    public static void startVerifyByNative(String verifyToken, Context context, final RPCompletedListener listener) {
        if (appContext == null) {
            throw new IllegalStateException("RPSDK.initialize has not been called");
        }
        if (verifyToken == null || verifyToken.isEmpty()) {
            throw new IllegalArgumentException("verify token is empty");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAuditResult(AUDIT.AUDIT_EXCEPTION, "the face verification service is not available");
                }
            }
        });
    }
}
