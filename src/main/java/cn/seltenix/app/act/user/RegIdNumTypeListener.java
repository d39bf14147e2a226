/*
 * Handles a pick from the ID-type list on RegIDNumActivity. It stores the parsed type and shows
 * the chosen label, then clears the number field and sets its length limit and input mode for the
 * new type.
 */
package cn.seltenix.app.act.user;

import android.text.InputFilter;

import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.widget.dialog.DialogUtil;

class RegIdNumTypeListener implements DialogUtil.ItemClickListener {
    final RegIDNumActivity activity;

    RegIdNumTypeListener(RegIDNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String item) {
        activity.idType = ActionSheetItems.parseIdType(item);
        activity.idTypeView.setText(item);
        // Cleared before the new filter is set, so a number typed for the previous type does not
        // stay behind under the new limit.
        activity.idNumEdit.setText("");
        // Type 1 allows 18 characters and goes through setupPickerField; every other type allows
        // 15 and becomes a focusable, typed field with no click listener.
        if (activity.idType == 1) {
            activity.idNumEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(18) // 只允许输入18个字符
            });
            activity.setupPickerField(activity.idNumEdit);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(15)}; // 只允许输入15个字符
            activity.idNumEdit.setFilters(filters);

            activity.idNumEdit.setFocusable(true);
            activity.idNumEdit.setFocusableInTouchMode(true);
            activity.idNumEdit.setClickable(false);
            activity.idNumEdit.setOnClickListener(null);
        }
    }
}
