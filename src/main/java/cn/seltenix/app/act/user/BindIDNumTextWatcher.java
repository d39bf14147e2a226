/*
 * Watches the ID number field. Deleting text while verified details are shown resets the name
 * input, and for ID type 1 each change that leaves a valid ID card number starts the old-user
 * lookup.
 */
package cn.seltenix.app.act.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import cn.seltenix.app.utils.IdCardUtils;


class BindIDNumTextWatcher implements TextWatcher {
    final BindIDNumActivity activity;
    BindIDNumTextWatcher(BindIDNumActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // count > after means characters are being removed; deleting one digit gives count 1 and
        // after 0, so any deletion while the verify layout is visible resets the name input.
        if (count > after && activity.verifyInfoLayout.getVisibility() == View.VISIBLE) {
            activity.resetNameInput();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) return;
        if (activity.idType != 1) return;
        String idCard = s.toString().trim();
        if (IdCardUtils.isValid(idCard)) {
            activity.queryOldUser();
        }
    }
}
