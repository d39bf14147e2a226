/*
 * Serializable holder for one e-book category: its id, level and name, read and written through
 * plain getters and setters, with boxed field types so each can stay null when unset.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

public class EbookCategoryInfo implements Serializable {
    private Long categoryId;
    private Integer categoryLevel;
    private String categoryName;

    public Long getCategoryId() {
        return categoryId;
    }

    public Integer getCategoryLevel() {
        return categoryLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryLevel(Integer categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
