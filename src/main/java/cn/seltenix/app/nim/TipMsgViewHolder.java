package cn.seltenix.app.nim;

import android.view.Gravity;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

/**
 * Draws a tip message of a chat (for example a revoked-message notice): its text, centred.
 */
public class TipMsgViewHolder extends MsgViewHolderBase {
    private TextView tipView;

    @Override
    protected int getContentResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflateContentView() {
        tipView = findViewById(android.R.id.text1);
        tipView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void bindContentView() {
        String content = message.getContent();
        tipView.setText(content == null ? "" : content);
    }
}
