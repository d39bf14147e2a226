/*
 * Handles a pick from the ID-type action sheet. It stores the parsed type on ForgetPwdActivity,
 * shows the chosen label and clears any number already typed.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.widget.dialog.DialogUtil;

/**
 * Callback for document type selection dialog
 */
class ForgetPwdCallback implements DialogUtil.ItemClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String item) {
        // The type is parsed from the label text, so the action-sheet labels must match what
        // ActionSheetItems.parseIdType expects.
        activity.certType = ActionSheetItems.parseIdType(item);
        activity.idTypeEdit.setText(item);
        activity.idNumEdit.setText("");
        // Type 1 turns the number field into a non-editable, clickable field. Any other type
        // restores typing and removes the click handler, so switching back from type 1 undoes it.
        if (activity.certType == 1) {
            activity.makeNonEditableClickable(activity.idNumEdit);
        } else {
            activity.idNumEdit.setFocusable(true);
            activity.idNumEdit.setFocusableInTouchMode(true);
            activity.idNumEdit.setClickable(false);
            activity.idNumEdit.setOnClickListener(null);
        }
    }
}
