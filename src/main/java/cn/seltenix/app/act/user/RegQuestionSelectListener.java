/*
 * When a security question is picked from the list, it is shown in RegIDNumActivity's question
 * view.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.widget.dialog.DialogUtil;

class RegQuestionSelectListener implements DialogUtil.ItemClickListener {
    final RegIDNumActivity activity;

    RegQuestionSelectListener(RegIDNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String question) {
        // 切换问题时，清空答案
        activity.questionView.setText(question);
        activity.answerEdit.setText("");
    }
}
