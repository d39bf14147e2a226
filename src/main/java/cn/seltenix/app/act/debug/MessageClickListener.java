/*
 * Saves a test message ending in the activity's click count, then advances that shared count, so
 * messages end 0, 1, 2 and so on.
 */
package cn.seltenix.app.act.debug;

import android.view.View;

import cn.seltenix.app.db.VideoExamLogDao;

class MessageClickListener implements View.OnClickListener {
  final TestActivity activity;

  MessageClickListener(TestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    VideoExamLogDao.saveMsg("这是一条消息" + activity.clickCount);
    activity.clickCount ++;
  }
}
