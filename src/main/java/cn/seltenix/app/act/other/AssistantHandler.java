/*
 * Handles the message sent once the assistant activity's message list is loaded: it hides the
 * loading view, shows either the empty tip or the list, and installs a new adapter chosen by the
 * message code. Every branch except 9003 uses the adapter3 SysMsgAdapter tagged with the
 * activity's type, while 9003 uses the adapter2 SysMsgAdapter, which gets no type. Each branch
 * disables auto-load, pull-refresh and pull-load, so the whole list appears at once with no
 * paging. State is read straight from the activity's fields, so msgList must be set before the
 * message is sent.
 */
package cn.seltenix.app.act.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.seltenix.app.adapter3.SysMsgAdapter;

class AssistantHandler extends Handler {
    final AssistantActivity activity;

    AssistantHandler(AssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs before the code is checked, so even an unrecognized code clears the loading
        // view.
        activity.loadingView.setVisibility(View.GONE);
        // A null list and an empty list are treated alike: the tip shows and the list hides.
        if(activity.msgList==null || activity.msgList.size()==0){
            activity.tipView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }else{
            activity.listView.setVisibility(View.VISIBLE);
            activity.tipView.setVisibility(View.GONE);
        }

        // A code with no branch here leaves whatever adapter the list already had.
        if(msg.what==9001){
            activity.helperAdapter = new SysMsgAdapter(activity,activity.msgList);
            activity.helperAdapter.setType(activity.type);
            activity.listView.setAdapter(activity.helperAdapter);

            activity.listView.setAutoLoadEnable(false);
            activity.listView.setPullRefreshEnable(false);
            activity.listView.setPullLoadEnable(false);
        }else if(msg.what==9002){
            activity.helperAdapter = new SysMsgAdapter(activity,activity.msgList);
            activity.helperAdapter.setType(activity.type);
            activity.listView.setAdapter(activity.helperAdapter);

            activity.listView.setAutoLoadEnable(false);
            activity.listView.setPullRefreshEnable(false);
            activity.listView.setPullLoadEnable(false);
        }else if(msg.what==9003){
            // Code 9003 builds the other adapter class, which has no setType call, and also
            // removes the list dividers.
            activity.msgAdapter = new cn.seltenix.app.adapter2.SysMsgAdapter(activity,activity.msgList);
            activity.listView.setAdapter(activity.msgAdapter);

            activity.listView.setAutoLoadEnable(false);
            activity.listView.setDividerHeight(0);
            activity.listView.setPullRefreshEnable(false);
            activity.listView.setPullLoadEnable(false);
        }else if(msg.what==9004){
            activity.helperAdapter = new SysMsgAdapter(activity,activity.msgList);
            activity.helperAdapter.setType(activity.type);
            activity.listView.setAdapter(activity.helperAdapter);

            // Code 9004 also removes the dividers and, only after the adapter is set, asks the
            // activity to mark the helper messages read.
            activity.listView.setDividerHeight(0);
            activity.listView.setAutoLoadEnable(false);
            activity.listView.setPullRefreshEnable(false);
            activity.listView.setPullLoadEnable(false);
            // 把消息置为已读
            activity.markHelperMessagesRead();
        }else if(msg.what==9007){
            activity.helperAdapter = new SysMsgAdapter(activity,activity.msgList);
            activity.helperAdapter.setType(activity.type);
            activity.listView.setAdapter(activity.helperAdapter);

            activity.listView.setAutoLoadEnable(false);
            activity.listView.setPullRefreshEnable(false);
            activity.listView.setPullLoadEnable(false);
        }else if(msg.what==9008){
            activity.helperAdapter = new SysMsgAdapter(activity,activity.msgList);
            activity.helperAdapter.setType(activity.type);
            activity.listView.setAdapter(activity.helperAdapter);

            activity.listView.setAutoLoadEnable(false);
            activity.listView.setPullRefreshEnable(false);
            activity.listView.setPullLoadEnable(false);
        }else if(msg.what==9009){
            activity.helperAdapter = new SysMsgAdapter(activity,activity.msgList);
            activity.helperAdapter.setType(activity.type);
            activity.listView.setAdapter(activity.helperAdapter);

            activity.listView.setAutoLoadEnable(false);
            activity.listView.setPullRefreshEnable(false);
            activity.listView.setPullLoadEnable(false);
        }
    }
}
