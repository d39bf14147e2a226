/*
 * Holds one bulletin answer. The rows come either inside page, with its paging state, or in the
 * top-level list, depending on which one the server fills; the other stays null. Uses the
 * older-package PageInfo.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 报考公告分页列表
 */
public class BMBulletinResp implements Serializable {

    private PageInfo<BMBulletinInfo> page;
    private List<BMBulletinInfo> list;

    public PageInfo<BMBulletinInfo> getPage() {
        return page;
    }

    public List<BMBulletinInfo> getList() {
        return list;
    }
}
