/*
 * Handles a tap on a system message row: it first marks the message read through the adapter, then
 * reads query parameters from the message url with StringUtils.extractQueryParams and opens a
 * screen chosen by the adapter's type. A type with no branch, or a branch whose condition is not
 * met, only marks the message read.
 */
package cn.seltenix.app.adapter3;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.other.SysMsgDetailActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.StringUtils;

import java.util.Map;

class SysMsgClickListener implements View.OnClickListener {
    final SysMsgAdapter adapter; final MsgInfo info; final TextView view;
    SysMsgClickListener(SysMsgAdapter adapter, MsgInfo info, TextView view) { this.adapter = adapter; this.info = info; this.view = view; }
    @Override
    public void onClick(View v) {
        // Marking comes before routing so it happens even when no screen opens.
        adapter.markRead(info, view);

        Intent intent;
        String url = info.getUrl();
        // 圈子助手
        if("groups".equals(adapter.type)) {
            Map<String, String> params = StringUtils.extractQueryParams(url);
            String status = params.get("status");
            String groupID = params.get("groupID");
            // Only status "1" opens the group detail; any other status just leaves the message
            // marked read.
            if("1".equals(status)) {
                intent = new Intent(adapter.context, GroupsDetailActivity.class);
                intent.putExtra("groupID", groupID);
                ActivityLauncher.startIntent(intent);
            }
        }
        else if("fans".equals(adapter.type)) {
            Map<String, String> params = StringUtils.extractQueryParams(url);
            // fans and recommend_post stop when the url yields no parameters or the needed userID
            // or postID is blank.
            if(params == null) return;

            String userID = params.get("userID");
            if(StringUtils.isBlank(userID)) return;
            intent = new Intent(adapter.context, UserIndexActivity.class);
            intent.putExtra("userID", userID);
            ActivityLauncher.startIntent(intent);
        }
        else if("yks".equals(adapter.type)) {
            Map<String, String> params = StringUtils.extractQueryParams(url);
            if(params == null) return;
            String flag = params.get("flag");
            // Flags "1" to "4" open, in turn, RzIndexActivity, the message detail with the whole
            // MsgInfo as extra, a web page at ReqApi.WebApi.infoPerfect, or the exam url; any
            // other flag does nothing.
            if("1".equals(flag)) {
                ActivityLauncher.startActivity(RzIndexActivity.class);
            }
            else if("2".equals(flag)) {
                // This branch and recommend_post build intents from
                // DeviceUtils.getCurrentContext() rather than adapter.context.
                intent=new Intent(DeviceUtils.getCurrentContext(), SysMsgDetailActivity.class);
                intent.putExtra("msgInfo", info);
                ActivityLauncher.startIntent(intent);
            }
            else if("3".equals(flag)) {
                intent=new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
                intent.putExtra("url", ReqApi.WebApi.infoPerfect);
                ActivityLauncher.startIntent(intent);
            }
            else if("4".equals(flag)) {
                ActivityLauncher.openUrl(ReqApi.ExamApi.ONLINEEXAM);
            }
        }
        else if ("recommend_post".equals(adapter.type)) {
            Map<String, String> params = StringUtils.extractQueryParams(url);
            if(params == null) return;

            String postID = params.get("postID");
            if(StringUtils.isBlank(postID)) return;

            intent=new Intent(DeviceUtils.getCurrentContext(), GroupsPostDetailActivity.class);
            intent.putExtra("postID", postID);
            ActivityLauncher.startIntent(intent);
        }
        else if (adapter.type.equals("type_live")) {
            Map<String, String> params = StringUtils.extractQueryParams(url);
            // Without parameters or with a blank roomID the live list web page opens; otherwise
            // roomID is formatted into ReqApi.WebApi.LIVEINDEX and opened as a url.
            if(params == null || params.isEmpty()) {
                intent = new Intent(adapter.context, WebActivity.class);
                intent.putExtra("url", ReqApi.WebApi.LIVELIST);
                ActivityLauncher.startIntent(intent);
                return;
            }
            String roomID = params.get("roomID");
            if(StringUtils.isBlank(roomID)) {
                intent = new Intent(adapter.context, WebActivity.class);
                intent.putExtra("url", ReqApi.WebApi.LIVELIST);
                ActivityLauncher.startIntent(intent);
            }
            else {
                ActivityLauncher.openUrl(String.format(ReqApi.WebApi.LIVEINDEX, roomID));

            }
        }
        else if (adapter.type.equals("type_activity")) {

            // Drops the first 14 characters and keeps the rest only if it starts with "yks"; a
            // shorter url, an empty remainder or any other remainder falls back to the full url.
            String targetUrl = (url != null && url.length() >= 14) ? url.substring(14) : null;
            // 截取后的地址以"yks"开头时才使用它，否则使用原地址
            if(TextUtils.isEmpty(targetUrl) || !targetUrl.startsWith("yks")){
                targetUrl = url;
            }
            intent = new Intent(adapter.context, WebActivity.class);
            intent.putExtra("url", targetUrl);
            ActivityLauncher.startIntent(intent);
        }
    }
}
