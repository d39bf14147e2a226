/*
 * Response holder for an index screen that bundles two banner lists with a page of InfoListItem
 * entries. Its banner and list entries are the same types that CollageInfoDO's banner and listItem
 * constructors accept. Every field is null until its setter is called.
 */
package cn.seltenix.app.model.school;

import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;

import java.util.List;

public class StudyAbroadIndexResp {
    /**
     * aboardBanner and consultBanner are separate lists that are set and read independently of
     * each other.
     */
    private List<BannerImageInfo> aboardBanner;
    private List<BannerImageInfo> consultBanner;
    private PageInfo<InfoListItem> page;

    public List<BannerImageInfo> getAboardBanner() {
        return aboardBanner;
    }

    public List<BannerImageInfo> getConsultBanner() {
        return consultBanner;
    }

    public PageInfo<InfoListItem> getPage() {
        return page;
    }

    public void setAboardBanner(List<BannerImageInfo> aboardBanner) {
        this.aboardBanner = aboardBanner;
    }

    public void setConsultBanner(List<BannerImageInfo> consultBanner) {
        this.consultBanner = consultBanner;
    }

    public void setPage(PageInfo<InfoListItem> page) {
        this.page = page;
    }
}
