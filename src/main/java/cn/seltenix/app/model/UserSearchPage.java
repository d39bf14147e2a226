/*
 * Paged user search result with its own UserExtendDO list beside what PageInfo holds.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;
import java.util.List;

/**
 * 用户查询
 */
public class UserSearchPage extends PageInfo<UserExtendDO> implements Serializable {

    /**
     * Null until setDataList runs; getter and setter share this one reference.
     */
    private List<UserExtendDO> dataList;

    public List<UserExtendDO> getDataList() {
        return dataList;
    }

    public void setDataList(List<UserExtendDO> dataList) {
        this.dataList = dataList;
    }
}
