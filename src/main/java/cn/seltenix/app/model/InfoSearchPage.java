/*
 * Paged information search result with its own InfoListItem list beside what PageInfo holds.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.info.InfoListItem;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯查询
 */
public class InfoSearchPage extends PageInfo<InfoListItem> implements Serializable {

    private List<InfoListItem> dataList;

    public List<InfoListItem> getDataList() {
        return dataList;
    }

    /**
     * Keeps the given reference; passing null sets the list back to null.
     */
    public void setDataList(List<InfoListItem> dataList) {
        this.dataList = dataList;
    }
}
