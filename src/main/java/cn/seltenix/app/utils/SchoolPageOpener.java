/*
 * Picks one of two URLs and opens it with ActivityLauncher.openUrl: a domestic detail URL built
 * from the school id and tag id, or an abroad URL built from the school id alone.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.SchoolV4Info;

public class SchoolPageOpener {

    public static void openSchoolPage(SchoolInfo schoolInfoBean, int tagId) {
        String url = "";
        if (schoolInfoBean.getCountryType() == 1) {
            url = String.format(ReqApi.SchoolApi.SCHOOLDETAIL, schoolInfoBean.getSchoolId(), tagId);
        } else {
            url = String.format(ReqApi.SchoolApi.SCHOOLABROAD, schoolInfoBean.getSchoolId());
        }
        ActivityLauncher.openUrl(url);
    }

    /**
     * 点击院校，跳转相应页面
     */
    public static void openSchoolPageV4(SchoolV4Info schoolInfo, int tagId) {
        openSchoolPageWithTag(schoolInfo, tagId, null);
    }

    /**
     * 点击院校，跳转相应页面
     */
    public static void openSchoolPageWithTag(SchoolV4Info schoolInfo, int tagId ,String shortName) {
        String url = "";
        // Unlike the SchoolInfo version, a null country type counts as domestic. Null or 1 gives
        // the detail URL, and any other value, such as 2, gives the abroad URL.
        if (schoolInfo.getCountryType() != null && schoolInfo.getCountryType() != 1) {
            url = String.format(ReqApi.SchoolApi.SCHOOLABROAD, schoolInfo.getSchoolId());
        } else {
            url = String.format(ReqApi.SchoolApi.SCHOOLDETAIL, schoolInfo.getSchoolId(), tagId);
        }
        if (url == null || url.trim().length() == 0) {
            return;
        }

        ActivityLauncher.openUrl(url);
    }

}
