/*
 * Writes a located address into the post's location field. Fixes with latitude not above zero are
 * ignored. An address that starts with those two characters loses them, and the rest passes
 * through AddressUtils.simplifyAddress.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.callback2.LocationCallback;
import cn.seltenix.app.utils.AddressUtils;

class PostAddLocationListener implements LocationCallback {
    final GroupsPostAddActivity activity;

    PostAddLocationListener(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(double latitude, double longitude, String province, String city, String address, int locType) {
        if (latitude > 0.0d) {
            // Drop the leading country name from the address
            String shortAddress = (address == null || !address.startsWith("中国")) ? address : address.substring(2);
            // The field can be null, so the text is written only when it exists.
            if (activity.locationEdit == null) {
                return;
            }
            activity.locationEdit.setText(AddressUtils.simplifyAddress(shortAddress));
        }
    }
}
