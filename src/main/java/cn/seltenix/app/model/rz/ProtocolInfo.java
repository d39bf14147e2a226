/*
 * Describes the protocol line of the verification page by its text, text color and link, plus the
 * selected and cancelable flags.
 */
package cn.seltenix.app.model.rz;

import java.io.Serializable;

/**
 * The protocol the user agrees to on the verification page.
 */
public class ProtocolInfo implements Serializable {

    private String text;
    private String textColor;
    private String url;
    /**
     * Primitive booleans, so a value that is never set reads as false rather than null.
     */
    private boolean selected;
    private boolean cancelable;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getUrl() {
        return url;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean getCancelable() {
        return cancelable;
    }
}
