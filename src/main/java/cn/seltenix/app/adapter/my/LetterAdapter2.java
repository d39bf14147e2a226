package cn.seltenix.app.adapter.my;

import android.content.Context;

import cn.seltenix.app.message.LetterAdapter;
import cn.seltenix.app.model.user.LetterInfo;

import java.util.List;

/**
 * The conversation list of the message reply page (私信 tab): the rows, browse and edit modes and the checked
 * conversations are message.LetterAdapter's; a long press hands the conversation to OnLetterClickListener.
 */
public class LetterAdapter2 extends LetterAdapter {

    public interface OnLetterClickListener {
        void onLetterClick(LetterInfo letterInfo);
    }

    public LetterAdapter2(Context context, List<LetterInfo> list) {
        super(context, list);
    }

    public void setOnLetterClickListener(final OnLetterClickListener listener) {
        setListener(new LetterActionListener() {
            @Override
            public void onItemLongClick(LetterInfo info) {
                listener.onLetterClick(info);
            }
        });
    }

    public void setList(List<LetterInfo> list) {
        setData(list);
    }

    public void appendList(List<LetterInfo> list) {
        addData(list);
    }

    /** The linked user ids of the checked conversations. */
    public List<String> getCheckedIds() {
        return getCheckedUserIds();
    }
}
