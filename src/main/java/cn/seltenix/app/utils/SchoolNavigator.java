package cn.seltenix.app.utils;

import android.content.Intent;

import cn.seltenix.app.act.bm.SchoolProfAddActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.bm.SiteSimpleInfo;
import cn.seltenix.app.model.school.SchoolInfo;

/**
 * Opens a school's registration: the registration web page when the system flag asks for web
 * pages, else the native major-selection screen.
 */
public class SchoolNavigator {

    public static void openSchool(boolean bkWebPage, SchoolInfo school) {
        openSiteSchool(bkWebPage, school, null);
    }

    /**
     * As openSchool; the native screen also gets the exam site the school was picked from (site may
     * be null). The web page takes only the school.
     */
    public static void openSiteSchool(boolean bkWebPage, SchoolInfo school, SiteSimpleInfo site) {
        if (school == null) {
            return;
        }
        if (bkWebPage) {
            ActivityLauncher.openUrl(String.format(ReqApi.WebApi.JUDGEBMLIST, school.getXueXiaoMC(), school.getXueXiaoID()));
        } else {
            Intent intent = new Intent(AppUtils.getContext(), SchoolProfAddActivity.class);
            intent.putExtra("school", school);
            if (site != null) {
                intent.putExtra("site", site);
            }
            ActivityLauncher.startActivity(intent);
        }
    }
}
