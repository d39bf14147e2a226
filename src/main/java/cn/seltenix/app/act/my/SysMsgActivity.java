/*
 * Shows the system messages stored locally on the device. loadMessages reads them from LocalMsgDao
 * on a BackgroundExecutor thread, stores them in msgList and posts message 4001 to a Handler. That
 * Handler updates the views on the thread it was created on. The handler hides the loading view,
 * shows either the list or the tip, and turns off pull-to-refresh and load-more because the whole
 * list arrives at once. Every resume refreshes message badges through MessageBadgeUtils.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.SysMsgAdapter;
import cn.seltenix.app.db.LocalMsgDao;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.MessageBadgeUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.util.List;
import cn.seltenix.app.core.BackgroundExecutor;

/**
 * 系统消息页面
 */
@Deprecated
public class SysMsgActivity extends BaseActivity {

    // 内容列表
    private XXListView listView;
    // 内容适配器
    private SysMsgAdapter adapter;
    // 内容数据
    private List<MsgInfo> msgList;
    // 信息提示
    private TextView tipView;
    // 加载等待动画
    private View loadingView;
    // 右侧布局
    private View rightLayout;
    // 右侧图标
    private ImageView rightView;

    /**
     * A non-static inner class, so it can read this activity's view fields and msgList directly.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 消息加载完成
                case 4001:
                    loadingView.setVisibility(View.GONE);
                    // A null or empty list shows the tip and hides the list. Either way a fresh
                    // adapter is attached below.
                    if (msgList == null || msgList.size() == 0) {
                        tipView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        tipView.setVisibility(View.GONE);
                    }
                    adapter = new SysMsgAdapter(SysMsgActivity.this, msgList);
                    listView.setAdapter(adapter);
                    // Ends any running refresh indicator and turns off both pull gestures, since
                    // the full list has already been loaded.
                    listView.setRefreshing(false);
                    listView.setPullRefreshEnable(false);
                    listView.setPullLoadEnable(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread and may touch views.
     */
    private Handler handler = new MessageHandler();

    /**
     * 获取消息
     */
    public void loadMessages() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The database read happens off the main thread. The handler message is what
                // carries control back to the main thread to update the UI.
                msgList = LocalMsgDao.getMsgList();
                handler.sendEmptyMessage(4001);
            }
        });
    }

    @Override
    public String getPageName() {
        return "系统通知";
    }

    @Override
    public void initData() {
        loadMessages();
    }

    @Override
    public void initViews() {
        // 内容
        listView = (XXListView) findViewById(R.id.listView);
        // 无数据提示
        tipView = (TextView) findViewById(R.id.tip);

        // 加载等待动画
        loadingView = findViewById(R.id.loading);

        // 右侧按钮
        rightLayout = findViewById(R.id.right_layout);
        rightView = (ImageView) findViewById(R.id.rightView);
        // The delete icon is assigned, but its layout is then set INVISIBLE, which hides it while
        // keeping its space in the bar.
        rightView.setImageResource(R.mipmap.ic_del_white);

        // 隐藏删除按钮
        rightLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onClick(View v) {
        // Only base-class clicks are handled. Every other id falls to the default case and returns
        // false.
        if (super.onClick(v)) return true;
        boolean doSomething = true;
        switch (v.getId()) {
            default:
                doSomething = false;
        }
        return doSomething;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_sys_msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badge counts are refreshed on every resume, not just the first show.
        MessageBadgeUtils.refresh();
    }

}
