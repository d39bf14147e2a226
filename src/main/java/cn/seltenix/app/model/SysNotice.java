package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * System notice text shown before an action.
 */
public class SysNotice implements Serializable {
    private String notice;

    public String getNotice() {
        return notice;
    }
}
