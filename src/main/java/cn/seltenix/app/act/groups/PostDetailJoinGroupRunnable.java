package cn.seltenix.app.act.groups;

/**
 * Joins the group of the current post ("立即加入") and does nothing before postInfo is set.
 */
class PostDetailJoinGroupRunnable implements Runnable {
  final GroupsPostDetailActivity activity;

  PostDetailJoinGroupRunnable(GroupsPostDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (this.activity.postInfo != null) {
      this.activity.joinGroup(activity.postInfo.getGroupID());
    }
  }
}
