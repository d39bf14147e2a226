/*
 * Runnable that sends the activity's pending reply text as a review of the current post through
 * doPost, tagged 4002. It reads postInfo, replyText and the reply-target fields when it runs, not
 * when it is created.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.core.ReqApi;

import java.util.HashMap;
import java.util.Map;

class ReplyPostTask implements Runnable {
    final GroupsPostDetailActivity activity;

    ReplyPostTask(GroupsPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("postID", this.activity.postInfo.getPostID());
        params.put("content", this.activity.replyText);
        // With no target user the review is top-level; otherwise beReplayUser and reviewParentID
        // attach it under an existing review.
        if (this.activity.beReplyUserId != null) {
            params.put("beReplayUser", this.activity.beReplyUserId);
            params.put("reviewParentID", this.activity.reviewParentId);
        }
        params.put("reviewType", 1);
        this.activity.doPost(true, ReqApi.GroupApi.ADD_POST_REVIEW, params, null, 4002);// 回复贴
    }
}
