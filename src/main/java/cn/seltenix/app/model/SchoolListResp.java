/*
 * Holds the schools of one answer; list is null when the answer has none.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Schools list.
 */
public class SchoolListResp implements Serializable {
    private List<SchoolInfo> list;

    public List<SchoolInfo> getList() {
        return list;
    }
}
