/*
 * Runnable that deletes one reply when run. It posts the reply's reviewID to DELETE_POST_REVIEW
 * through the owning activity's doPost, tagged 4009. Creating it sends nothing.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ReplyInfo;

import java.util.HashMap;
import java.util.Map;

class DeleteReplyTask implements Runnable {
    final GroupsPostDetailActivity activity;
    final ReplyInfo info;

    DeleteReplyTask(GroupsPostDetailActivity activity, ReplyInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("reviewID", this.info.getReviewID());
        this.activity.doPost(ReqApi.GroupApi.DELETE_POST_REVIEW, params, null, 4009);// 删除评论
    }
}
