/*
 * Serializable wrapper around a list of ProfInfo; getList returns the stored list, or null when
 * none was set.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;
import java.util.List;

/***
 * 专业
 * */
public class ProfResp implements Serializable {

    private List<ProfInfo>  list;

    public List<ProfInfo> getList() {
        return list;
    }

    public void setList(List<ProfInfo> list) {
        this.list = list;
    }
}
