package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * One entry of the draggable category grid.
 */
public class DragGridDataItem implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
