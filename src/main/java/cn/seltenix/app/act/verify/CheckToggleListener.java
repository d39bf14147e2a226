/*
 * Click listener that inverts the held checkbox's checked state each time the view it is
 * registered on is clicked, reading the current state first and then setting its opposite.
 */
package cn.seltenix.app.act.verify;

import android.view.View;
import android.widget.CheckBox;

class CheckToggleListener implements View.OnClickListener {
    final RzIndexActivity activity;
    final CheckBox checkBox;

    CheckToggleListener(RzIndexActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        boolean checked = checkBox.isChecked();
        checkBox.setChecked(!checked);
    }
}
