/*
 * Bundles a PageInfo page of CollegeInfo records with a separate CollageTypeItem list in one
 * response object. Both start null and are only replaced whole through their setters, so callers
 * must null-check each.
 */
package cn.seltenix.app.model.school;

import cn.seltenix.app.model.base.PageInfo;

import java.util.List;

public class StudyAbroadSchTypeListResp {

    /**
     * 列表数据集合
     */
    private PageInfo<CollegeInfo> page;

    /*** 留学类型列表 */
    private List<CollageTypeItem> studyTypeList;

    public PageInfo<CollegeInfo> getPage() {
        return page;
    }

    public List<CollageTypeItem> getStudyTypeList() {
        return studyTypeList;
    }

    public void setPage(PageInfo<CollegeInfo> page) {
        this.page = page;
    }

    public void setStudyTypeList(List<CollageTypeItem> studyTypeList) {
        this.studyTypeList = studyTypeList;
    }
}
