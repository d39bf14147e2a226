/*
 * Wraps the SchoolInfo list a school query returns, with no paging data and only a getter.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.school.SchoolInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Schools found by a query.
 */
public class SchoolQueryResp implements Serializable {

    private List<SchoolInfo> list;

    public List<SchoolInfo> getList() {
        return list;
    }
}
