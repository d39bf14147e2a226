/*
 * Handler that passes each payload string posted by GetuiIntentService with what = 0 to
 * GetuiMsgDispatcher.handleMessageJson on its looper's thread; other what values are ignored.
 */
package cn.seltenix.app.service;

import android.os.Handler;
import android.os.Message;

import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

class PushMessageHandler extends Handler {

    final GetuiIntentService service;

    PushMessageHandler(GetuiIntentService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String data = (String) msg.obj;
                // Any exception from dispatching is caught and printed, so a bad payload does not
                // propagate out of handleMessage.
                try {
                    System.out.println("收到推送消息========：" + data);
                    GetuiMsgDispatcher.handleMessageJson(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
