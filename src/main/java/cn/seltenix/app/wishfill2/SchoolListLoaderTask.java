/*
 * Builds the school list for WishFillListFragment off the main thread, then hands it to
 * SchoolListUpdater on the main looper. The probability level in the fragment's search condition
 * sets how many of the highest-probability entries are taken from each of levels 1, 2 and 3. The
 * chosen level gets 15 entries and the other two get 10 and 5. A null level, or any other value,
 * yields an empty list. The task only reads fragment state; all view changes are made by the
 * updater.
 */
package cn.seltenix.app.wishfill2;

import android.os.Handler;
import android.os.Looper;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

import java.util.ArrayList;
import java.util.List;

class SchoolListLoaderTask implements Runnable {
        SchoolListLoaderTask(WishFillListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            List<WishFillLocalDataInfo> items = new ArrayList<>();
            Integer probabilityLevel = fragment.condition.getProbabilityLevel();
            List list;
            // Level 1 takes 15, 10 and 5 entries from levels 1, 2 and 3, in that order. The list
            // therefore holds at most 30 items, grouped by level.
            if (probabilityLevel != null && probabilityLevel == 1) {
                list = fragment.queryTopByLevel(1, 15);
                List list2 = fragment.queryTopByLevel(2, 10);
                List list3 = fragment.queryTopByLevel(3, 5);
                items.addAll(list);
                items.addAll(list2);
                items.addAll(list3);
            } else if (probabilityLevel != null && probabilityLevel == 2) {
                list = fragment.queryTopByLevel(1, 10);
                List list2 = fragment.queryTopByLevel(2, 15);
                List list3 = fragment.queryTopByLevel(3, 5);
                items.addAll(list);
                items.addAll(list2);
                items.addAll(list3);
            } else if (probabilityLevel != null && probabilityLevel == 3) {
                list = fragment.queryTopByLevel(1, 10);
                List list2 = fragment.queryTopByLevel(2, 5);
                List list3 = fragment.queryTopByLevel(3, 15);
                items.addAll(list);
                items.addAll(list2);
                items.addAll(list3);
            }

            // Views may only be changed on the main thread, so the result is posted there rather
            // than applied here. The updater reaches the fragment through this task.
            new Handler(Looper.getMainLooper()).post(new SchoolListUpdater(SchoolListLoaderTask.this, items));
        }

        final WishFillListFragment fragment;
    }
