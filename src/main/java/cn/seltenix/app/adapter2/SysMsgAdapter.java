/*
 * Shows system messages as rows with a friendly-formatted time and the message text, with a
 * ReadMarkClickListener on the text. Read messages show in gray90 and unread ones in gray3.
 * handleSysMsg first hands a message to GetuiMsgDispatcher under "sysMsg" and then routes by its
 * URL. Info links go to YksLinkRouter, and artExam links open a screen chosen by their flag
 * parameter.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.act.other.SysMsgDetailActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

import java.util.List;
import java.util.Map;

public class SysMsgAdapter extends BaseListAdapter<MsgInfo> {

    public SysMsgAdapter(Context context, List<MsgInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_sys_msg_item_style_1, position);

        MsgInfo sysMsg = data.get(position);
        TextView time = (TextView) holder.findView(R.id.time);
        TextView message = (TextView) holder.findView(R.id.message);

        time.setText(DateUtils.formatFriendlyTimeString(sysMsg.getCreatetime()));
        String messageStr = sysMsg.getMessage();
        // A leading "[专栏]" tag is four characters and is cut off, so "[专栏]abc" shows as "abc";
        // other messages show unchanged.
        message.setText(sysMsg.getMessage().startsWith("[专栏]")?sysMsg.getMessage().substring(4, messageStr.length()): messageStr);

        Integer readFlag = sysMsg.getReaded();
        // Only a read flag of exactly 1 counts as read; null or any other value gets the unread
        // color.
        if (readFlag != null && readFlag == 1) {
            message.setTextColor(DeviceUtils.getColor(R.color.gray90));
        } else {
            message.setTextColor(DeviceUtils.getColor(R.color.gray3));
        }

        // A new listener is made on each bind, holding this row's text view and message and
        // replacing any listener left from a recycled row.
        ReadMarkClickListener listener = new ReadMarkClickListener(this, message, sysMsg);
        message.setOnClickListener(listener);

        return holder.getRoot();
    }

    /**
     * Dispatching runs before routing and for every message, including those whose URL matches no
     * branch and opens nothing.
     */
    void handleSysMsg(MsgInfo msgInfo) {
        // 处理该消息
        GetuiMsgDispatcher.handleCategorizedMsg(msgInfo.getMsgID(), msgInfo.getCode(), true, "sysMsg");
        // 跳转
        String url = msgInfo.getUrl();
        if (url.startsWith("yks://info?infoID=")) {
            YksLinkRouter.handleHttpLink(url);
        } else if (url.startsWith("yks://artExam")) {
            Map<String, String> params = StringUtils.extractQueryParams(url);
            // Without query parameters there is no flag to route by, so nothing opens.
            if (params == null || params.isEmpty()) {
                return;
            }
            String flag = params.get("flag");
            // Flag 1 opens RzIndexActivity; flags 2 and 3 both open SysMsgDetailActivity with the
            // whole MsgInfo in the "msgInfo" extra; any other flag opens nothing.
            if ("1".equals(flag)) {
                ActivityLauncher.launch(RzIndexActivity.class);
            } else if ("2".equals(flag)) {
                final Intent intent = new Intent(context, SysMsgDetailActivity.class);
                intent.putExtra("msgInfo", msgInfo);
                ActivityLauncher.launch(intent);
            } else if ("3".equals(flag)) {
                final Intent intent = new Intent(context, SysMsgDetailActivity.class);
                intent.putExtra("msgInfo", msgInfo);
                ActivityLauncher.launch(intent);
            }
        }
    }
}
