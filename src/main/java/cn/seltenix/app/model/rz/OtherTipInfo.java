package cn.seltenix.app.model.rz;

import java.io.Serializable;

/**
 * A tip line with a link on the verification page.
 */
public class OtherTipInfo implements Serializable {

    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
