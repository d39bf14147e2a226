/*
 * Forwards both outcomes of a share, cancelled or completed, to the course play detail activity,
 * so it requests share statistics either way.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.utils.ShareUtils;

class CoursesPlayCallback implements ShareUtils.ShareCallback {

    final CoursesPlayDetailActivity activity;

    CoursesPlayCallback(CoursesPlayDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void cancel() {
        activity.requestShareStat();
    }

    @Override
    public void complete() {
        activity.requestShareStat();
    }
}
