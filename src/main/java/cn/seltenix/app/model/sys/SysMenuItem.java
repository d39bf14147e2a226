package cn.seltenix.app.model.sys;

import java.io.Serializable;

/**
 * A menu entry sent in the system arguments: its name and url.
 */
public class SysMenuItem implements Serializable {
    private String name;
    private String url;

    public SysMenuItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
