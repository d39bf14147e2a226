/*
 * Builds the message summary list from LocalMsgDao into the activity's msgList, then sends what
 * 4001 so MessageCenterHandler can show it.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.db.LocalMsgDao;

/**
 * 加载消息
 */
class LoadMessagesRunnable implements Runnable {
    final MyMessageCenterActivity activity;

    LoadMessagesRunnable(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.msgList = LocalMsgDao.buildSummaryList();
        // With a null handler the list is still stored, but nothing triggers its display.
        if(activity.handler == null){
            return;
        }
        activity.handler.sendEmptyMessage(4001);
    }
}
