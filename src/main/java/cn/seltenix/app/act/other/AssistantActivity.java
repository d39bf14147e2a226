/*
 * Shows one category of assistant messages, chosen by the "type" intent extra. initData
 * acknowledges the message that opened the screen, finishes when the type is missing or blank,
 * titles the page for known types and starts loadMessages. loadMessages runs AssistantLoadTask on
 * BackgroundExecutor. For "type_activity" the title bar's right view becomes a mark-all-read
 * action, guarded by a confirmation dialog that runs AssistantMarkReadTask.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.db.LocalMsgDao;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.widget.list.XXListView;

import java.util.List;

public class AssistantActivity extends BaseActivity {
  String type;

  XXListView listView;

  View loadingView;

  View tipView;

  cn.seltenix.app.adapter2.SysMsgAdapter msgAdapter;

  cn.seltenix.app.adapter3.SysMsgAdapter helperAdapter;

  Handler handler = new AssistantHandler(this);

  /**
   * Loaded messages; read by the mark-all-read check and by markHelperMessagesRead, and may be
   * null before loading.
   */
  List<MsgInfo> msgList;

  @Override
  public String getPageName() {
    return "消息助手";
  }

  /**
   * Acknowledges only messages whose code is "yks_helper"; a null or empty list does nothing.
   */
  final void markHelperMessagesRead() {
    if (this.msgList != null && this.msgList.size() != 0)
      for (MsgInfo msgInfo : this.msgList) {
        String code = msgInfo.getCode();
        if ("yks_helper".equals(code))
          GetuiMsgDispatcher.reportMsgAck(msgInfo.getMsgID(), code);
      }
  }

  @Override
  public void initData() {
    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    this.type = intent.getStringExtra("type");
    intent.getBooleanExtra("insert", false);
    MsgInfo msgInfo = (MsgInfo)intent.getSerializableExtra("msgInfo");
    // The opening message is handled before the type check, so it is acknowledged even when the
    // screen then finishes.
    if (msgInfo != null)
      GetuiMsgDispatcher.handleCategorizedMsg(msgInfo.getMsgID(), msgInfo.getCode(), true, "sysMsg");
    if (this.type == null || this.type.trim().length() == 0) {
      finish();
      return;
    }
    if (this.type.equals("groups")) {
      setTopTitle("圈子助手");
    } else if (this.type.equals("fans")) {
      setTopTitle("粉丝助手");
    } else if (this.type.equals("info")) {
      setTopTitle("资讯动态");
    } else if (this.type.equals("yks")) {
      setTopTitle("艺考通知");
    } else if (this.type.equals("recommend_post")) {
      setTopTitle("推荐帖子");
    } else if (this.type.equals("type_live")) {
      setTopTitle("直播预约");
    } else if (this.type.equals("type_activity")) {
      setTopTitle("活动通知");
      // Only activity notices expose the right-hand text, because the click action below is
      // limited to that type.
      TextView rightTV = (TextView)findViewById(R.id.rightView);
      rightTV.setText("全部标记已读");
    }
    loadMessages();
  }

  @Override
  public void initViews() {
    this.loadingView = findViewById(R.id.loading);
    this.tipView = findViewById(R.id.tip);
    this.listView = (XXListView)findViewById(R.id.listView);
  }

  @Override
  public boolean onClick(View v) {
    if (super.onClick(v))
      return true;
    int id = v.getId();
    // The click is consumed for both ids even when the type is not "type_activity" or nothing is
    // loaded yet.
    if (id == R.id.right_layout || id == R.id.rightView) {
      if ("type_activity".equals(this.type) &&
              this.msgList != null) {
            Integer ret = LocalMsgDao.allRead(this.msgList);
            // A result of 1 is taken as everything already read, so a toast replaces the dialog;
            // null or any other value goes on to the confirmation.
            if (ret != null && ret.intValue() == 1) {
                DialogUtils.showToast("暂无未读消息");
              return true;
            }
        String title = "提示";
        String msg = "确定将所有活动通知全部标记已读吗？";
        String cancel = "取消";
        String confirm = "确定";
        DialogUtils.showDialog(title, msg, cancel, confirm, null, new AssistantMarkReadTask(this));
      }
      return true;
    }
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_assistant);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void loadMessages() {
    BackgroundExecutor.execute(new AssistantLoadTask(this));
  }
}
