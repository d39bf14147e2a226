/*
 * Handles a pick in the question list by storing a question number on the activity and showing the
 * chosen text.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.widget.dialog.DialogUtil;

class BindIDNumQuestionSelector implements DialogUtil.ItemClickListener {
    final BindIDNumActivity activity;
    BindIDNumQuestionSelector(BindIDNumActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(int idx, String alertItem) {
        // idx is zero-based, so the first item stores 1.
        activity.questionIndex = idx + 1;
        activity.questionEdit.setText(alertItem);
    }
}
