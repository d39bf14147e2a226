// Stand-in for the Xiaomi push SDK (not served by the registry; no push service is rebuilt here).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A push message: its text and the key/value extras sent with it. */
public class MiPushMessage implements Serializable {
    private Map<String, String> extra = new HashMap<>();

    public Map<String, String> getExtra() {
        return extra;
    }
}
