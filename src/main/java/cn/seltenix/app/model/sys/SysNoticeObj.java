/*
 * Carries two independent lists for a notice view, banner images in imgs and SysNotices in
 * notices; the class keeps no link between their lengths or order.
 */
package cn.seltenix.app.model.sys;

import cn.seltenix.app.model.BannerImageInfo;

import java.io.Serializable;
import java.util.List;

public class SysNoticeObj implements Serializable {

    private List<BannerImageInfo> imgs;

    private List<SysNotices> notices;

    public List<BannerImageInfo> getImgs() {
        return imgs;
    }

    public List<SysNotices> getNotices() {
        return notices;
    }

    public void setImgs(List<BannerImageInfo> imgs) {
        this.imgs = imgs;
    }

    public void setNotices(List<SysNotices> notices) {
        this.notices = notices;
    }
}
