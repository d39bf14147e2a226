/*
 * Holds one stored search keyword with its id, type and insert time. Every field has a setter, but
 * insertTime has no getter, so this class can write it but never hand it back.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

/**
 * One stored search keyword (SearchHistoryDb row).
 */
public class HistoryInfo implements Serializable {
    private Long id;
    private String type;
    private String keyword;
    private Long insertTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }
}
