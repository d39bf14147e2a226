package cn.seltenix.app.model.info;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news items of a school or category.
 */
public class InfoPageQueryResp implements Serializable {

    private PageInfo<InfoListItem> page;
    private List<InfoListItem> list;

    public PageInfo<InfoListItem> getPage() {
        return page;
    }

    public List<InfoListItem> getList() {
        return list;
    }
}
