/*
 * Holds one page of PostReplyInfo replies and the PageInfo of that page, each exposed by a getter
 * only.
 */
package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子回复分页列表
 */
public class PostReplyResp implements Serializable {

    private PageInfo<PostReplyInfo> page;
    private List<PostReplyInfo> list;

    public PageInfo<PostReplyInfo> getPage() {
        return page;
    }

    public List<PostReplyInfo> getList() {
        return list;
    }
}
