/*
 * Carries a list of ScheduleInfo; the setter keeps the given reference, and the list is null, not
 * empty, until set.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class ScheduleResp implements Serializable {

    private List<ScheduleInfo> list;

    public List<ScheduleInfo> getList() {
        return list;
    }

    public void setList(List<ScheduleInfo> list) {
        this.list = list;
    }
}
