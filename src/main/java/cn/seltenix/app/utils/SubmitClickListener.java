/*
 * Reads the selection flags on the owning DialBackAuthHelper, and submits settings with idA and
 * idB only when at least one time slot and one auth type are chosen. Dialing does not depend on
 * that check and runs for any non-empty phone text. An empty phone returns before the reset,
 * leaving the dialog open.
 */
package cn.seltenix.app.utils;

import android.text.TextUtils;
import android.view.View;

// Submits the chosen settings, then dials the number and closes the dialog
class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(DialBackAuthHelper helper, Long firstId, Long secondId, String phone) {
        this.owner = helper;
        this.idA = firstId;
        this.idB = secondId;
        this.text = phone;
    }

    public void onClick(View v) {

        boolean hasTime = owner.selectAllTime || owner.slot8To12 ||
                owner.slot12To14 || owner.slot14To18 || owner.slot18To23;
        boolean hasAuthType = owner.authTypeAll || owner.randomTimeSelected;

        if (hasAuthType && hasTime) {
            owner.submitSettings(idA, idB, null);
        }

        if (TextUtils.isEmpty(text)){
            return;
        }
        DeviceUtils.dialPhone(text);
        owner.resetSettings();
        DialogUtils.closeDialog();
    }

    private final Long idA;
    private final String text;
    final DialBackAuthHelper owner;
    private final Long idB;


}
