/*
 * Handles the reply to the topic attention request from SubmitTopicsTask. A successful reply
 * increments the cached topic count once, however many topics were sent, and posts
 * RefreshIndexTask to the UI thread. A null reply, a failed reply or an error leaves everything
 * unchanged.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;
import java.util.Map;

class TopicAttentionCallback implements ResponseListener {
    final SubmitTopicsTask owner;

    TopicAttentionCallback(SubmitTopicsTask submitTopicsTask) {
        this.owner = submitTopicsTask;
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onResponse(Map<String, Object> params, RespDataBase response, int resultId) {
        if (response == null) {
            return;
        }
        if (!response.isSuccess()) {
            return;
        }
        List<TopicInfo> topics = this.owner.topics;
        for (TopicInfo info : topics) {
            if (info != null) {
                Integer attention = info.getAttention();
                if (attention == null) {
                    attention = 0;
                }
                int value = attention;
            }
        }
        UserInfoCache.getInstance().incTopicNum();
        // Fragment refreshes touch views, so they go through the UI thread.
        DeviceUtils.runOnUiThread(new RefreshIndexTask(this));
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onError(int statusCode, String message, int requestCode) {
    }
}
