/*
 * Supplies the NIM UI kit with a custom push payload for each message, and no custom push text.
 * The payload holds the session type value and, for team or one-to-one sessions, a sessionID.
 */
package cn.seltenix.app.nim;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class NimPushContentProvider implements CustomPushContentProvider {

    private Map<String, Object> buildPayload(IMMessage msg) {
        // A null message yields a null map rather than an empty one.
        if (msg == null) {
            return null;
        }

        Map<String, Object> payload = new HashMap<>();
        // sessionType
        payload.put("sessionType", msg.getSessionType().getValue());
        // Team chats are keyed by the team id and one-to-one chats by the sender's account; other
        // session types get no sessionID key.
        if (msg.getSessionType() == SessionTypeEnum.Team) {
            payload.put("sessionID", msg.getSessionId());
        } else if (msg.getSessionType() == SessionTypeEnum.P2P) {
            payload.put("sessionID", msg.getFromAccount());
        }
        return payload;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage iMMessage) {
        return buildPayload(iMMessage);
    }

    @Override
    public String getPushContent(IMMessage iMMessage) {
        // Returns null for every message, so getPushPayload is the only customization made here.
        return null;
    }

}
