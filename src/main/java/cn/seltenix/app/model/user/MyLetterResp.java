/*
 * Serializable response pairing a list of LetterInfo with its PageInfo and an attention flag; the
 * accessors store and return references without copying them.
 */
package cn.seltenix.app.model.user;

import cn.seltenix.app.model.base.PageInfo;

import java.io.Serializable;
import java.util.List;

public class MyLetterResp implements Serializable {

    /**
     * Starts as false rather than null, so getAttention returns false until a setter runs,
     * although setAttention(null) can still make it null.
     */
    private Boolean attention = false;

    private List<LetterInfo> list;

    private PageInfo page;

    public Boolean getAttention() {
        return attention;
    }

    public List<LetterInfo> getList() {
        return list;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setAttention(Boolean attention) {
        this.attention = attention;
    }

    public void setList(List<LetterInfo> list) {
        this.list = list;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }
}
