/*
 * Deletes one comment from the info detail screen by posting its commentID to the delete-comment
 * endpoint.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.info.InfoCommentItem;

import java.util.HashMap;
import java.util.Map;

class InfoDetailCommentActionTask implements Runnable {
    final InfoDetailActivity activity;
    final InfoCommentItem item;

    InfoDetailCommentActionTask(InfoDetailActivity infoDetailActivity, InfoCommentItem infoCommentItem) {
        this.activity = infoDetailActivity;
        this.item = infoCommentItem;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put("commentID", item.getCommentID());
        // Request type 4006 matches the comment detail screen's delete task, so both screens tag
        // deletes the same way.
        activity.doPost(ReqApi.InfoApi.DELETECOMMENT, (Map<String, Object>) map, null, 4006);
    }
}
