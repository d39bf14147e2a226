// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package com.kernal.passportreader.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The worker threads recognition runs on. */
public class ThreadManager {
    private static ExecutorService pool;

    public static synchronized ExecutorService getThreadPool() {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(2);
        }
        return pool;
    }
}
