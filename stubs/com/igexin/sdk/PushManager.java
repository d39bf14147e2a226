// Stand-in for the Getui push SDK (com.igexin, not served by the registry). No push service is rebuilt here, so
// this device is never given a client id and requests to the push service are not accepted.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** Set when the push service hands this device its id; it never does here. */
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** This device's id at the push service, or null before it has registered. */
    public String getClientid(Context context) {
        return clientId;
    }

    /** @return whether the request was sent: not without a client id. */
    public boolean bindAlias(Context context, String alias) {
        return clientId != null;
    }

    /** @return whether the request was sent: not without a client id. */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return clientId != null;
    }

    /** Reports what the app did with a message; @return whether the report was sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return clientId != null && taskId != null && messageId != null;
    }
}
