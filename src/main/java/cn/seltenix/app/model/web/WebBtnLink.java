package cn.seltenix.app.model.web;

import java.io.Serializable;

/**
 * A menu link a web page puts in the title bar.
 */
public class WebBtnLink implements Serializable {

    private String title;
    private String url;
    /**
     * Question asked before the link opens.
     */
    private String confirm;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getConfirm() {
        return confirm;
    }
}
