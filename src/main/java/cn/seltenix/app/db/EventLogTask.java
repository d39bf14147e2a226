/*
 * Runnable that stores an event, page and URL, then records them through
 * AppEventLogger.insertEventLog with true, null extras and false.
 */
package cn.seltenix.app.db;

final class EventLogTask implements Runnable {
    final String eventName;
    final String pageName;
    final String url;

    EventLogTask(String eventName, String pageName, String url) {
        this.eventName = eventName;
        this.pageName = pageName;
        this.url = url;
    }

    @Override
    public void run() {
        AppEventLogger.insertEventLog(true, eventName, pageName, url, null, false);
    }
}
