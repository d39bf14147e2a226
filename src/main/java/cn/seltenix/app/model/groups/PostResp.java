/*
 * Holds one page of posts: page carries the paging data, list the posts, and topList a second post
 * list kept apart from list. Each getter returns the stored object itself.
 */
package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.base.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 圈子动态返回对象
 * </pre>
 */
public class PostResp implements Serializable {
    private PageInfo page;

    private List<PostInfo> list;

    /**
     * Independent of list and page, and null until setTopList is called.
     */
    private List<PostInfo> topList;


    public List<PostInfo> getList() {
        return list;
    }

    public PageInfo getPage() {
        return page;
    }

    public List<PostInfo> getTopList() {
        return topList;
    }

    public void setList(List<PostInfo> list) {
        this.list = list;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    public void setTopList(List<PostInfo> topList) {
        this.topList = topList;
    }
}
