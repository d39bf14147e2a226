/*
 * Prints each stored video exam log entry to standard output as "message;createtime" followed by a
 * blank line.
 */
package cn.seltenix.app.act.debug;

import android.view.View;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.model.video.VideoExamLogInfo;

import java.util.List;

class LogDumpClickListener implements View.OnClickListener {
  final TestActivity activity;

  LogDumpClickListener(TestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    List<VideoExamLogInfo> logs = VideoExamLogDao.queryLogs();
    for (VideoExamLogInfo log : logs) {
      // Null entries in the query result are skipped instead of being dereferenced.
      if (log == null) continue;
      System.out.println(log.getMsg() + ";" + log.getCreatetime() + "\n");
    }
  }
}
