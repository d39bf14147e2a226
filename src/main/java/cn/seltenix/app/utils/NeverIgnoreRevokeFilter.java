package cn.seltenix.app.utils;

import com.netease.nim.uikit.api.model.session.MsgRevokeFilter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Every message of the app's chat screens may be revoked: none is left out of the revoke menu.
 */
class NeverIgnoreRevokeFilter implements MsgRevokeFilter {

    @Override
    public boolean shouldIgnore(IMMessage message) {
        return false;
    }
}
