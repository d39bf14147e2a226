/*
 * Serializable wrapper around one list of ProfCalendarInfo, stored and returned by reference and
 * null until set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class ReExamOrderResp implements Serializable {
    private List<ProfCalendarInfo> list;

    public List<ProfCalendarInfo> getList() {
        return list;
    }

    public void setList(List<ProfCalendarInfo> list) {
        this.list = list;
    }
}
