/*
 * Once a share completes, asks the detail activity to send its statistics request for the current
 * info id; a cancelled share does nothing.
 */
package cn.seltenix.app.act.info;

import cn.seltenix.app.utils.ShareUtils;

class InfoDetailShareCallback implements ShareUtils.ShareCallback {
    final InfoDetailActivity activity;

    InfoDetailShareCallback(InfoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void complete() {
        InfoDetailActivity.accessRequestStatistics(activity, activity.info.getInfoID());
    }

    @Override
    public void cancel() {
    }
}
