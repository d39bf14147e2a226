/*
 * Toggles the post's location field with the option checkbox; turning it on also starts the
 * location permission flow in PostAddPermissions.
 */
package cn.seltenix.app.act.groups;

import android.view.View;
import android.widget.CompoundButton;

class PostAddCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupsPostAddActivity activity;

    PostAddCheckedListener(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            activity.optionCheckBox.setChecked(false);
            // INVISIBLE keeps the field's layout space while hiding it.
            activity.locationEdit.setVisibility(View.INVISIBLE);
            return;
        }
        activity.optionCheckBox.setChecked(true);
        activity.locationEdit.setVisibility(View.VISIBLE);
        // If location is already granted, this calls relocate at once; otherwise it shows a
        // rationale or asks for permission with code 13.
        PostAddPermissions.requestLocationPermission(activity);
    }
}
