/*
 * Hides a given ImageView whenever the view this listener is attached to is clicked.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;
import android.widget.ImageView;

class HideViewClickListener implements View.OnClickListener {

    final WishFillSearchActivity activity;
    final ImageView view;

    HideViewClickListener(WishFillSearchActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Only a visible view is switched to GONE; a view that is already invisible or gone stays
        // as it is, so repeated clicks change nothing.
        if (this.view.getVisibility() == View.VISIBLE) {
            this.view.setVisibility(View.GONE);
        }
    }
}
