package cn.seltenix.app.act.groups;

import cn.seltenix.app.callback2.LocationCallback;
import cn.seltenix.app.utils.AddressUtils;

/**
 * Writes the located address into the post's location field.
 */
class PostAddLocationListener implements LocationCallback {
    final GroupsPostAddActivity activity;

    PostAddLocationListener(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(double d, double d2, String str, String str2, String str3, int i) {
        // A result whose first argument is zero or negative leaves the field unchanged.
        if (d > 0.0d) {
            // Drop the leading country name from the address
            String replace = (str3 == null || !str3.startsWith("中国")) ? str3 : str3.substring(2);
            // The field may not exist yet; in that case the result is dropped.
            if (activity.locationEdit == null) {
                return;
            }
            activity.locationEdit.setText(AddressUtils.simplifyAddress(replace));
        }
    }
}
