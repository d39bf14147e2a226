/*
 * Serializable response wrapper holding the list of online confirmation entries. The list
 * reference is stored and returned as given, and is null until set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * 网上确认列表
 *
 */
@SuppressWarnings("serial")
public class OnLineConfirmResp implements Serializable {
    private List<OnLineConfirmInfo> list;

    public List<OnLineConfirmInfo> getList() {
        return list;
    }

    public void setList(List<OnLineConfirmInfo> list) {
        this.list = list;
    }
}
