package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.message.SysMsgAdapter;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.nim.NimLoginManager;

import java.util.List;

/**
 * 消息中心: one summary row per kind of message stored on this device (LocalMsgDao), read off
 * the UI thread and shown by MessageCenterHandler; the private messages open from here once the
 * IM account is signed in.
 */
public class MyMessageCenterActivity extends BaseActivity {

    List<MsgInfo> msgList;
    Handler handler;
    RecyclerView recyclerView;
    SysMsgAdapter msgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MessageCenterHandler(this);
        setContentView(R.layout.act_my_message_center);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnreadMsgCount();
    }

    /**
     * Reloads the summaries (a push message arrived or one was read).
     */
    public void refreshUnreadMsgCount() {
        BackgroundExecutor.execute(new LoadMessagesRunnable(this));
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        if (view.getId() == R.id.right_layout || view.getId() == R.id.rightView) {
            NimLoginManager.checkLogin(true, new OpenPrivateV2Listener(this));
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "消息中心";
    }
}
