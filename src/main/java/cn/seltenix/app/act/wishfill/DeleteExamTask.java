/*
 * Runnable that deletes one exam record and remembers which list row it occupied.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

class DeleteExamTask implements Runnable {
    final WishFillScoreManagementActivity activity;
    final int position;
    final WishFillSchoolExamLocalInfo item;
    DeleteExamTask(WishFillScoreManagementActivity scoreManagementActivity, int i, WishFillSchoolExamLocalInfo wishFillSchoolExamLocalInfo) {
        this.activity = scoreManagementActivity;
        this.position = i;
        this.item = wishFillSchoolExamLocalInfo;
    }
    @Override
    public void run() {
        // The row index is set before the delete starts, so it is already in place when
        // deleteExamScores or anything it triggers reads it.
        this.activity.deletePosition = this.position;
        this.activity.deleteExamScores(this.item);
    }
}
