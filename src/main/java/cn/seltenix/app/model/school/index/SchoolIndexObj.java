/*
 * Groups the parts of a school index view: an info list, extended school info, a subscribe flag,
 * an integer attendFLag and a list of type entries. Each field is stored and returned by reference
 * through plain accessors, with no default but null.
 */
package cn.seltenix.app.model.school.index;

import cn.seltenix.app.model.info.InfoListItem;

import java.io.Serializable;
import java.util.List;

public class SchoolIndexObj implements Serializable {

    /**
     * Boxed Integer, so callers must handle null when the value was never set.
     */
    private Integer attendFLag;

    private List<InfoListItem> infoList;

    private SchoolExtendInfo schoolExtendInfo;

    /**
     * Boolean rather than boolean, so it has three states: true, false and null.
     */
    private Boolean subscribe;

    private List<SchoolTypeInfo> typeList;

    public Integer getAttendFLag() {
        return attendFLag;
    }

    public List<InfoListItem> getInfoList() {
        return infoList;
    }

    public SchoolExtendInfo getSchoolExtendInfo() {
        return schoolExtendInfo;
    }

    public Boolean getSubscribe() {
        return subscribe;
    }

    public List<SchoolTypeInfo> getTypeList() {
        return typeList;
    }

    public void setAttendFLag(Integer attendFLag) {
        this.attendFLag = attendFLag;
    }

    public void setInfoList(List<InfoListItem> infoList) {
        this.infoList = infoList;
    }

    public void setSchoolExtendInfo(SchoolExtendInfo schoolExtendInfo) {
        this.schoolExtendInfo = schoolExtendInfo;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setTypeList(List<SchoolTypeInfo> typeList) {
        this.typeList = typeList;
    }
}
