/*
 * Binds each letter of a conversation into one row layout and decides, per letter, which side and
 * which view it uses. A letter of type 2 shows the picture loaded from the message content and
 * hides the text; any other type, including null, shows the content as text. The warning is
 * visible only when showWarning is true, and a tap on it hands the letter and its position to the
 * OnLetterClickListener.
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.user.LetterInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * The letters of one conversation, oldest first: text (type 1) or picture (type 2), the other
 * user's on the left and mine on the right. A letter that failed to send shows a warning; tapping
 * it hands the letter to the listener to send it again.
 */
public class LetterAdapter extends BaseListAdapter<LetterInfo> {

    public interface OnLetterClickListener {
        void onLetterClicked(LetterInfo info, int position);
    }

    /** The other user of the conversation. */
    private final Long userId;
    private OnLetterClickListener listener;

    public LetterAdapter(Context context, List<LetterInfo> list, Long userId) {
        super(context, list);
        this.userId = userId;
    }

    public void setOnLetterClickListener(OnLetterClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<LetterInfo> list) {
        setData(list);
    }

    public void addList(List<LetterInfo> list) {
        addData(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_letter_item, parent, false);
        }
        final LetterInfo info = getItem(position);
        if (info == null) {
            return convertView;
        }
        // userId is a Long and the sender ID is a string, so the ID is turned into text first; for
        // example, userId 42 matches a sender "42". A null userId matches no letter, so every row
        // is placed at the end.
        boolean fromOther = userId != null && String.valueOf(userId).equals(info.getFromUserID());
        ((LinearLayout) convertView).setGravity(fromOther ? Gravity.START : Gravity.END);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        boolean picture = info.getMessageType() != null && info.getMessageType() == 2;
        content.setVisibility(picture ? View.GONE : View.VISIBLE);
        image.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            ImageLoader.loadImage(image, info.getMessageContent());
        } else {
            content.setText(info.getMessageContent());
        }
        ((TextView) convertView.findViewById(R.id.time)).setText(info.getSendDateStr());
        TextView warning = (TextView) convertView.findViewById(R.id.warning);
        // Both Boolean flags count as false when null, so a letter without them shows no warning.
        boolean failed = info.getShowWarning() != null && info.getShowWarning();
        warning.setVisibility(failed ? View.VISIBLE : View.GONE);
        // The text is chosen even while the warning is hidden: the sensitive-content text when
        // showSensitive is true, otherwise the resend text.
        warning.setText(info.getShowSensitive() != null && info.getShowSensitive() ? "含敏感内容，未发送" : "发送失败，点击重发");
        // Set on every bind, even when the warning is gone; a gone view receives no taps, so only
        // failed letters can be resent.
        warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLetterClicked(info, position);
                }
            }
        });
        return convertView;
    }
}
