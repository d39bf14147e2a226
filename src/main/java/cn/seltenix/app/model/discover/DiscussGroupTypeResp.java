/*
 * Serializable wrapper around one list of DiscussGroupTypeInfo entries with a plain getter and
 * setter.
 */
package cn.seltenix.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class DiscussGroupTypeResp implements Serializable {
    private List<DiscussGroupTypeInfo> list;

    public List<DiscussGroupTypeInfo> getList() {
        return this.list;
    }

    public void setList(List<DiscussGroupTypeInfo> list) {
        this.list = list;
    }
}
