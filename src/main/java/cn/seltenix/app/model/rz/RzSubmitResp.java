/*
 * Reports one Boolean, auditPrompt, which starts as false. setAuditPrompt accepts null, and after
 * that the getter also returns null.
 */
package cn.seltenix.app.model.rz;

import java.io.Serializable;

public class RzSubmitResp implements Serializable {

    private Boolean auditPrompt = false;

    public Boolean getAuditPrompt() {
        return auditPrompt;
    }

    public void setAuditPrompt(Boolean auditPrompt) {
        this.auditPrompt = auditPrompt;
    }
}
