/*
 * A serializable row model for pick lists. Constructors fill id and name plus, optionally, the
 * backing object, icon and remark, while type and changeable are set afterwards through setters.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * One row of a pick list: id and name shown, optional icon and remark, the object it stands for
 * (args), type 1 when checked, and whether the user may change it.
 */
public class ListItem implements Serializable {
    private String id;
    private String name;
    private String img;
    private String remark;
    /**
     * Declared Serializable, so only serializable objects can be attached and the whole item can
     * still be serialized.
     */
    private Serializable args;
    /**
     * Boxed, so an item that was never marked holds null rather than 0; test for null before
     * unboxing.
     */
    private Integer type;
    /**
     * Defaults to true; only setChangeable turns it off, and no constructor touches it.
     */
    private boolean changeable = true;

    /**
     * Leaves every field null except changeable, which keeps its true default.
     */
    public ListItem() {
    }

    public ListItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ListItem(String id, String name, Serializable args) {
        this.id = id;
        this.name = name;
        this.args = args;
    }

    public ListItem(String id, String name, String img, String remark, Serializable args) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.remark = remark;
        this.args = args;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public String getRemark() {
        return remark;
    }

    public Serializable getArgs() {
        return args;
    }

    public void setArgs(Serializable args) {
        this.args = args;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean isChangeable() {
        return changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }
}
