/*
 * Toggles the owner's slot18To23 flag on each click and updates firstIcon to match. Turning the
 * flag on also clears the owner's selectAllTime flag and unselects secondIcon, so this listener
 * never leaves both selected at once.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.ImageView;

class IconToggleClickListener implements View.OnClickListener {

    final DialBackAuthHelper owner;

    final ImageView firstIcon;
    final ImageView secondIcon;

    IconToggleClickListener(DialBackAuthHelper owner, ImageView firstIcon,
                            ImageView secondIcon) {
        this.owner = owner;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    public void onClick(View v) {
        if (owner.slot18To23) {
            owner.slot18To23 = false;
            owner.setUnselectedIcon(firstIcon);
        } else {
            owner.slot18To23 = true;
            owner.setSelectedIcon(firstIcon);
            if (owner.selectAllTime) {
                owner.selectAllTime = false;
                owner.setUnselectedIcon(secondIcon);
            }
        }
    }
}
