/*
 * Serializable wrapper for the list of schedule entries on the "my schedule" screen. The setter
 * keeps the given list reference and the getter returns it, or null if it was never set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * 我的>日程>我的日程
 */
@SuppressWarnings("serial")
public class MyCalendarResp implements Serializable {

    private List<MyCalendarInfo> list;

    public List<MyCalendarInfo> getList() {
        return list;
    }

    public void setList(List<MyCalendarInfo> list) {
        this.list = list;
    }
}
