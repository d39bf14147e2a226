/*
 * A choice model whose id is a boxed Integer. The name-and-selected constructor leaves id null and
 * resID 0. The other two set id, name and icon, with selected false unless it is passed.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * A choosable type (grade, art category): id, name, icon resource and whether it is selected.
 */
public class TypeInfo implements Serializable {
    private Integer id;
    private String name;
    /**
     * 0 when the two-argument name constructor is used, meaning no icon resource was given.
     */
    private int resID;
    private boolean selected;

    public TypeInfo(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public TypeInfo(int id, String name, int resID) {
        this(id, name, resID, false);
    }

    public TypeInfo(int id, String name, int resID, boolean selected) {
        this.id = id;
        this.name = name;
        this.resID = resID;
        this.selected = selected;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResID() {
        return resID;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only setter, so the selection is the one value that changes after construction.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
