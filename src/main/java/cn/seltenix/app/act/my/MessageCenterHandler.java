/*
 * Updates the message center's recycler view when it receives what 4001, which
 * LoadMessagesRunnable sends after filling msgList. A null or empty list hides the view. Otherwise
 * the view is shown. On the first non-empty load the handler sets up a vertical layout, a divider
 * and a SysMsgAdapter. Later loads only hand the new list to that adapter. Other message codes are
 * ignored.
 */
package cn.seltenix.app.act.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.message.SysMsgAdapter;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 消息中心
 */
class MessageCenterHandler extends Handler {
    final MyMessageCenterActivity activity;

    MessageCenterHandler(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4001) {
            if(activity.msgList == null || activity.msgList.size() == 0){
                activity.recyclerView.setVisibility(View.GONE);
            }
            else {
                activity.recyclerView.setVisibility(View.VISIBLE);

                // Layout manager, divider and adapter are set up once only. Calling
                // addItemDecoration on every load would stack a further divider each time.
                if (activity.msgAdapter != null) {
                    activity.msgAdapter.setData(activity.msgList);
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    //设置布局管理器
                    activity.recyclerView.setLayoutManager(layoutManager);

                    DividerItemDecoration divider = new DividerItemDecoration(activity.getResources(),
                            R.color.default_bg, R.dimen.default_list_item_divider, 1);
                    activity.recyclerView.addItemDecoration(divider);
                    activity.msgAdapter = new SysMsgAdapter(activity, activity.msgList);
                    //设置Adapter
                    activity.recyclerView.setAdapter(activity.msgAdapter);
                }
            }
        }
    }
}
