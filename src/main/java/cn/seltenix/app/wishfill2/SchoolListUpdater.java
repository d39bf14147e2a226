/*
 * Applies a loaded school list to WishFillListFragment's recycler view on the main thread. On the
 * first load, or when the page index is 3, an empty list swaps in the empty view and stops;
 * otherwise the whole list is shown. In every other case the list is cut to a maximum count from
 * preferences (default 2), and one extra item of type 97 is appended at the end. The adapter is
 * created on the first run and refilled with setData on later runs. Each path ends the
 * pull-to-refresh indicator.
 */
package cn.seltenix.app.wishfill2;

import android.view.View;

import cn.seltenix.app.wishfill.WishFillAdapter;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;

import java.util.List;

class SchoolListUpdater implements Runnable {
        final SchoolListLoaderTask loader;
        final List items;

        SchoolListUpdater(SchoolListLoaderTask loaderTask, List items) {
            this.loader = loaderTask;
            this.items = items;
        }

        @Override
        public void run() {
            List items = this.items;

            if (this.loader.fragment.firstLoad || this.loader.fragment.pageIndex == 3) {
                if (ListUtils.isEmpty(items)) {
                    this.loader.fragment.recyclerView.setVisibility(View.GONE);
                    this.loader.fragment.emptyView.setVisibility(View.VISIBLE);
                    // This is called before the early return as well, so the refresh spinner stops
                    // even when the list is empty.
                    this.loader.fragment.recyclerView.refreshComplete();
                    return;
                }

                this.loader.fragment.recyclerView.setVisibility(View.VISIBLE);
                this.loader.fragment.emptyView.setVisibility(View.GONE);
            } else {
                int showMaxCount = AppPrefs.getIntPref("wish_fill_max_count", 2);
                if (items.size() > showMaxCount) {
                    // subList is a view, so the add below writes through to the loader's
                    // ArrayList. For example, 30 items with a maximum of 2 leave two items plus
                    // the type-97 item.
                    items = items.subList(0, showMaxCount);
                }

                WishFillLocalDataInfo itemInfo = new WishFillJointExamLocalInfo();
                itemInfo.setType(97);  // 0x61
                items.add(itemInfo);
            }

            // The adapter gets the firstLoad flag, this fragment as callback and groupNum only
            // once; later loads replace just its data.
            if (this.loader.fragment.adapter == null) {
                this.loader.fragment.adapter = new WishFillAdapter(DeviceUtils.getCurrentContext(), (List)items, this.loader.fragment.firstLoad, this.loader.fragment, "", 0, "院校列表页", this.loader.fragment.groupNum);
                this.loader.fragment.recyclerView.setAdapter(this.loader.fragment.adapter);
            } else {
                this.loader.fragment.adapter.setData(items);
            }

            this.loader.fragment.recyclerView.refreshComplete();
        }
    }
