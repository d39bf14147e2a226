package cn.seltenix.app.utils;

import cn.seltenix.app.model.school.SchoolInfo;

/**
 * School requests of the web pages' data bridge (UserJsBridge, type "school"). The answer text goes
 * straight back to the page.
 */
public class SchoolInfoBridge {

    /**
     * key "bm": the page hands over the school (JSON of its fields: xueXiaoID/schoolID,
     * xueXiaoMC/schoolName, logo, prov...) whose registration continues in the app; the native
     * major-selection screen opens for it. Answers "true" when it opened, "false" when params name
     * no school. Other keys answer "" (nothing applies).
     */
    public static String handleAction(String key, String params) {
        if ("bm".equals(key)) {
            final SchoolInfo school = JsonUtils.fromJson(params, SchoolInfo.class);
            if (school == null || school.getXueXiaoID() == null) {
                return "false";
            }
            DeviceUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SchoolNavigator.openSchool(false, school);
                }
            });
            return "true";
        }
        return "";
    }
}
