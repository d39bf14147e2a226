package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * One category tab of the index grid.
 */
public class GridIndexItem implements Serializable {
    private String itemText;

    public String getItemText() {
        return itemText;
    }
}
