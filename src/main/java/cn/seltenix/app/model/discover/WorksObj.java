/*
 * Serializable wrapper pairing a list of WorksInfo entries with the owning UserExtendInfo.
 */
package cn.seltenix.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class WorksObj implements Serializable {
    /**
     * Despite the name, holds WorksInfo entries.
     */
    private List<WorksInfo> collectList;
    private UserExtendInfo userEx;

    public List<WorksInfo> getCollectList() {
        return this.collectList;
    }

    public UserExtendInfo getUserEx() {
        return this.userEx;
    }

    public void setCollectList(List<WorksInfo> collectList) {
        this.collectList = collectList;
    }

    public void setUserEx(UserExtendInfo userEx) {
        this.userEx = userEx;
    }
}
