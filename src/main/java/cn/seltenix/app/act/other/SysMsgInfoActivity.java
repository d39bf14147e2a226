/*
 * Loads system messages from MsgDao on a background executor and shows them in a ListView. The
 * background task stores the list in msgList and posts message 2015001 to a Handler. The Handler
 * hides the loading view, shows either the list or the empty tip, and sets a new adapter. Messages
 * load once in onCreate and again on every onNewIntent.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.letter.MsgInfoAdapter;
import cn.seltenix.app.db.MsgDao;
import cn.seltenix.app.model.MsgInfo;

import java.util.List;
import cn.seltenix.app.core.BackgroundExecutor;

/**
 * 消息通知（后续不再使用）
 */
@Deprecated
public class SysMsgInfoActivity extends BaseActivity {

    private ListView listView;
    private View loadingView;
    private TextView tipView;
    private MsgInfoAdapter adapter;

    private List<MsgInfo> msgList;
    /**
     * A Handler built with no Looper argument uses the looper of the thread creating the activity,
     * the main thread, so the view updates below run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2015001:
                    loadingView.setVisibility(View.GONE);
                    // A null list is treated the same as an empty one.
                    if (msgList == null || msgList.size() == 0) {
                        tipView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        tipView.setVisibility(View.GONE);
                    }
                    // 新建MsgInfoAdapter
                    adapter = new MsgInfoAdapter(getBaseContext(), msgList);
                    listView.setAdapter(adapter);
                    break;
            }

        }
    };

    public void loadMessages() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // msgList is written on the worker thread and read by the Handler only after this
                // message is sent.
                msgList = MsgDao.getSysMsgList();
                handler.sendEmptyMessage(2015001);
            }
        });
    }

    @Override
    public String getPageName() {
        return "系统消息";
    }

    /**
     * 创建页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sys_msg_info);
        this.listView = (ListView) findViewById(R.id.listView);
        this.loadingView = findViewById(R.id.loading);
        this.tipView = (TextView) findViewById(R.id.tip);
        // The views must be assigned before loading, because the Handler touches them as soon as
        // the result arrives.
        loadMessages();
    }

    /**
     * 更新页面
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent to the running page reloads the list instead of creating another page.
        loadMessages();
    }

}
