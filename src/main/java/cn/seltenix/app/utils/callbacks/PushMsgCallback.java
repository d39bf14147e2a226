/*
 * Handles the reply fetched by PushMsgFetch. When the reply holds a non-empty message, it records
 * a preference flag and sends a page notification carrying the url, pop value, message and id. It
 * then shows a two-button dialog whose ignore button does nothing and whose view button opens the
 * url. Missing info or an empty message produce nothing.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.PushMsgInfo;
import cn.seltenix.app.model.my.PushMsgResp;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

import java.util.HashMap;
import java.util.Map;

class PushMsgCallback implements ResponseListener {
    final PushMsgFetch fetcher;

    PushMsgCallback(PushMsgFetch fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase respDataBase, int statusCode) {
        if (respDataBase == null) {
            return;
        }
        // Any exception, including a NullPointerException from a reply with no data, is caught and
        // printed here, so it does not reach the caller.
        try {
            @SuppressWarnings("unchecked")
            RespDataBase<PushMsgResp> typedResp = (RespDataBase<PushMsgResp>) respDataBase;
            PushMsgResp resp = typedResp.getDatas();
            PushMsgInfo pushMsgInfo = resp.getObj();
            if (pushMsgInfo == null) {
                return;
            }
            String msg = pushMsgInfo.getMsgContent();
            if (msg == null || msg.length() == 0) {
                return;
            }
            String url = pushMsgInfo.getUrl();
            // Stored before the notification and dialog, so the flag is set even if a later step
            // throws.
            AppPrefs.putPref(DeviceUtils.getCurrentContext(), "push_info_after_login", 1);

            Map<String, Object> notifParams = new HashMap<>();
            notifParams.put("url", url);
            notifParams.put("p", pushMsgInfo.getPop());
            notifParams.put("m", msg);
            String pushId = pushMsgInfo.getId();
            // A null id is sent as "0".
            if (pushId == null) pushId = "0";
            notifParams.put("id", pushId);

            GetuiMsgDispatcher.sendPageNotification(msg, notifParams, null);

            // 显示弹窗
            DialogUtils.showDialog("新消息", msg, "忽略", "查看",
                    new IgnoreClickAction(PushMsgCallback.this),
                    new OpenPushUrlAction(PushMsgCallback.this, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int requestId, String msg, int code) {
    }
}
