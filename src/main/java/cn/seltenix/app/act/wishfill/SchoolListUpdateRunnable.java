/*
 * Shows a loaded school list in the activity reached through the task's activity field. Buyers and
 * users with try status 3 see the full list, or the empty view if there is nothing. Other users
 * see at most a preference-set number of items plus one extra item of type 97. The adapter is
 * created on the first run and only given new data afterwards. The refresh indicator is stopped on
 * every path.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.wishfill.WishFillAdapter;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;

import java.util.List;

class SchoolListUpdateRunnable implements Runnable {
    final LoadLocalDataTask activity;
    final List list;

    SchoolListUpdateRunnable(LoadLocalDataTask wishFillSchListFragment, List list) {
        this.activity = wishFillSchListFragment;
        this.list = list;
    }


    @Override
    public void run() {
        List list;
        list = this.list;
        // Full-access path: a null or empty list hides the recycler, shows the empty view and
        // returns early after stopping the refresh.
        if (activity.activity.buyStatus || activity.activity.userTryStatus == 3) {
            if (ListUtils.isEmpty(list)) {
                activity.activity.recyclerView.setVisibility(View.GONE);
                activity.activity.schoolEmpty.setVisibility(View.VISIBLE);
                activity.activity.recyclerView.refreshComplete();
                return;
            }
            activity.activity.recyclerView.setVisibility(View.VISIBLE);
            activity.activity.schoolEmpty.setVisibility(View.GONE);
        } else {
            // Preview path, where list must be non-null. Example: with the default limit 2 and 5
            // loaded items, the first 2 are kept and the appended item makes 3 rows. The add goes
            // through the sub-list view, so the source list must be modifiable.
            int max_count = AppPrefs.getIntPref("wish_fill_max_count", 2);
            if (list.size() > max_count) {
                list = list.subList(0, max_count);
            }
            WishFillLocalDataInfo info = new WishFillJointExamLocalInfo();
            info.setType(97);
            list.add(info);
        }
        // The adapter is built once with the buy status and group number current at that moment;
        // later runs only pass new data.
        if (activity.activity.adapter == null) {
            activity.activity.adapter = new WishFillAdapter(DeviceUtils.getCurrentContext(), list, activity.activity.buyStatus, activity.activity, "", 0, "院校列表页", activity.activity.currentGroupNum);
            activity.activity.recyclerView.setAdapter(activity.activity.adapter);
        } else {
            activity.activity.adapter.setData(list);
        }
        activity.activity.recyclerView.refreshComplete();
    }
}
