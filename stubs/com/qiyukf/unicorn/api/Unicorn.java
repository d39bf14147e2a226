// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served by the registry). The service is not
// rebuilt here: the user's visits are kept on the device only.
package com.qiyukf.unicorn.api;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static final List<String[]> visits = new ArrayList<>();

    /** Forgets the signed-in customer and what was recorded for them. */
    public static void logout() {
        synchronized (visits) {
            visits.clear();
        }
    }

    /** Drops the service's cached messages and files on this device. */
    public static void clearCache() {
        synchronized (visits) {
            visits.clear();
        }
    }

    /** Records that the user opened a page (title, key), for the service agent to see. */
    public static void trackUserAccess(String title, String key) {
        synchronized (visits) {
            visits.add(new String[]{title, key});
        }
    }
}
