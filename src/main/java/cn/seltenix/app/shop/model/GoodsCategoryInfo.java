/*
 * Describes one goods category for a category picker: id, name and level as nullable wrapper
 * values, plus a selected flag that the object carries for the screen.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * 商品分类. Screens add an "all" entry with id -1.
 */
public class GoodsCategoryInfo implements Serializable {

    private Long categoryId;
    private String categoryName;
    private Integer categoryLevel;
    /**
     * A plain boolean, so a new object starts unselected; it is read through getSelected, not
     * isSelected.
     */
    private boolean selected;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getCategoryLevel() {
        return categoryLevel;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryLevel(Integer categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
