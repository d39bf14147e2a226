package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * Latest app version as the server reports it; forceUpgrade 1 forces the update.
 */
public class AppVerInfo implements Serializable {
    private Integer version;
    private String appUrl;
    private String updateContent;
    private Integer forceUpgrade;

    public Integer getVersion() {
        return version;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public Integer getForceUpgrade() {
        return forceUpgrade;
    }
}
