/*
 * Page of ReplyInfo results with its PageInfo; setters store and getters return the same list
 * reference, so edits through either are shared.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class ReplyResp implements Serializable {

    private List<ReplyInfo> list;

    private PageInfo page;

    public List<ReplyInfo> getList() {
        return list;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setList(List<ReplyInfo> list) {
        this.list = list;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

}
