/*
 * Shows one system notification in detail. A serialized MsgInfo comes in the "msgInfo" intent
 * extra. The intent is passed to GetuiMsgDispatcher, then the body text and a friendly-formatted
 * time fill the views.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.Map;

public class SysMsgDetailActivity extends BaseActivity {
    private TextView content;
    private MsgInfo msgInfo;
    private TextView time;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no intent or no MsgInfo, the method returns early, leaving the title unset and both
        // views empty.
        if (intent == null) {
            return;
        }
        // The views written below come from initViews, so initData relies on it having run first.
        this.msgInfo = (MsgInfo) intent.getSerializableExtra("msgInfo");
        if (this.msgInfo == null) {
            return;
        }
        setTopTitle("通知详情");
        GetuiMsgDispatcher.handleNotificationIntent(intent);
        String url = this.msgInfo.getUrl();
        String message = this.msgInfo.getMessage();
        String createtime = this.msgInfo.getCreatetime();
        // Prefer the "content" query parameter of the message url over the plain message.
        String text = message;
        // Example: a url ending in "?content=Hello" shows "Hello". A blank url, no content
        // parameter or an empty one falls back to the message.
        if (!StringUtils.isBlank(url)) {
            Map<String, String> params = StringUtils.extractQueryParams(url);
            if (params != null && !params.isEmpty()) {
                String paramContent = params.get("content");
                if (!StringUtil.isEmpty(paramContent)) {
                    text = paramContent;
                }
            }
        }
        this.content.setText(text);
        this.time.setText(DateUtils.formatFriendlyTimeString(createtime));
    }

    @Override
    public void initViews() {
        this.content = (TextView) findViewById(R.id.content);
        this.time = (TextView) findViewById(R.id.time);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_sys_msg_detail);
    }

    @Override
    public String getPageName() {
        return "系统消息详情";
    }
}
