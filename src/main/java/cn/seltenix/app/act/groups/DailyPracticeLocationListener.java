package cn.seltenix.app.act.groups;

import cn.seltenix.app.callback2.LocationCallback;

class DailyPracticeLocationListener implements LocationCallback {
    final GroupsDailyPracticeActivity activity;

    DailyPracticeLocationListener(GroupsDailyPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(double d, double d2, String str, String str2, String str3, int i) {
        // Uses the same filter and country-prefix strip as the post screen.
        if (d > 0.0d) {
            // Drop the leading country name from the address
            String replace = (str3 == null || !str3.startsWith("中国")) ? str3 : str3.substring(2);
            if (activity.locationView == null) {
                return;
            }
            // Unlike the post screen, the address is shown without AddressUtils.simplifyAddress.
            activity.locationView.setText(replace);
        }
    }
}
