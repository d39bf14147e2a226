/*
 * Share callback that calls the activity's loadShareStat when sharing ends. It does this both when
 * sharing completes and when it is cancelled, so the share status is reloaded either way.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.utils.ShareUtils;

class CoursesDetailRefreshListener implements ShareUtils.ShareCallback {

    final CoursesDetailActivity activity;

    CoursesDetailRefreshListener(CoursesDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void complete() {
        activity.loadShareStat();
    }

    @Override
    public void cancel() {
        activity.loadShareStat();
    }

}
