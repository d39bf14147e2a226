/*
 * Page of GoodsInfo results plus PageInfo; the list reference is stored and returned as is, so
 * callers share it and must handle a null list.
 */
package cn.seltenix.app.model.eat;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

public class GoodsResp implements Serializable {

    private List<GoodsInfo> list;

    private PageInfo page;

    public List<GoodsInfo> getList() {
        return list;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

}
