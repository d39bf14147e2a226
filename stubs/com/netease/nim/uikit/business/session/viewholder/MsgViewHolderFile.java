// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what the IM SDK stand-in (NIMClient, over ImCloud) holds.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/** A file message: shows the file's name. */
public class MsgViewHolderFile extends MsgViewHolderBase {
    private TextView nameView;

    @Override
    protected int getContentResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflateContentView() {
        nameView = findViewById(android.R.id.text1);
    }

    @Override
    protected void bindContentView() {
        FileAttachment file = (FileAttachment) message.getAttachment();
        nameView.setText(file == null ? "" : file.getDisplayName());
    }
}
