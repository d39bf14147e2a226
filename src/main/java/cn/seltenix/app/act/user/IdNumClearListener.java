package cn.seltenix.app.act.user;

import cn.seltenix.app.widget.dialog.DialogUtil;

class IdNumClearListener implements DialogUtil.ItemClickListener {
    final RegIDNumActivity activity;

    IdNumClearListener(RegIDNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String defaultAvatarDescription) {
        // 切换问题时，清空答案
        activity.questionView.setText(defaultAvatarDescription);
        activity.answerEdit.setText("");
    }
}
