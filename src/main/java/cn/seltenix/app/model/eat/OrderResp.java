/*
 * Page of OrderInfo results with a PageInfo; both are stored by reference and returned as is, and
 * serializing requires every non-null element to be serializable.
 */
package cn.seltenix.app.model.eat;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

public class OrderResp implements Serializable {

    private List<OrderInfo> list;

    private PageInfo page;

    public List<OrderInfo> getList() {
        return list;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setList(List<OrderInfo> list) {
        this.list = list;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

}
