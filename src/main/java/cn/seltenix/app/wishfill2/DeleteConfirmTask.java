package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

/**
 * A Runnable given to the delete confirmation dialog. When run, it first stores the row position
 * on the fragment and then starts the delete request for that entry, so the reply handler knows
 * which row to remove.
 */
class DeleteConfirmTask implements Runnable {
    final int position;
    final SchoolExamFragment fragment;
    final WishFillSchoolExamLocalInfo examInfo;

    DeleteConfirmTask(SchoolExamFragment fragment, int position, WishFillSchoolExamLocalInfo examInfo) {
        this.fragment = fragment;
        this.position = position;
        this.examInfo = examInfo;
    }

    @Override
    public void run() {
        fragment.pendingDeletePosition = position;
        fragment.requestDelete(examInfo);
    }
}
