package cn.seltenix.app.utils;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.api.Unicorn;

/**
 * Front of the Qiyu customer-service SDK: logout and cache clearing follow the app's own, and the
 * pages the user views are sent to the SDK as the visit trail the service staff see.
 */
public class QiyuServiceHelper {

    /** Views shorter than this are not reported. */
    private static final long MIN_VISIT_MILLIS = 1000;

    private static Fragment currentPage;
    private static long currentPageStart;

    public static void logout() {
        currentPage = null;
        Unicorn.logout();
    }

    public static void clearCache() {
        Unicorn.clearCache();
    }

    /** The page became visible: its visit starts now. */
    public static void trackResume(Fragment page, String pageName) {
        currentPage = page;
        currentPageStart = System.currentTimeMillis();
    }

    /**
     * The page was left: a visit of at least a second is added to the trail, titled pageName and
     * keyed by the page class.
     */
    public static void trackPause(Fragment page, String pageName) {
        if (page == null || page != currentPage) return;
        currentPage = null;
        if (pageName == null || pageName.length() == 0) return;
        if (System.currentTimeMillis() - currentPageStart < MIN_VISIT_MILLIS) return;
        Unicorn.trackUserAccess(pageName, page.getClass().getName());
    }
}
