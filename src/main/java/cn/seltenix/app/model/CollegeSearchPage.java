/*
 * Paged school search result with its own SchoolInfo list beside what PageInfo holds.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.school.SchoolInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 学校查询
 */
public class CollegeSearchPage extends PageInfo<SchoolInfo> implements Serializable {

    /**
     * Null until setDataList runs; the getter then returns that same list object.
     */
    private List<SchoolInfo> dataList;

    public List<SchoolInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<SchoolInfo> dataList) {
        this.dataList = dataList;
    }
}
