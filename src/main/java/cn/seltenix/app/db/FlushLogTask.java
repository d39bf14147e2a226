/*
 * Runnable that calls EventUploader.flushEvents with false and null.
 */
package cn.seltenix.app.db;

import cn.seltenix.app.utils.stat.EventUploader;

final class FlushLogTask implements Runnable {

    @Override
    public void run() {
        EventUploader.flushEvents(false, null);
    }
}
