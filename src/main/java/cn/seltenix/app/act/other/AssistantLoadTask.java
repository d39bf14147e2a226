/*
 * Loads the assistant activity's message list from the local message store, picking the query by
 * the activity's type string, and reports back through the activity's handler. Each recognized
 * type stores its result in activity.msgList and then sends its own code, 9001 to 9009 with 9005
 * and 9006 unused. An unrecognized type sends nothing, so the loading view stays visible.
 */
package cn.seltenix.app.act.other;

import android.os.Message;

import cn.seltenix.app.db.LocalMsgDao;

class AssistantLoadTask implements Runnable {
    final AssistantActivity activity;

    AssistantLoadTask(AssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // equals is called on type itself, so type must not be null.
        if(activity.type.equals("groups")){
            // msgList is assigned before sendMessage so that the handler reads the new list when
            // it runs.
            activity.msgList = LocalMsgDao.queryGroupStatusMsgs();
            Message message = new Message();
            message.what=9001;
            activity.handler.sendMessage(message);
        }else if(activity.type.equals("fans")){
            activity.msgList = LocalMsgDao.queryFansMsgs();
            Message message = new Message();
            message.what=9002;
            activity.handler.sendMessage(message);
        }else if(activity.type.equals("info")){
            activity.msgList = LocalMsgDao.queryInfoMsgs();
            Message message = new Message();
            message.what=9003;
            activity.handler.sendMessage(message);
        }else if(activity.type.equals("yks")){
            activity.msgList = LocalMsgDao.queryArtExamMsgs();
            Message message = new Message();
            message.what=9004;
            activity.handler.sendMessage(message);
        }else if(activity.type.equals("recommend_post")){
            activity.msgList = LocalMsgDao.queryPostMsgs();
            Message message = new Message();
            message.what=9007;
            activity.handler.sendMessage(message);
        }else if(activity.type.equals("type_live")){
            activity.msgList = LocalMsgDao.queryLiveMsgs();
            Message message = new Message();
            message.what=9008;
            activity.handler.sendMessage(message);
        }else if(activity.type.equals("type_activity")){
            activity.msgList = LocalMsgDao.queryWebMsgs();
            Message message = new Message();
            message.what=9009;
            activity.handler.sendMessage(message);
        }
    }
}
