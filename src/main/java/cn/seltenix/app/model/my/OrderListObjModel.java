package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * Carries a URL and a needConfirm value, both kept as plain strings with straight accessors and no
 * derived logic, so any interpretation of needConfirm is left to callers.
 */
public class OrderListObjModel implements Serializable {
    private String url;

    private String needConfirm;

    public String getNeedConfirm() {
        return needConfirm;
    }

    public String getUrl() {
        return url;
    }

    public void setNeedConfirm(String needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
