/*
 * Serializable wrapper for a list of service items whose element type comes from another model
 * package. The list is stored and returned as the same reference, and it is null until the setter
 * runs.
 */
package cn.seltenix.app.model.my;

import cn.seltenix.app.model.rz.RzServiceItemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的>我的服务
 */
@SuppressWarnings("serial")
public class MyServiceResp implements Serializable {
    /**
     * 服务列表
     */
    private List<RzServiceItemInfo> list;

    public List<RzServiceItemInfo> getList() {
        return list;
    }

    public void setList(List<RzServiceItemInfo> list) {
        this.list = list;
    }
}
