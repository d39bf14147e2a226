/*
 * Wraps the list of ComplaintsType entries from a reply; getList returns null until a list is set.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class ComplaintsTypeResp implements Serializable {

    private List<ComplaintsType> list;

    public List<ComplaintsType> getList() {
        return list;
    }

    public void setList(List<ComplaintsType> list) {
        this.list = list;
    }

}
