/*
 * Runnable that collects the ids of the non-null topics and sends them as topicIDs in a single
 * attention request, with TopicAttentionCallback handling the reply.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.TopicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class SubmitTopicsTask implements Runnable {
    final List topics;

    SubmitTopicsTask(List list) {
        this.topics = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArrayList arrayList = new ArrayList();
        // The raw list is cast to TopicInfo elements and null entries are skipped; for example,
        // [a, null, b] sends two ids.
        for (TopicInfo topicInfo : (List<TopicInfo>) this.topics) {
            if (topicInfo != null) {
                arrayList.add(topicInfo.getTopicID());
            }
        }
        HashMap hashMap = new HashMap();
        hashMap.put("topicIDs", arrayList);
        ApiClient.doRequest(ReqApi.GroupApi.ADDORCANCELTOPICATTENTION, hashMap, null, 0, true, new TopicAttentionCallback(this));
    }
}
