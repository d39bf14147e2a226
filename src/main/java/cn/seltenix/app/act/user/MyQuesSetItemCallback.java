/*
 * When an item is picked from the question list, its text is copied into the activity's question
 * input and the index is ignored.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.widget.dialog.DialogUtil;

class MyQuesSetItemCallback implements DialogUtil.ItemClickListener {
    final MyQuesSetActivity activity;
    MyQuesSetItemCallback(MyQuesSetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(int idx, String alertItem) {
        activity.questionInput.setText(alertItem);
    }
}
