package cn.seltenix.app.utils;

import com.netease.nim.uikit.api.model.session.MsgForwardFilter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Message forwarding is not offered in the app's chat screens: every message is left out of the
 * forward menu.
 */
class AlwaysIgnoreForwardFilter implements MsgForwardFilter {

    @Override
    public boolean shouldIgnore(IMMessage message) {
        return true;
    }
}
