package cn.seltenix.app.model.rz;

import java.io.Serializable;

/**
 * Text, link and state of the submit button of the verification page.
 */
public class ButtonStatusInfo implements Serializable {

    private String text;
    private String url;
    private boolean clickable;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public boolean getClickable() {
        return clickable;
    }
}
