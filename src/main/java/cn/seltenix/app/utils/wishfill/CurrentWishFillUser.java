package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * The wish-filling user's info that the app keeps on the device (the JSON under
 * "wishfill_user_info_v2" that WishFillUtils.loadUserInfo reads).
 */
public class CurrentWishFillUser {

    /** Forgets the kept info, so the next reader asks the server again. */
    public static void clear() {
        AppPrefs.removePref(DeviceUtils.getCurrentContext(), "wishfill_user_info_v2");
    }
}
