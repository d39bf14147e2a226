/*
 * Each tap flips the owner's slot12To14 flag and swaps primaryView's icon to match. Selecting the
 * slot also clears the owner's selectAllTime flag and resets secondaryView's icon, so this slot
 * and the all-time choice are not both left selected. Deselecting leaves selectAllTime unchanged.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

class Slot12To14ToggleListener implements View.OnClickListener {
    final DialBackAuthHelper owner;
    final ImageView primaryView;
    final ImageView secondaryView;
    Slot12To14ToggleListener(DialBackAuthHelper owner, ImageView primaryView, ImageView secondaryView) {
        this.owner = owner;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void onClick(View view) {
        if (owner.slot12To14) {
            owner.slot12To14 = false;
            owner.setUnselectedIcon(primaryView);
        } else {
            owner.slot12To14 = true;
            owner.setSelectedIcon(primaryView);
            if (owner.selectAllTime) {
                owner.selectAllTime = false;
                owner.setUnselectedIcon(secondaryView);
            }
        }
    }
}
