/*
 * Holds the texts of a recommendation dialog and its link as seven strings, each read through its
 * own getter, with no setters declared.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

/**
 * A recommendation shown in a dialog, with its link.
 */
public class EatRecommendInfo implements Serializable {

    private String title;
    private String name;
    private String tips;
    private String siteInfo;
    private String bizInfo;
    private String button;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public String getSiteInfo() {
        return siteInfo;
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public String getButton() {
        return button;
    }

    /**
     * Returns null when url was never filled, so callers opening the link must check for it first.
     */
    public String getUrl() {
        return url;
    }
}
