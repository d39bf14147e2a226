/*
 * Wraps a list of OrderInfo orders with no paging data; getter only.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListResp implements Serializable {

    private List<OrderInfo> list;

    public List<OrderInfo> getList() {
        return list;
    }
}
