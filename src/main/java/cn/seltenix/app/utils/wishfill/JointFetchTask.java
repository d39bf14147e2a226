/*
 * A Runnable that asks ApiClient for the joint exam data as text under requestKey. It gives the
 * reply to a JointDataCallback, which later reads this task's callback and examList.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.http.ApiClient;

import java.util.List;

final class JointFetchTask implements Runnable {
    final String requestKey;
    final WishFillDownloadUtils.DownloadCallback callback;
    /**
     * Handed to JointProbabilityCalculator together with the parsed reply.
     */
    final List examList;

    JointFetchTask(String key, WishFillDownloadUtils.DownloadCallback callback, List list) {
        this.requestKey = key;
        this.callback = callback;
        this.examList = list;
    }

    @Override
    public void run() {
        ApiClient.requestText(this.requestKey, 0, new JointDataCallback(this));
    }
}
