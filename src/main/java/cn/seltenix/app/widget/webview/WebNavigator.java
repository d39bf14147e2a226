/*
 * Maps a name sent by a page to a fixed set of calls on the application object and reports whether
 * it knew the name. Each known name caches page classes under the given uuid with addPageCache,
 * registers classes with registerClass, or does both. The result is the string true for a known
 * name and false for any other, and null when no application instance is available.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.CollegesIndexAllListFragment;
import cn.seltenix.app.fragment.index.CollegesIndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.shop.act.ArtSchoolRoomIndexActivity;
import cn.seltenix.app.studyabroad.HotCollegeFragment;
import cn.seltenix.app.studyabroad.SubscribeCollegeFragment;
import cn.seltenix.app.fragment.user.QuestionListFragment;
import cn.seltenix.app.utils.ActivityLauncher;

public class WebNavigator {

    public static String navigate(String name, String uuid) {
        BaoMingApp context = ActivityLauncher.getApp();
        // With no application there is nothing to act on, so null is returned, which the caller
        // can tell apart from the false given for an unknown name.
        if (context == null) {
            return null;
        }
        if ("SchoolSubscribe".equals(name)) {
            context.addPageCache(CollegesIndexAllListFragment.class, uuid);
            context.registerClass(CollegesIndexFragment.class);
            context.registerClass(SubscribedCollegesFragment.class);
            context.registerClass(SubscribeCollegeFragment.class);
            context.registerClass(HotCollegeFragment.class);
            context.registerClass(SubscribeCollegeFragment.class);
            return "true";
        } else if ("mypay".equals(name)) {
            // For mypay the cache entry is added only while push is disabled, yet the name still
            // counts as handled and true is returned either way.
            if (!FeatureFlags.isPushEnabled()) {
                context.addPageCache(MyPayActivity.class, uuid);
            }
            return "true";
        } else if ("stdstuts".equals(name)) {
            context.addPageCache(BKIndexFragment.class, uuid);
            context.addPageCache(BMIndexActivity.class, uuid);
            return "true";
        } else if ("ArtSchoolRoomIndex".equals(name)) {
            context.registerClass(ArtSchoolRoomIndexActivity.class);
            return "true";
        } else if ("userStatisticsNum".equals(name)) {
            // This branch caches MyIndexFragment under the fixed key num, not under the supplied
            // uuid, which it does not use.
            context.addPageCache(MyIndexFragment.class, "num");
            context.registerClass(QuestionListFragment.class);
            return "true";
        } else if ("wishFillMain".equals(name)) {
            context.registerClass(WishFillMainActivity.class);
            return "true";
        }
        return "false";
    }
}
