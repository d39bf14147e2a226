/*
 * A deferred action that asks the server, on behalf of ColumnInfoDetailActivity, to delete the
 * reply it was built with, identified by its reviewID.
 */
package cn.seltenix.app.act.column;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ReplyInfo;

import java.util.HashMap;
import java.util.Map;

class ColumnInfoDetailDeleteReplyRunnable implements Runnable {
   final ReplyInfo replyInfo;
   final ColumnInfoDetailActivity activity;

   ColumnInfoDetailDeleteReplyRunnable(ColumnInfoDetailActivity activity, ReplyInfo replyInfo) {
      this.activity = activity;
      this.replyInfo = replyInfo;
   }

   @Override
   public void run() {
      Map<String, Object> params = new HashMap<>();
      params.put("reviewID", this.replyInfo.getReviewID());
      // The response type passed is null, so the activity's response handlers can tell this delete
      // apart from other replies only by the request code 4006.
      this.activity.doPost(ReqApi.GroupApi.DELETE_INFO_REVIEW, params, null, 4006);
   }
}
