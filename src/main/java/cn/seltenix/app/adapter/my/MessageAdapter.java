package cn.seltenix.app.adapter.my;

import android.content.Context;

import cn.seltenix.app.model.user.MessageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reply and comment messages of the message reply page (消息 tab): the rows and modes are message.MessageAdapter's;
 * checkedMap holds each message's checked state by its id, a tap hands the message to onMessageItemClick and a long
 * press to onMessageClick.
 */
public class MessageAdapter extends cn.seltenix.app.message.MessageAdapter {

    public interface OnMessageClickListener {
        void onMessageItemClick(MessageInfo messageInfo, int position);

        void onMessageClick(MessageInfo messageInfo);
    }

    public Map<Long, Boolean> checkedMap = new HashMap<Long, Boolean>();

    public MessageAdapter(Context context, List<MessageInfo> list) {
        super(context, list);
        setListener(new MessageActionListener() {
            @Override
            public void onUserCheck(Long messageId, boolean isCheck) {
                checkedMap.put(messageId, isCheck);
            }

            @Override
            public void onItemClick(MessageInfo info) {
                if (clickListener != null) {
                    clickListener.onMessageClick(info);
                }
            }

            @Override
            public void onItemCheck(MessageInfo info, int position) {
                if (clickListener != null) {
                    clickListener.onMessageItemClick(info, position);
                }
            }
        });
    }

    private OnMessageClickListener clickListener;

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.clickListener = listener;
    }

    public void setList(List<MessageInfo> list) {
        setData(list);
    }

    public void appendList(List<MessageInfo> list) {
        addData(list);
    }
}
