/*
 * Runnable that logs an app_page_open_onclick event via AppEventLogger, without page or URL.
 */
package cn.seltenix.app.db;

final class PageOpenLogTask implements Runnable {
    @Override
    public void run() {
        AppEventLogger.insertEventLog(true, "app_page_open_onclick", null, null, null, false);
    }
}
