/*
 * Holds one filter option with an id, a title and a selected flag, all settable so a panel can
 * mark and unmark options in place.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

/**
 * One option of a filter panel.
 */
public class FilterDataItem implements Serializable {

    private Integer id;
    private String title;
    /**
     * Primitive, so a new option starts unselected.
     */
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
