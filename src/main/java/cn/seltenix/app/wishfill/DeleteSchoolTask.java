/*
 * Asks WishFillHelper to delete the school's list of majors under the adapter's group number, then
 * lets DeleteSchoolCallback drop the row on success.
 */
package cn.seltenix.app.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

class DeleteSchoolTask implements Runnable {
  final DeleteSchoolClickListener owner;

  DeleteSchoolTask(DeleteSchoolClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    WishFillHelper.deleteWishProfs(owner.schoolInfo.getProfList(), owner.adapter.groupNum, new DeleteSchoolCallback(this));
  }
}
