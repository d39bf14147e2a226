/*
 * Serializable wrapper around one list of ProfScoreSchoolInfo, kept by reference and null until
 * set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class ProfScoreResp implements Serializable {
    private List<ProfScoreSchoolInfo> list;

    public List<ProfScoreSchoolInfo> getList() {
        return list;
    }

    public void setList(List<ProfScoreSchoolInfo> list) {
        this.list = list;
    }
}
