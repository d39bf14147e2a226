/*
 * Fills the daily-practice location view from a location fix. Fixes whose latitude is not greater
 * than zero are ignored. An address that starts with those two characters loses them through
 * substring(2).
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.callback2.LocationCallback;

class DailyPracticeLocationListener implements LocationCallback {
    final GroupsDailyPracticeActivity activity;

    DailyPracticeLocationListener(GroupsDailyPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(double latitude, double longitude, String province, String city, String address, int locType) {
        if (latitude > 0.0d) {
            // Drop the leading country name from the address
            String shortAddress = (address == null || !address.startsWith("中国")) ? address : address.substring(2);
            // The view can be null, so the text is set only when it exists.
            if (activity.locationView == null) {
                return;
            }
            activity.locationView.setText(shortAddress);
        }
    }
}
