package cn.seltenix.app.model.sys;

import java.io.Serializable;

/**
 * One notice line of the scrolling notice bar.
 */
public class SysNotices implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
