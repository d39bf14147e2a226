/*
 * Wraps a single applyNotice string in a Serializable object; the getter returns it as stored,
 * null included.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

public class BMProfAddNoticeResp implements Serializable {

    private String applyNotice;

    public String getApplyNotice() {
        return applyNotice;
    }

    public void setApplyNotice(String applyNotice) {
        this.applyNotice = applyNotice;
    }
}
