package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.ReplyInfo;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 评论
 * </pre>
 */
public class PostReplyInfo extends ReplyInfo implements Serializable {

    /**
     * Adds the owning post's id to the fields inherited from ReplyInfo.
     */
    private Long postID;
    /**
     * Row kind in the reply list; screens set 2 on the placeholder row of an empty first page.
     */
    private Integer type;

    public Long getPostID() {
        return postID;
    }

    public void setPostID(Long postID) {
        this.postID = postID;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
