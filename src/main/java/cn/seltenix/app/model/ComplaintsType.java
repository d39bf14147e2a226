/*
 * Holds one complaint reason as read from the server, with no setters.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * One complaint reason from the dictionary.
 */
public class ComplaintsType implements Serializable {
    /**
     * Code of the reason; dictTypeName is the text shown for it.
     */
    private String dictType;
    private String dictTypeName;

    public String getDictType() {
        return dictType;
    }

    public String getDictTypeName() {
        return dictTypeName;
    }
}
