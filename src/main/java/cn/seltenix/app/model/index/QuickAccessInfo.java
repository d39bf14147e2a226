/*
 * Serializable quick-access entry with a logo, a jump URL and a Long accessCode that identifies
 * it. IndexRecommendResp holds one of these.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

/**
 * 推荐栏目 - 快速入口
 *
 */
public class QuickAccessInfo implements Serializable {

    //快速入口logo
    private String accessLogo;
    //跳转链接
    private String resUrl;

//    快速入口唯一标识符
    private Long accessCode;

    /**
     * This is a boxed Long with no default. Compare codes with equals, since == on boxed Longs
     * compares references outside the small cached range.
     */
    public Long getAccessCode() {
        return accessCode;
    }

    public String getAccessLogo() {
        return accessLogo;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setAccessCode(Long accessCode) {
        this.accessCode = accessCode;
    }

    public void setAccessLogo(String accessLogo) {
        this.accessLogo = accessLogo;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
}
