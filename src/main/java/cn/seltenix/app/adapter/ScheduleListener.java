package cn.seltenix.app.adapter;

import cn.seltenix.app.model.ScheduleInfo;

/**
 * Told when a schedule row asks for the route to its place.
 */
public interface ScheduleListener {
    void openNavigation(ScheduleInfo scheduleInfo);
}
