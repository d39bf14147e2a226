/*
 * Shows stored debug and error logs, the last install time and the network exam log in one text
 * view, and copies that text to the clipboard from the title bar's right view. The text is built
 * once in onCreate, so a copy holds what was loaded when the screen opened. Clicks are first
 * offered to the base activity and handled here only when it declines them.
 */
package cn.seltenix.app.act.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.stat.EventUploader;
import cn.seltenix.app.utils.ClipboardUtils;

public class DebugActivity extends BaseActivity {
  private TextView logView = null;
  @Override
  public boolean onClick(View v) {
    // A true from the base class means it already consumed the click, so nothing below runs.
    if (super.onClick(v))
      return true;
    int id = v.getId();
    if (id == R.id.rightView || id == R.id.right_layout) {
      // With no text view there is nothing to copy, but the click is still reported as handled.
      if (logView == null) {
        return true;
      }
      ClipboardUtils.copy(logView.getText().toString());
      DialogUtils.showToast("复制成功");
      return true;
    }
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_debug);
    this.logView = findViewById(R.id.text);
    if (this.logView != null) {
      String log = EventUploader.getDebugLog();
      String errorLog = EventUploader.getErrorLog();
      String debugInfo = "";
      // The log section leads only while a debug or error log is stored.
      if ((log != null && log.length() > 0) || (errorLog != null && errorLog.length() > 0)) {
        debugInfo = "日志信息:\n\n" + log + "\n\n异常信息:\n\n" + errorLog + "\n\n";
      }
      String netExamLog = VideoExamLogDao.buildLogText();
      // The install time is shown only for a non-empty stored value; otherwise only the network
      // exam log is appended.
      String lastInstallTime = AppPrefs.getStringPref(this, "app_last_install_time");
      if (lastInstallTime != null && lastInstallTime.length() > 0) {
        debugInfo += "最近安装时间:" + lastInstallTime + ";\n\n "
            + "网络考试日志：\n" + netExamLog;
      } else {
        debugInfo += "网络考试日志：\n" + netExamLog;
      }
      this.logView.setText(debugInfo);
    }
    // A layout without R.id.rightView keeps no copy label, and the null check stops that from
    // throwing.
    TextView rightView = findViewById(R.id.rightView);
    if (rightView != null)
      rightView.setText("复制");
  }

  @Override
  public String getPageName() {
    return "日志查看";
  }
}
