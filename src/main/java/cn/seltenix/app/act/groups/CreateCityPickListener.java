/*
 * Shows the picked region in the activity's location field. It uses the first element and appends
 * the second after a space only when they differ: ("P", "C") gives "P C", while ("P", "P") gives
 * "P". A null or empty selection leaves the field unchanged.
 */
package cn.seltenix.app.act.groups;

import com.lljjcoder.citypickerview.widget.CityPicker;

class CreateCityPickListener implements CityPicker.OnCityItemClickListener {
    final GroupsCreateActivity activity;

    CreateCityPickListener(GroupsCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String... citySelected) {
        if (citySelected != null && citySelected.length != 0) {
            String location = citySelected[0];
            if (citySelected.length > 1 && !citySelected[1].equals(citySelected[0])) {
                location = location + " " + citySelected[1];
            }
            activity.locationText.setText(location);
        }
    }

    /**
     * Cancelling leaves the current location text as it is.
     */
    @Override
    public void onCancel() {
    }
}
