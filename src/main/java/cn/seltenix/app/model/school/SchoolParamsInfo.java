/*
 * Serializable parameter holder that pairs a school ID and an info ID, both kept as Strings, with
 * a list of InfoListItem entries. Its accessors store and return the values without validating or
 * converting them.
 */
package cn.seltenix.app.model.school;

import cn.seltenix.app.model.info.InfoListItem;

import java.io.Serializable;
import java.util.List;

public class SchoolParamsInfo implements Serializable {
    private String schoolID;
    private String infoID;
    /**
     * Null until setInfoList is called; the setter keeps the reference it is given.
     */
    private List<InfoListItem> infoList;

    public String getInfoID() {
        return infoID;
    }

    public List<InfoListItem> getInfoList() {
        return infoList;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public void setInfoList(List<InfoListItem> infoList) {
        this.infoList = infoList;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }


}
