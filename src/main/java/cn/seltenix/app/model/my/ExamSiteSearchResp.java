/*
 * Serializable wrapper for a list of ProfCalendarInfo entries, kept by reference and null until
 * its setter runs.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class ExamSiteSearchResp implements Serializable {
    private List<ProfCalendarInfo> list;

    public List<ProfCalendarInfo> getList() {
        return list;
    }

    public void setList(List<ProfCalendarInfo> list) {
        this.list = list;
    }
}
