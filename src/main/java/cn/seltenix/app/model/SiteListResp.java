package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Exams open at the chosen site.
 */
public class SiteListResp implements Serializable {
    private List<ExamInfo> list;

    public List<ExamInfo> getList() {
        return list;
    }
}
