// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what this device knows, as no IM server is rebuilt here.
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Draws one message of a chat: subclasses name their layout and fill it. */
public abstract class MsgViewHolderBase {
    protected IMMessage message;
    protected View view;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }
}
