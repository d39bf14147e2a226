/*
 * Serializable response wrapper holding one QuickAccessInfo value under the quickAccess property.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

public class QuickAccessResp implements Serializable {

    private QuickAccessInfo quickAccess;

    public QuickAccessInfo getQuickAccess() {
        return quickAccess;
    }

    public void setQuickAccess(QuickAccessInfo quickAccess) {
        this.quickAccess = quickAccess;
    }
}
