/*
 * Runnable that deletes one reply by posting its reviewID. The activity's isPostReply flag picks
 * either the post-review delete endpoint or the info-review delete endpoint.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ReplyInfo;

import java.util.HashMap;
import java.util.Map;

class ReplyDeleteRunnable implements Runnable {
    final GroupsPostSubReplysActivity activity;
    final ReplyInfo reply;

    ReplyDeleteRunnable(GroupsPostSubReplysActivity activity, ReplyInfo reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("reviewID", reply.getReviewID());
        if (activity.isPostReply) {
            // Both branches pass request code 4006 and a null type, so the activity can tell this
            // reply apart only by its code.
            activity.doPost(ReqApi.GroupApi.DELETE_POST_REVIEW, params, null, 4006);
        } else {
            activity.doPost(ReqApi.GroupApi.DELETE_INFO_REVIEW, params, null, 4006);
        }
    }
}
