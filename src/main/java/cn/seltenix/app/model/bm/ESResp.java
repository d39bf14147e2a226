/*
 * Top of the score tree: a Serializable list of EScoreInfo, each holding EsScoreInfo entries that
 * in turn hold EpaScoreInfo entries.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;
import java.util.List;

public class ESResp implements Serializable {

    private List<EScoreInfo>    list;

    public List<EScoreInfo> getList() {
        return list;
    }

    public void setList(List<EScoreInfo> list) {
        this.list = list;
    }
}
