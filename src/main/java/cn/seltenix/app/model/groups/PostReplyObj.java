/*
 * Wraps one reply under obj for a reply-detail response.
 */
package cn.seltenix.app.model.groups;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 评论详情
 * </pre>
 */
public class PostReplyObj implements Serializable {

    private PostReplyInfo obj;

    public PostReplyInfo getObj() {
        return obj;
    }

    public void setObj(PostReplyInfo obj) {
        this.obj = obj;
    }
}
