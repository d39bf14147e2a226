package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.act.wish.WishGuideBuyActivity;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.model.wishfill.WishFillProvinceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the college guide's pages that its callers gate or name: a page that needs the guide bought
 * goes through the guide's purchase page, a school opens its micro-homepage, and the provinces are
 * picked in the app's list picker.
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

    /**
     * Opens the list picker (ListSelectActivity, list type 2012) over the current screen with the
     * provinces, the chosen one marked; its answer (type 2012, defaultSelID, defaultSelName) comes
     * back to that screen's onActivityResult under requestCode.
     */
    public static void selectProvince(List<WishFillProvinceInfo> provinces, String selectedId, String selectedName,
                                      int requestCode) {
        Activity activity = DeviceUtils.getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<ListItem> items = new ArrayList<>();
        if (provinces != null) {
            for (WishFillProvinceInfo province : provinces) {
                items.add(new ListItem(province.getProvinceID(), province.getProvinceName()));
            }
        }
        Intent intent = new Intent(activity, ListSelectActivity.class);
        intent.putExtra("type", 2012);
        intent.putExtra("list", items);
        intent.putExtra("defaultSelID", selectedId);
        intent.putExtra("defaultSelName", selectedName);
        intent.putExtra("title", "高考地区");
        activity.startActivityForResult(intent, requestCode);
    }
}
