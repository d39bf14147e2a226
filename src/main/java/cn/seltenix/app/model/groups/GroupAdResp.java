/*
 * Wraps the list of ads for a group response. getList returns the stored list itself, which is
 * null until it is set.
 */
package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.AdInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 圈子广告
 * </pre>
 */
public class GroupAdResp implements Serializable {
    private List<AdInfo> list;

    public List<AdInfo> getList() {
        return list;
    }

    public void setList(List<AdInfo> list) {
        this.list = list;
    }
}
