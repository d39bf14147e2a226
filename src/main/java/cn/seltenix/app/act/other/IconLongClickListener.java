/*
 * Long-press listener created by the about page view binding: it forwards to the activity's
 * iconOnLongClick and returns true, consuming the long press.
 */
package cn.seltenix.app.act.other;

import android.view.View;

class IconLongClickListener implements View.OnLongClickListener {

    final AboutUsActivity_ViewBinding binding;
    final AboutUsActivity activity;

    IconLongClickListener(AboutUsActivity_ViewBinding binding, AboutUsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.iconOnLongClick();
        return true;
    }
}
