/*
 * Removes a school row after its majors were deleted, looking up the row's current position from
 * its holder instead of the position at bind time.
 */
package cn.seltenix.app.wishfill;

import android.util.Log;

import cn.seltenix.app.callback2.SuccessCallback;

class DeleteSchoolCallback implements SuccessCallback {
  final DeleteSchoolTask task;

  DeleteSchoolCallback(DeleteSchoolTask task) {
    this.task = task;
  }

  @Override
  public void onSuccess() {
    int position = task.owner.holder.getAdapterPosition();
    // getAdapterPosition gives -1 for a holder no longer bound, and the list may have shrunk
    // meanwhile; either case leaves the data alone.
    if (position < 0 || position >= task.owner.adapter.data.size()) {
      return;
    }
    Log.d("deleteSchool", "position:" + position);
    task.owner.adapter.data.remove(position);
    task.owner.adapter.notifyItemRemoved(position);
    if (task.owner.adapter.editListener != null) {
      task.owner.adapter.editListener.onValue(null);
    }
  }

  @Override
  public void onFailure() {

  }
}
