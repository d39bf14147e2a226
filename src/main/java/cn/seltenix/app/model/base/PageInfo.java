package cn.seltenix.app.model.base;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list as the server sends it. Pages count from 1. Lists that page by the
 * last row instead of by number also carry lastID (and lastAnswerDate for answers).
 */
public class PageInfo<T> implements Serializable {

    private int curPage;
    private int totalPage;
    private int totalSize;
    private List<T> dataList;
    private Long lastID;
    private String lastAnswerDate;
    /** Set only by screens that build a page themselves; the server leaves it out. */
    private Boolean firstPage;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public Long getLastID() {
        return lastID;
    }

    public String getLastAnswerDate() {
        return lastAnswerDate;
    }

    public boolean isFirstPage() {
        if (firstPage != null) {
            return firstPage;
        }
        return curPage <= 1;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean hasNextPage() {
        return curPage < totalPage;
    }

    /**
     * @return the number to request for the next page
     */
    public int nextPageNo() {
        return curPage + 1;
    }

    public int getNextPage() {
        return nextPageNo();
    }
}
