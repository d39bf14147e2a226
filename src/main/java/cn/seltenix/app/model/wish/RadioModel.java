/*
 * Holds one option of a filter row. The constructor fixes its label and id, and only the selected
 * flag can change afterwards, through setSelected.
 */
package cn.seltenix.app.model.wish;

import java.io.Serializable;

/**
 * One option of a single- or multi-choice filter row.
 */
public class RadioModel implements Serializable {

    private String text;
    private boolean selected;
    private Long id;

    public RadioModel(String text, boolean selected, Long id) {
        this.text = text;
        this.selected = selected;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public Long getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this option; no other option of the row is touched here.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
