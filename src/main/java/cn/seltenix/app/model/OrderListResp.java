/*
 * Holds the records of one fee-list answer; list is null when the answer has none.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fee records list.
 */
public class OrderListResp implements Serializable {
    private List<OrderInfo> list;

    public List<OrderInfo> getList() {
        return list;
    }
}
