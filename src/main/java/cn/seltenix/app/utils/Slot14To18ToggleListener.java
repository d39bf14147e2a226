/*
 * Each tap flips the owner's slot14To18 flag and updates primaryView's icon. Turning the slot on
 * also turns off the owner's selectAllTime flag and resets secondaryView's icon, so a specific
 * slot and all-time are not both left on. Turning it off leaves selectAllTime as it was.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

class Slot14To18ToggleListener implements View.OnClickListener {
    final DialBackAuthHelper owner;
    final ImageView primaryView;
    final ImageView secondaryView;
    Slot14To18ToggleListener(DialBackAuthHelper owner, ImageView primaryView, ImageView secondaryView) {
        this.owner = owner;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void onClick(View view) {
        if (owner.slot14To18) {
            owner.slot14To18 = false;
            owner.setUnselectedIcon(primaryView);
        } else {
            owner.slot14To18 = true;
            owner.setSelectedIcon(primaryView);
            if (owner.selectAllTime) {
                owner.selectAllTime = false;
                owner.setUnselectedIcon(secondaryView);
            }
        }
    }
}
