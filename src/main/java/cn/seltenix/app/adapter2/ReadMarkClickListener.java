/*
 * On click, greys the given text, sets the message's read flag to 1, then passes the message to
 * SysMsgAdapter.handleSysMsg. Because of this order, handleSysMsg sees the already updated flag.
 */
package cn.seltenix.app.adapter2;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.DeviceUtils;

/***
 * 标记已读
 */
class ReadMarkClickListener implements View.OnClickListener {

    final SysMsgAdapter adapter;
    final TextView textView;
    final MsgInfo msgInfo;

    ReadMarkClickListener(SysMsgAdapter adapter, TextView textView, MsgInfo msgInfo) {
        this.adapter = adapter;
        this.textView = textView;
        this.msgInfo = msgInfo;
    }


    @Override
    public void onClick(View view) {
        textView.setTextColor(DeviceUtils.getColor(R.color.gray90));
        msgInfo.setReaded(1);
        adapter.handleSysMsg(msgInfo);
    }
}
