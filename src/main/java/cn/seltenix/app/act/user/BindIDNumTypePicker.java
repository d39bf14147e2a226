/*
 * Applies a newly picked ID type. It parses the type from the item text and shows it, then clears
 * the number and name fields and re-enables name entry. Last it sets input rules on the number
 * field: type 1 allows up to 18 characters and gets the activity's own input setup, while other
 * types allow 15.
 */
package cn.seltenix.app.act.user;

import android.text.InputFilter;

import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.widget.dialog.DialogUtil;

class BindIDNumTypePicker implements DialogUtil.ItemClickListener {
    final BindIDNumActivity activity;
    BindIDNumTypePicker(BindIDNumActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(int idx, String alertItem) {
        activity.idType = ActionSheetItems.parseIdType(alertItem);
        activity.idTypeEdit.setText(alertItem);
        activity.idNumEdit.setText("");
        activity.nameEdit.setEnabled(true);
        activity.nameEdit.setText("");
        if (activity.idType == 1) {
            activity.idNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});  // 限制输入长度
            activity.setupIdNumInput(activity.idNumEdit);
        } else {
            activity.idNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});  // 限制输入长度
            // Other types make the field normally focusable and clear its click listener, so a tap
            // just focuses it for ordinary typing.
            activity.idNumEdit.setFocusable(true);
            activity.idNumEdit.setFocusableInTouchMode(true);
            activity.idNumEdit.setClickable(false);
            activity.idNumEdit.setOnClickListener(null);
        }
    }
}
