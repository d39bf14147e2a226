package cn.seltenix.app.model.web;

import java.io.Serializable;

/**
 * Look of a title-bar button set by a web page.
 */
public class WebBtnStyle implements Serializable {

    private String icon;
    private String color;
    private String bgColor;
    private String borderColor;

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }
}
