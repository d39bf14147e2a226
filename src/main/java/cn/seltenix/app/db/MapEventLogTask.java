/*
 * Runnable that records an event name plus extras map via AppEventLogger.insertEventLog, passing
 * false first and null page and URL.
 */
package cn.seltenix.app.db;

import java.util.Map;

final class MapEventLogTask implements Runnable {

    final String eventName;
    final Map extras;

    MapEventLogTask(String eventName, Map extras) {
        this.eventName = eventName;
        this.extras = extras;
    }


    @Override
    public void run() {
        AppEventLogger.insertEventLog(false, eventName, null, null, extras, false);
    }
}
