package cn.seltenix.app.utils;

import android.content.Intent;

import cn.seltenix.app.act.wish.WishGuideBuyActivity;
import cn.seltenix.app.model.school.SchoolV4Info;

/**
 * Starts the college guide's pages that its callers gate or name: a page that needs the guide bought
 * goes through the guide's purchase page, and a school opens its micro-homepage.
 */
public class CallUtils {

    /**
     * Opens the guide's purchase page (WishGuideBuyActivity) for a page that needs the guide bought;
     * target, the page to open once bought, travels with it as "target".
     */
    public static void startActivity(Intent target) {
        Intent intent = new Intent(AppUtils.getContext(), WishGuideBuyActivity.class);
        intent.putExtra("target", target);
        ActivityLauncher.startActivity(intent);
    }

    public static void checkAndStart(Intent target) {
        startActivity(target);
    }

    /** Opens a (domestic) school's micro-homepage. */
    public static void openSchool(Long schoolId, String schoolName) {
        if (schoolId == null) {
            return;
        }
        SchoolV4Info school = new SchoolV4Info();
        school.setCountryType(1);
        school.setSchoolId(schoolId);
        school.setSchoolName(schoolName);
        SchoolPageOpener.openSchoolPageV4(school, 1);
    }

    public static void openSchoolDetail(Long schoolId, String schoolName) {
        openSchool(schoolId, schoolName);
    }
}
