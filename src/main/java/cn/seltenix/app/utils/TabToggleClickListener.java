/*
 * Toggles the all-time option of a DialBackAuthHelper. Turning it on also clears whichever of the
 * four hour-slot flags are set and resets their icons, so no slot stays selected alongside it.
 * Turning it off only resets its own icon.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * Tab toggle的点击监听
 *
 */
class TabToggleClickListener implements View.OnClickListener {

    final DialBackAuthHelper toggleGroup;
    /**
     * iconOne shows the all-time state. iconTwo to iconFive pair with slot8To12, slot12To14,
     * slot14To18 and slot18To23, in that order.
     */
    final ImageView iconOne;
    final ImageView iconTwo;
    final ImageView iconThree;
    final ImageView iconFour;
    final ImageView iconFive;

    TabToggleClickListener(DialBackAuthHelper toggleGroup, ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour, ImageView iconFive) {
        this.toggleGroup = toggleGroup;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
    }

    @Override
    public void onClick(View v) {
        if (toggleGroup.selectAllTime) {
            toggleGroup.selectAllTime = false;
            toggleGroup.setUnselectedIcon(iconOne);
        } else {
            toggleGroup.selectAllTime = true;
            toggleGroup.setSelectedIcon(iconOne);
            // Only slots that are currently on are reset, so icons of slots already off are left
            // untouched.
            if (toggleGroup.slot8To12) {
                toggleGroup.slot8To12 = false;
                toggleGroup.setUnselectedIcon(iconTwo);
            }
            if (toggleGroup.slot12To14) {
                toggleGroup.slot12To14 = false;
                toggleGroup.setUnselectedIcon(iconThree);
            }
            if (toggleGroup.slot14To18) {
                toggleGroup.slot14To18 = false;
                toggleGroup.setUnselectedIcon(iconFour);
            }
            if (toggleGroup.slot18To23) {
                toggleGroup.slot18To23 = false;
                toggleGroup.setUnselectedIcon(iconFive);
            }
        }
    }
}
