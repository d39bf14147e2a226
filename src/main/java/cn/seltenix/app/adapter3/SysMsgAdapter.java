/*
 * Binds system messages for one category, held in type, choosing the row icon from that category,
 * graying read messages and, for some categories, appending a theme-colored " 查看" to the text.
 * Each row's click goes to SysMsgClickListener, which calls markRead here and then opens a screen
 * chosen from the same type. setType must be called before rows are bound, since getView calls
 * type.equals directly.
 */
package cn.seltenix.app.adapter3;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

import java.util.List;
import java.util.Map;

public class SysMsgAdapter extends BaseListAdapter<MsgInfo> {
    String type;
    public  SysMsgAdapter(Context context, List<MsgInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_assistant_item, position);
        MsgInfo item = data.get(position);

        ImageView icon = (ImageView) holder.findView(R.id.icon);
        // Only groups, fans, type_live and type_activity set an icon; other types leave the icon
        // view as it is.
        if(type.equals("groups")) {
            icon.setImageResource(R.mipmap.ic_sys_msg_groups);
        }
        else if(type.equals("fans")) {
            icon.setImageResource(R.mipmap.ic_sys_msg_fans);
        }
        else if(type.equals("type_live")) {
            icon.setImageResource(R.mipmap.ic_sys_msg_live);
        }
        else if(type.equals("type_activity")) {
            icon.setImageResource(R.mipmap.ic_sys_msg_active_helper);
        }

        TextView time = (TextView) holder.findView(R.id.time);
        String createtime = item.getCreatetime();
        time.setText(DateUtils.formatFriendlyTimeString(createtime));

        TextView summary = (TextView) holder.findView(R.id.message);
        String message = item.getMessage();
        if(message != null && (message.startsWith("[圈子助手]") || message.startsWith("[粉丝助手]"))) {
            // Both prefixes are six characters, so substring(6) removes exactly the bracketed tag;
            // the item itself is changed, so later binds see the shorter text and skip this step.
            item.setMessage(message.substring(6, message.length())); // 去除前缀
        }
        bindView(item, summary);

        View root = holder.getRoot();
        root.setOnClickListener(new SysMsgClickListener(this, item, summary));
        return root;
    }

    /**
     * Does nothing for a null item or one already read (readed 1); otherwise grays the text at
     * once, sets readed so later binds keep the gray, and passes the message id and code to
     * GetuiMsgDispatcher.handleCategorizedMsg.
     */
    final void markRead(MsgInfo item, TextView view) {
        if(item == null || (item.getReaded() != null && item.getReaded().intValue() == 1)) {
            return;
        }

        view.setTextColor(DeviceUtils.getColor(R.color.gray90));
        view.setTextColor(DeviceUtils.getColor(R.color.gray90));

        item.setReaded(1);
        GetuiMsgDispatcher.handleCategorizedMsg(item.getMsgID(), item.getCode(), true, "sysMsg");
    }

    public void setType(String type) {
        this.type = type;
    }

    private void bindView(MsgInfo item, TextView summary) {
        Integer readed = item.getReaded();
        if(readed != null && readed.intValue() == 1) {
            summary.setTextColor(DeviceUtils.getColor(R.color.gray90));
        }
        else {
            summary.setTextColor(DeviceUtils.getColor(R.color.gray3));
        }

        String message = item.getMessage();
        String url = item.getUrl();

        String appendedStr = null;
        // For groups the link text is added only when the url's status parameter is "1", the same
        // case in which a click opens the group.
        if("groups".equals(type)) {
            Map<String, String> params = StringUtils.extractQueryParams(url);
            String status = params.get("status");
            if("1".equals(status)) {
                appendedStr = " 查看";
            }
        }

        if("fans".equals(type))         appendedStr = " 查看";
        if("yks".equals(type))          appendedStr = " 查看";
        if("recommend_post".equals(type)) appendedStr = " 查看";
        if("type_live".equals(type))    appendedStr = " 查看";

        if(StringUtils.isBlank(appendedStr)) {
            summary.setText(message);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(message + appendedStr);
        int len = appendedStr.length();

        ForegroundColorSpan span = new ForegroundColorSpan(DeviceUtils.getColor(R.color.common_theme_color));
        // The span covers the last appendedStr.length() characters: for message "abc" the text is
        // "abc 查看", length 6, and positions 3 to 6 get the theme color.
        builder.setSpan(span, builder.length() - len, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        summary.setText(builder);
    }

}
