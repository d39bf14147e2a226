package cn.seltenix.app.act.groups;

/**
 * Reloads using the group of the current post and does nothing before postInfo is set.
 */
class PostRefreshRunnable implements Runnable {
  final GroupsPostDetailActivity activity;

  PostRefreshRunnable(GroupsPostDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (this.activity.postInfo != null) {
      this.activity.loadData(activity.postInfo.getGroupID());
    }
  }
}
