/*
 * Serializable response holding a ProfInfo list and two SiteSchedule lists, where
 * getExamScheduleList falls back to the list field.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.my.SiteSchedule;

import java.io.Serializable;
import java.util.List;

public class SiteProfListResp implements Serializable {
    private List<ProfInfo> examProfList;
    private List<SiteSchedule> examScheduleList;
    private List<SiteSchedule> list;

    public List<ProfInfo> getExamProfList() {
        return this.examProfList;
    }

    public List<SiteSchedule> getExamScheduleList() {
        // Falls back only on null: an empty examScheduleList is returned as is. With
        // examScheduleList null and list holding two entries, the two entries come back, the same
        // object getList returns.
        return this.examScheduleList == null ? this.list : this.examScheduleList;
    }

    public List<SiteSchedule> getList() {
        return this.list;
    }

    public void setExamProfList(List<ProfInfo> examProfList) {
        this.examProfList = examProfList;
    }

    public void setExamScheduleList(List<SiteSchedule> examScheduleList) {
        this.examScheduleList = examScheduleList;
    }

    public void setList(List<SiteSchedule> list) {
        this.list = list;
    }
}
