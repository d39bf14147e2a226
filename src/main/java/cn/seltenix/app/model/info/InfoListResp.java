package cn.seltenix.app.model.info;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯分页列表: one page of news items; show_tip is the server's tip switch for the list.
 */
public class InfoListResp implements Serializable {

    private PageInfo<InfoListItem> page;
    private List<InfoListItem> list;
    private Integer show_tip;

    public PageInfo<InfoListItem> getPage() {
        return page;
    }

    public List<InfoListItem> getList() {
        return list;
    }

    public Integer getShow_tip() {
        return show_tip;
    }
}
