/*
 * Walks the activity's message list, marks each unread entry read in the local store, and then
 * refreshes the helper adapter so the list redraws.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.db.LocalMsgDao;
import cn.seltenix.app.model.MsgInfo;

class AssistantMarkReadTask implements Runnable {
    final AssistantActivity activity;

    AssistantMarkReadTask(AssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for(MsgInfo msgInfo : activity.msgList){
            if(msgInfo==null) continue;
            Integer readed = msgInfo.getReaded();
            // A null readed value counts as already read, and the in-memory flag becomes 1 only
            // when markRead succeeds.
            if(readed!=null && readed==0){
                if(LocalMsgDao.markRead(msgInfo.getMsgID(),activity)){
                    msgInfo.setReaded(1);
                }
            }
        }

        activity.helperAdapter.notifyDataSetChanged();
    }
}
