/*
 * Bundles a column's detail view: the ColumnInfo header, the current issue, earlier issues and
 * related groups, each set and read on its own. No field has a default, so every getter, the two
 * lists included, returns null until its setter runs.
 */
package cn.seltenix.app.model.column;

import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.info.InfoListItem;

import java.io.Serializable;
import java.util.List;

public class ColumnDetailResp implements Serializable {

    /**
     * Header record whose derived getters, such as getTime and getTotalSubsNum, compute display
     * values from its own raw fields.
     */
    private ColumnInfo column;
    private InfoListItem info;//当期资讯内容
    private List<InfoListItem> pastInfoList;//往期内容
    private List<GroupsInfo> groupList;//群组list

    public ColumnInfo getColumn() {
        return column;
    }

    public List<GroupsInfo> getGroupList() {
        return groupList;
    }

    public InfoListItem getInfo() {
        return info;
    }

    public List<InfoListItem> getPastInfoList() {
        return pastInfoList;
    }

    public void setColumn(ColumnInfo column) {
        this.column = column;
    }

    public void setGroupList(List<GroupsInfo> groupList) {
        this.groupList = groupList;
    }

    public void setInfo(InfoListItem info) {
        this.info = info;
    }

    public void setPastInfoList(List<InfoListItem> pastInfoList) {
        this.pastInfoList = pastInfoList;
    }
}
