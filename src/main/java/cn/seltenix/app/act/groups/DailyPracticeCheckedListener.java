/*
 * Shows or hides the daily-practice location view as the checkbox toggles. Turning it on also
 * starts the location permission flow.
 */
package cn.seltenix.app.act.groups;

import android.view.View;
import android.widget.CompoundButton;

class DailyPracticeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupsDailyPracticeActivity activity;

    DailyPracticeCheckedListener(GroupsDailyPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            activity.locationCheckBox.setChecked(false);
            // INVISIBLE hides the location text but keeps its layout space.
            activity.locationView.setVisibility(View.INVISIBLE);
            return;
        }
        activity.locationCheckBox.setChecked(true);
        activity.locationView.setVisibility(View.VISIBLE);
        // Only reached when checked, so turning the box off never asks for location access.
        GroupsPermissions.withLocationPermission(activity);
    }
}
