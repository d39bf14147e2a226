/*
 * Pairs a list of RzItemInfo with a needPay flag.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class RzListResp implements Serializable {

    private List<RzItemInfo> list;

    /**
     * Primitive boolean, so it reads false, never null, when never set; the list, by contrast,
     * stays null until set.
     */
    private boolean needPay;

    public List<RzItemInfo> getList() {
        return list;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setList(List<RzItemInfo> list) {
        this.list = list;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }
}
