package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.act.rtcplayer.AliRTCPlayerActivity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.my.MyMessageCenterActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.other.AssistantActivity;
import cn.seltenix.app.act.other.SysMsgDetailActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.qa.QuestionAndAnswerIndexActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.act.school.AbroadChoicenessActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.act.video.YksVideoCameraActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UrlEnvironment;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.db.LocalMsgDao;
import cn.seltenix.app.db.SchoolInfoMsgDb;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.CollegesIndexAllListFragment;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.studyabroad.SubscribeCollegeFragment;
import cn.seltenix.app.studyabroad.HotCollegeFragment;
import cn.seltenix.app.model.GetuiMsg;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.UniversityCertHelper;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.UnreadBadgeHelper;
import cn.seltenix.app.utils.AppInstallUtils;

import com.igexin.sdk.PushManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * 个推消息分发器
 */

public class GetuiMsgDispatcher {

    private static int notifyIdCounter = 10;

    public static void handleMessageJson(String msgJson) {
        if (StringUtils.isBlank(msgJson)) {
            return;
        }
        // Pushes that arrive off the main thread are dropped, not posted over. The dialogs and the
        // notify counter below are only touched from the main thread.
        if (!DeviceUtils.isMainThread()) {
            return;
        }
        // Only JSON objects are parsed. Leading whitespace or a JSON array makes the push get
        // ignored.
        if (!msgJson.startsWith("{")) {
            return;
        }
        GetuiMsg msg = (GetuiMsg) JsonUtils.fromJson(msgJson, new GetuiMsgType().getType());
        if (msg == null) {
            return;
        }
        dispatchMessage(msg);
    }

    public static void dispatchMessage(GetuiMsg msg) {
        if (msg == null) {
            return;
        }
        String url = msg.getUrl();
        if (StringUtils.isBlank(url)) {
            url = "yks://text";
            msg.setUrl(url);
        }
        if (url.startsWith("http")) {
            url = "yks://web?url=" + url;
            msg.setUrl(url);
        }
        if (url.startsWith("yks://web?url=")) {
            String tmp = url.substring("yks://web?url=".length());
            if (tmp.startsWith("http")) {
                tmp = UrlEnvironment.adaptTplUrl(tmp);
                url = "yks://web?url=" + tmp;
                msg.setUrl(url);
            }
        }
        String id = msg.getId();
        if (StringUtils.isBlank(id)) {
            // A missing id is replaced by a random UUID with its dashes removed, giving 32 hex
            // characters. Later steps (ack, badge key, local delete) need a non-blank id.
            msg.setId(UUID.randomUUID().toString().replaceAll("-", ""));
        }
        String time = msg.getT();
        if (StringUtils.isBlank(time)) {
            // A missing time is replaced by the arrival time in epoch milliseconds, stored as
            // text.
            msg.setT("" + System.currentTimeMillis());
        }
        //帖子事件消息
        if (url.startsWith("yks://postEvent?postID=")) {
            handlePostEventMsg(msg);
            return;
        }
        //问答消息
        if ("yks://questionMsg".equals(url)) {
            handleQuestionMsg(msg);
            return;
        }
        //院校信息变更消息
        if (url.startsWith("yks://schoolInfoMsg")) {
            handleSchoolInfoMsg(msg);
            return;
        }
        //退登消息
        if (url.startsWith("yks://logout?userID=")) {
            handleLogoutMsg(msg);
            return;
        }
        // Only the types that get this far are stored. Post events, question, school-info and
        // logout messages return above and never enter LocalMsgDao. The insert result is passed on
        // so a later tap can adjust the unread badge.
        boolean insert = LocalMsgDao.insertMsg(msg);
        if (url.startsWith("yks://info?infoID=")) {
            handleInfoMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://groupStatus")) {
            //修改社团状态
            handleGroupStatusMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://fans")) {
            handleFansMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://artExam")) {
            handleArtExamMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://post?postID=")) {
            handlePostMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://live")) {
            //直播
            handleLiveMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://coupon?")) {
            //优惠券
            handleCouponMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://groups?groupID=")) {
            handleGroupsMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://invoice")) {
            handleInvoiceMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://identify")) {
            handleIdentifyMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://link?url=")) {
            //打开普通链接
            handleLinkMsg(msg, insert);
            return;
        }
        if (url.startsWith("yks://web?url=")) {
            handleWebMsg(msg, insert);
            return;
        }
        //普通文本消息
        if (url.startsWith("yks://text")) {
            handleTextMsg(msg, insert);
            return;
        }
        //引导页
        if (url.startsWith("yks://guide")) {
            handleGuideMsg(msg, insert);
            return;
        }
        //其它消息
        handleDefaultMsg(msg, insert);
    }

    private static void handleCouponMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        BaoMingApp app = ActivityLauncher.getCurrentApp();
        if (app != null && app.isLoggedIn()) {
            Map<String, String> pMap = StringUtils.extractQueryParams(url);
            if (pMap == null) {
                return;
            }
            String flag = pMap.get("flag");
            String applyDetailId = pMap.get("applyDetailId");
            Map<String, Object> data = new HashMap<>();
            data.put("msgID", msgId);
            data.put("code", code);
            data.put("insert", insert);
            data.put("msgFlag", "sysMsg");
            if ("1".equals(flag)) {
                // This check repeats for each flag. An offline or deferred message goes to the
                // dialog path and never posts a notification. Flags other than 1 to 4 do nothing,
                // and the stored message is left in place.
                if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                    showNewMsgDialog(isOffline, tip, new OpenWebPageTask(msgId, code, insert, curActivity));
                    return;
                }
                data.put("url", ReqApi.WebApi.MYCOUPON);
                sendPageNotification(tip, data, WebActivity.class);
                if (curActivity == null) {
                    return;
                }
                refreshMessageCenter();
            } else if ("2".equals(flag)) {
                if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                    showNewMsgDialog(isOffline, tip, new OpenPrimaryWebTask(msgId, code, insert, curActivity));
                    return;
                }
                data.put("url", ReqApi.WebApi.INVITERECORD);
                sendPageNotification(tip, data, WebActivity.class);
                if (curActivity == null) {
                    return;
                }
                refreshMessageCenter();
            } else if ("3".equals(flag)) {
                if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                    showNewMsgDialog(isOffline, tip, new OpenSecondaryWebTask(msgId, code, insert, curActivity));
                    return;
                }
                data.put("url", ReqApi.WebApi.DRAWINGAPPLY);
                sendPageNotification(tip, data, WebActivity.class);
                if (curActivity == null) {
                    return;
                }
                refreshMessageCenter();
            } else if ("4".equals(flag)) {
                if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                    showNewMsgDialog(isOffline, tip, new OpenSuffixWebTask(msgId, code, insert, curActivity, applyDetailId));
                    return;
                }
                data.put("url", ReqApi.WebApi.DRAWAPPLYDETAIL + applyDetailId);
                sendPageNotification(tip, data, WebActivity.class);
                if (curActivity == null) {
                    return;
                }
                refreshMessageCenter();
            }
        } else {
            // When logged out, the row inserted by dispatchMessage is removed, so the message does
            // not show up after the next login.
            LocalMsgDao.deleteMsg(msgId);
        }
    }

    private static void handleFansMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Map<String, String> pMap = StringUtils.extractQueryParams(url);
        String userId = pMap.get("userID");
        BaoMingApp app = ActivityLauncher.getCurrentApp();
        if (app != null && app.isLoggedIn()) {
            Map<String, Object> data = new HashMap<>();
            data.put("msgID", msgId);
            data.put("code", code);
            data.put("insert", insert);
            data.put("msgFlag", "sysMsg");
            if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                showNewMsgDialog(isOffline, tip, new OpenUserProfileTask(msgId, code, insert, curActivity, userId));
                return;
            }
            data.put("userID", userId);
            sendPageNotification(tip, data, UserIndexActivity.class);
            if (curActivity == null) {
                return;
            }
            refreshMessageCenter();
        } else {
            LocalMsgDao.deleteMsg(msgId);
        }
    }

    private static void handleGroupStatusMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Map<String, String> pMap = StringUtils.extractQueryParams(url);
        if (pMap == null) {
            return;
        }
        String status = pMap.get("status");
        String groupID = pMap.get("groupID");
        BaoMingApp app = ActivityLauncher.getCurrentApp();
        if (app != null && app.isLoggedIn()) {
            Map<String, Object> data = new HashMap<>();
            data.put("msgID", msgId);
            data.put("code", code);
            data.put("insert", insert);
            data.put("msgFlag", "sysMsg");
            // Only status "1" opens the group and refreshes the group cache. Any other status,
            // including a missing one, sends the user to the assistant screen.
            if ("1".equals(status)) {
                if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                    showNewMsgDialog(isOffline, tip, new OpenGroupByIdTask(msgId, code, insert, curActivity, groupID));
                    return;
                }
                data.put("groupID", groupID);
                sendPageNotification(tip, data, GroupsDetailActivity.class);
                GroupsCacheUtils.fetchGroups(true, null, null, null);
                if (app != null) {
                    app.registerClass(GroupsPageFragment.class);
                }
                if (curActivity == null) {
                    return;
                }
                refreshMessageCenter();
            } else {
                if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                    showNewMsgDialog(isOffline, tip, new OpenAssistantTask(msgId, code, insert, curActivity));
                    return;
                }
                data.put("type", "groups");
                sendPageNotification(tip, data, AssistantActivity.class);
                if (curActivity == null) {
                    return;
                }
                refreshMessageCenter();
            }
        } else {
            LocalMsgDao.deleteMsg(msgId);
        }
    }

    private static void handleGroupsMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Map<String, String> pMap = StringUtils.extractQueryParams(url);
        if (pMap == null) {
            return;
        }
        String groupID = pMap.get("groupID");
        if (groupID == null) {
            return;
        }
        if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
            showNewMsgDialog(isOffline, tip, new OpenGroupTask(msgId, code, insert, curActivity, groupID));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", insert);
        data.put("msgFlag", "sysMsg");
        data.put("groupID", groupID);
        sendPageNotification(tip, data, GroupsDetailActivity.class);
        if (curActivity == null) {
            return;
        }
        refreshMessageCenter();
    }

    private static void handleGuideMsg(GetuiMsg msg, boolean insert) {
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Map<String, String> pMap = StringUtils.extractQueryParams(url);
        if (pMap == null) {
            return;
        }
        String flag = pMap.get("flag");
        String guideId = pMap.get("id");
        Activity curActivity = DeviceUtils.getActivity();
        Map<String, Object> data = new HashMap<>();
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", insert);
        data.put("msgFlag", "sysMsg");
        // Only flag "1" is acted on. Other guide flags keep the stored message but show nothing.
        if ("1".equals(flag)) {
            if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                showNewMsgDialog(isOffline, tip, new OpenFeedbackPushTask(msgId, code, insert, curActivity, guideId));
                return;
            }
            // The guide id is put into the feedbackPush format string.
            data.put("url", String.format(ReqApi.WebApi.FEEDBACKPUSH, guideId));
            sendPageNotification(tip, data, WebActivity.class);
            if (curActivity == null) {
                return;
            }
            refreshMessageCenter();
        }
    }

    private static void handleIdentifyMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Map<String, String> pMap = StringUtils.extractQueryParams(url);
        if (pMap == null) {
            return;
        }
        String infoID = pMap.get("infoID");
        if (infoID == null) {
            return;
        }
        BaoMingApp app = ActivityLauncher.getCurrentApp();
        if (app != null) {
            app.registerClass(MyIndexFragment.class);
            app.registerClass(BKIndexFragment.class);
            app.registerClass(BMIndexActivity.class);
            app.registerClass(SimpleModeV2Activity.class);
        }
        UniversityCertHelper.showUniversityCertDialog(curActivity, "yks://info?infoID=" + infoID);
    }

    private static void handleInfoMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Map<String, Object> data = new HashMap<>(4);
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", insert);
        data.put("msgFlag", "sysMsg");
        Map<String, String> queryMap = StringUtils.extractQueryParams(url);
        // A url without query parameters ends here, after the message has already been stored, so
        // no notification is posted.
        if (queryMap == null || queryMap.isEmpty()) {
            return;
        }
        String infoId = queryMap.get("infoID");
        if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
            showNewMsgDialog(isOffline, tip, new OpenInfoDetailTask(msgId, code, insert, infoId));
            return;
        }
        data.put("infoID", infoId);
        sendPageNotification(tip, data, InfoDetailActivity.class);
        if (curActivity == null) {
            return;
        }
        refreshMessageCenter();
    }

    private static void handleInvoiceMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String pushType = msg.getP();
        Map<String, Object> data = new HashMap<>();
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", insert);
        data.put("msgFlag", "sysMsg");
        if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
            showNewMsgDialog(isOffline, tip, new OpenPayTask(msgId, code, insert));
            return;
        }
        // The flag selects between the web pay page and the native MyPayActivity. The extras are
        // the same in both cases.
        if (FeatureFlags.isPushEnabled()) {
            data.put("url", ReqApi.WebApi.MYPAY);
            sendPageNotification(tip, data, WebActivity.class);
        } else {
            sendPageNotification(tip, data, MyPayActivity.class);
        }
        if (curActivity == null) {
            return;
        }
        refreshMessageCenter();
    }

    private static void handleLinkMsg(GetuiMsg msg, boolean insert) {
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Map<String, String> pMap = StringUtils.extractQueryParams(url);
        if (pMap == null) {
            return;
        }
        String link = pMap.get("url");
        if (StringUtils.isBlank(link)) {
            return;
        }
        if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
            showNewMsgDialog(isOffline, tip, new ViewUriTask(msgId, code, insert, link));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("url", link);
        // Only "url" is put in this map: a null target class depends on a single entry to set the
        // intent data. No msgID is passed, so tapping this notification does not ack the message.
        sendPageNotification(tip, data, null);
        refreshMessageCenter();
    }

    private static void handleLiveMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Map<String, Object> data = new HashMap<>();
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", insert);
        data.put("msgFlag", "sysMsg");
        Map<String, String> queryMap = StringUtils.extractQueryParams(url);
        // No query opens the live list. With a query, roomID is required and is put into the
        // liveIndex format string.
        if (queryMap == null || queryMap.isEmpty()) {
            if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                showNewMsgDialog(isOffline, tip, new OpenWebTask(msgId, code, insert, curActivity));
                return;
            }
            data.put("url", ReqApi.WebApi.LIVELIST);
            sendPageNotification(tip, data, WebActivity.class);
            if (curActivity == null) {
                return;
            }
            refreshMessageCenter();
        } else {
            String roomId = queryMap.get("roomID");
            if (roomId == null) {
                return;
            }
            if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                showNewMsgDialog(isOffline, tip, new OpenFormattedWebTask(msgId, code, insert, curActivity, roomId));
                return;
            }
            data.put("url", String.format(ReqApi.WebApi.LIVEINDEX, roomId));
            sendPageNotification(tip, data, WebActivity.class);
            if (curActivity == null) {
                return;
            }
            refreshMessageCenter();
        }
    }

    private static void handlePostMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Map<String, String> pMap = StringUtils.extractQueryParams(url);
        if (pMap == null) {
            return;
        }
        String postID = pMap.get("postID");
        if (postID == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", insert);
        data.put("msgFlag", "sysMsg");
        data.put("postID", postID);
        if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
            showNewMsgDialog(isOffline, tip, new OpenGroupPostTask(msgId, code, insert, curActivity, postID));
            return;
        }
        sendPageNotification(tip, data, GroupsPostDetailActivity.class);
        if (curActivity == null) {
            return;
        }
        refreshMessageCenter();
    }

    private static void handleTextMsg(GetuiMsg msg, boolean insert) {
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String pushType = msg.getP();
        Activity curActivity = DeviceUtils.getActivity();
        if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
            showNewMsgDialog(isOffline, tip, new OpenTextMsgDetailTask(msgId, code, insert, curActivity, msg));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", insert);
        data.put("msgFlag", "sysMsg");
        data.put("msgInfo", toMsgInfo(msg));
        sendPageNotification(tip, data, SysMsgDetailActivity.class);
        if (curActivity == null) {
            return;
        }
        refreshMessageCenter();
    }

    private static void handleWebMsg(GetuiMsg msg, boolean insert) {
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        String link = url.substring("yks://web?url=".length());
        // A nested yks link after the prefix is used exactly as written. Otherwise the target is
        // read from the parsed "url" query parameter.
        if (!link.startsWith("yks")) {
            Map<String, String> pMap = StringUtils.extractQueryParams(url);
            if (pMap == null) {
                return;
            }
            link = pMap.get("url");
        }
        if (StringUtils.isBlank(link)) {
            return;
        }
        if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
            showNewMsgDialog(isOffline, tip, new DispatchTask(msgId, code, insert, link));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", insert);
        data.put("msgFlag", "sysMsg");
        data.put("url", link);
        sendPageNotification(tip, data, WebActivity.class);
        refreshMessageCenter();
    }

    private static void handleArtExamMsg(GetuiMsg msg, boolean insert) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        boolean isFirstLaunch = AppInstallUtils.isFirstLaunch();
        Map<String, String> pMap = StringUtils.extractQueryParams(url);
        if (pMap == null) {
            return;
        }
        String flag = pMap.get("flag");
        if ("1".equals(flag)) {
            BaoMingApp app = ActivityLauncher.getCurrentApp();
            if (app != null) {
                app.registerClass(BKIndexFragment.class);
                app.registerClass(BMIndexActivity.class);
                app.registerClass(SimpleModeV2Activity.class);
                app.registerClass(RzIndexActivity.class);
            }
            // A notification is posted only when isFirstLaunch is true and the message is not
            // offline. Flags 1 and 4 return right after it. Flags 2 and 3 carry on, and if an
            // activity is showing they also show the dialog.
            if (isFirstLaunch && !"1".equals(isOffline)) {
                Map<String, Object> data = new HashMap<>();
                data.put("msgID", msgId);
                data.put("code", code);
                data.put("insert", insert);
                data.put("msgFlag", "sysMsg");
                sendPageNotification(tip, data, RzIndexActivity.class);
                return;
            }
            if (curActivity == null) {
                return;
            }
            refreshMessageCenter();
            showYksMsgDialog(isOffline, tip, new OpenRzIndexTask(msgId, code, insert));
        } else if ("2".equals(flag)) {
            if (isFirstLaunch && !"1".equals(isOffline)) {
                Map<String, Object> data = new HashMap<>();
                data.put("msgID", msgId);
                data.put("code", code);
                data.put("insert", insert);
                data.put("msgFlag", "sysMsg");
                data.put("msgInfo", toMsgInfo(msg));
                sendPageNotification(tip, data, SysMsgDetailActivity.class);
            }
            if (curActivity == null) {
                return;
            }
            refreshMessageCenter();
            showYksMsgDialog(isOffline, tip, new OpenSysMsgDetailTask(msgId, code, insert, msg));
        } else if ("3".equals(flag)) {
            BaoMingApp app = ActivityLauncher.getCurrentApp();
            if (app != null) {
                app.registerClass(BKIndexFragment.class);
                app.registerClass(BMIndexActivity.class);
                app.registerClass(SimpleModeV2Activity.class);
                app.registerClass(WebActivity.class);
            }
            if (isFirstLaunch && !"1".equals(isOffline)) {
                Map<String, Object> data = new HashMap<>();
                data.put("msgID", msgId);
                data.put("code", code);
                data.put("insert", insert);
                data.put("msgFlag", "sysMsg");
                data.put("url", ReqApi.WebApi.infoPerfect);
                sendPageNotification(tip, data, WebActivity.class);
            }
            if (curActivity == null) {
                return;
            }
            refreshMessageCenter();
            showYksMsgDialog(isOffline, tip, new OpenMessageWebTask(msgId, code, insert));
        } else if ("4".equals(flag)) {
            ActivityLauncher.getCurrentApp();
            if (isFirstLaunch && !"1".equals(isOffline)) {
                Map<String, Object> data = new HashMap<>();
                data.put("url", ReqApi.ExamApi.ONLINEEXAM);
                data.put("msgID", msgId);
                data.put("code", code);
                // This message uses msgFlag "msg" with insert forced to true, so a tap decrements
                // the first unread counter instead of marking a message key as read.
                data.put("insert", true);
                data.put("msgFlag", "msg");
                sendPageNotification(tip, data, WebActivity.class);
                return;
            }
            if (curActivity == null) {
                return;
            }
            refreshMessageCenter();
            showYksMsgDialog(isOffline, tip, new OpenTargetTask(msgId, code, insert));
        }
    }

    private static void handleSchoolInfoMsg(GetuiMsg msg) {
        Activity curActivity = DeviceUtils.getActivity();
        // School-info messages go to their own store, not to LocalMsgDao. They produce no
        // notification or dialog.
        SchoolInfoMsgDb.saveSchoolInfoMsg(curActivity, msg);
        BaoMingApp app = ActivityLauncher.getCurrentApp();
        if (app != null) {
            app.registerClass(SubscribedCollegesFragment.class);
            app.registerClass(CollegesIndexAllListFragment.class);
            app.registerClass(SubscribeCollegeFragment.class);
            app.registerClass(HotCollegeFragment.class);
            app.registerClass(AbroadChoicenessActivity.class);
        }
    }

    private static void handlePostEventMsg(GetuiMsg msg) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        BaoMingApp app = ActivityLauncher.getCurrentApp();
        // While logged out, the event is dropped silently. Nothing was stored for it, so there is
        // nothing to delete.
        if (app != null && app.isLoggedIn()) {
            Map<String, String> pMap = StringUtils.extractQueryParams(url);
            if (pMap == null) {
                return;
            }
            String postID = pMap.get("postID");
            if (postID == null) {
                return;
            }
            if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
                showNewMsgDialog(isOffline, tip, new OpenGroupsPostTask(curActivity, postID));
                return;
            }
            // The counter goes up only on the notification path. The deferred dialog path above
            // leaves it unchanged. The tap is later reported with msgFlag "msg", which decrements
            // the same counter.
            UnreadBadgeHelper.incrementFirst(true);
            Map<String, Object> data = new HashMap<>();
            data.put("postID", postID);
            data.put("msgID", msgId);
            data.put("code", code);
            data.put("insert", true);
            data.put("msgFlag", "msg");
            sendPageNotification(tip, data, GroupsPostDetailActivity.class);
            if (curActivity == null) {
                return;
            }
            refreshMessageCenter();
        }
    }

    private static void handleQuestionMsg(GetuiMsg msg) {
        Activity curActivity = DeviceUtils.getActivity();
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String pushType = msg.getP();
        // Offline or deferred question messages are discarded completely, with no badge, dialog or
        // notification.
        if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
            return;
        }
        AppPrefs.putPrefTracked(curActivity, "question_show_msg_tip", false, true);
        UnreadBadgeHelper.incrementSecond(true);
        if (curActivity == null) {
            return;
        }
        // When the Q&A screen is in front, it handles the new message itself, and no notification
        // is posted.
        if (curActivity instanceof QuestionAndAnswerIndexActivity) {
            QuestionAndAnswerIndexActivity qaActivity = (QuestionAndAnswerIndexActivity) curActivity;
            qaActivity.refreshMsgTip();
            return;
        }
        refreshMessageCenter();
        Map<String, Object> data = new HashMap<>();
        data.put("url", ReqApi.QuestionApi.ANSWER);
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", true);
        data.put("msgFlag", "msg");
        sendPageNotification(tip, data, WebActivity.class);
    }

    private static void handleLogoutMsg(GetuiMsg msg) {
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        BaoMingApp app = ActivityLauncher.getCurrentApp();
        if (app != null && app.isLoggedIn()) {
            Long userId = YksUserBaseModel.getInstance().getUserId();
            if (userId == null) {
                return;
            }
            Map<String, String> pMap = StringUtils.extractQueryParams(url);
            if (pMap == null) {
                return;
            }
            String logoutUserID = pMap.get("userID");
            // Logout happens only when the pushed userID equals the current user's id as decimal
            // text. For example, user 1234 needs "userID=1234". Any other value is ignored.
            if (userId == null || !("" + userId).equals(logoutUserID)) {
                return;
            }
            // The session is cleared before the tip is shown, so dismissing the dialog or
            // notification does not keep the user signed in.
            UserSession.logout();
            if (AppInstallUtils.isFirstLaunch()) {
                Map<String, Object> data = new HashMap<>();
                data.put("toIndex", true);
                sendPageNotification(tip, data, LoginActivity.class);
            } else {
                DialogUtils.showDialog(tip, new OpenLoginTask(msgId, code));
            }
        }
    }

    private static void handleDefaultMsg(GetuiMsg msg, boolean insert) {
        String isOffline = msg.getFromOffline();
        String msgId = msg.getId();
        String code = msg.getC();
        String tip = msg.getM();
        String url = msg.getUrl();
        String pushType = msg.getP();
        Activity curActivity = DeviceUtils.getActivity();
        if (isOfflineFlagSet(isOffline) || shouldDeferPush(pushType)) {
            showNewMsgDialog(isOffline, tip, new DispatchAltTask(msgId, code, insert, url));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("msgID", msgId);
        data.put("code", code);
        data.put("insert", insert);
        data.put("msgFlag", "sysMsg");
        // The whole message travels as an intent extra, so GetuiMsg must be Serializable for this
        // notification to appear.
        data.put("getuiMsg", msg);
        // Start mode 2 opens the simple-mode home screen. Any other value, including the default
        // 0, opens IndexActivity.
        int appEntrance = AppPrefs.getIntPref("app_start_mode", 0);
        if (appEntrance == 2) {
            sendPageNotification(tip, data, SimpleModeV2Activity.class);
        } else {
            sendPageNotification(tip, data, IndexActivity.class);
        }
        if (curActivity == null) {
            return;
        }
        refreshMessageCenter();
    }

    /**
     * This is true only for push type "2", and only when AppInstallUtils.isFirstLaunch() is false.
     * Every handler then shows a dialog instead of posting a notification.
     */
    private static boolean shouldDeferPush(String pushType) {
        //推送类型为"2"时改为弹框提示
        return !AppInstallUtils.isFirstLaunch() && pushType != null && pushType.equals("2");
    }

    /**
     * This reads back the extras written by buildAndShowNotification. Without an "insert" extra,
     * false is used.
     */
    public static void handleNotificationIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String msgID = intent.getStringExtra("msgID");
        String code = intent.getStringExtra("code");
        boolean insert = intent.getBooleanExtra("insert", false);
        String msgFlag = intent.getStringExtra("msgFlag");
        handleCategorizedMsg(msgID, code, insert, msgFlag);
    }

    /**
     * A blank tip does nothing, even for an offline message, so the task is not run either. With
     * isOffline "1" the task runs at once with no dialog. While the camera or RTC player screen is
     * in front, the message is dropped with neither a dialog nor a notification.
     */
    private static void showNewMsgDialog(String isOffline, String tip, Runnable task) {
        if (tip == null || tip.trim().length() == 0) {
            return;
        }
        if ("1".equals(isOffline)) {
            task.run();
            return;
        }
        Activity theActivity = DeviceUtils.getActivity();
        if (theActivity != null) {
            if (theActivity instanceof YksVideoCameraActivity) {
                return;
            }
            if (theActivity instanceof AliRTCPlayerActivity) {
                return;
            }
        }
        DialogUtils.showDialog("新消息", tip, "忽略", "查看", new CacheResetTask(), task);
    }

    /**
     * 消息回写
     */
    public static void handleCategorizedMsg(String msgID, String code, boolean insert, String msgFlag) {
        if (msgID == null || msgID.trim().length() == 0) {
            return;
        }
        // msgFlag decides which unread count changes. An unknown or missing flag changes no count
        // but still sends the ack.
        if ("sysMsg".equals(msgFlag)) {
            UnreadBadgeHelper.markKeyRead(insert, msgID);
        } else if ("msg".equals(msgFlag)) {
            UnreadBadgeHelper.decrementFirst(insert);
        } else if ("queMsg".equals(msgFlag)) {
            UnreadBadgeHelper.decrementSecond(insert);
        }
        if (StringUtils.isBlank(msgID)) {
            return;
        }
        reportMsgAck(msgID, code);
    }

    public static void refreshMessageCenter() {
        Activity curActivity = DeviceUtils.getActivity();
        if (curActivity == null) {
            return;
        }
        if (curActivity instanceof IndexActivity) {
            ((IndexActivity) curActivity).refreshUnreadMsgCount();
        } else if (curActivity instanceof MyMessageCenterActivity) {
            ((MyMessageCenterActivity) curActivity).refreshUnreadMsgCount();
        }
    }

    /**
     * 创建通知渠道
     */
    public static void createNotificationChannel(Context context, String channelId) {
        // Notification channels exist only from API 26. Earlier versions return here and configure
        // each notification instead.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        if (context == null) {
            return;
        }
        String channelName = "新消息通知";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(true);    //支持闪灯
        channel.setLightColor(DeviceUtils.getColor(R.color.common_theme_color));
        channel.enableVibration(true); //支持震动
        // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 200,
        // pause 300, vibrate 400.
        long[] v = {100, 200, 300, 400};
        channel.setVibrationPattern(v);
        if (channel.canBypassDnd()) {
            channel.setBypassDnd(true); //可否绕过，请勿打扰模式
        }
        if (channel.canShowBadge()) {
            channel.setShowBadge(true); // 可否显示角标
        }
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//锁屏显示通知
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The offline flag counts only as the exact text "1". Null or any other value means online.
     */
    private static boolean isOfflineFlagSet(String isOfflineFlag) {
        if ("1".equals(isOfflineFlag)) {
            return true;
        }
        return false;
    }

    /**
     * 发送通知，可以不弹框
     */
    public static void sendPageNotification(String tip, Map<String, Object> data, Class targetClass) {
        String T = DeviceUtils.getString(R.string.app_name);
        buildAndShowNotification(DeviceUtils.getCurrentContext(), T, tip,
            R.mipmap.icon, data, targetClass);
    }

    @SuppressWarnings("unchecked")
    private static void buildAndShowNotification(final Context context, final String T, final String P,
                                                 final int smallIcon, final Map<String, Object> data, final Class targetClass) {
        if (context == null) {
            return;
        }
        Context currentActivityContext = context;
        // Notifications are built from an Activity context. When the given context is not one, the
        // current activity is used, and with no activity at all nothing is posted.
        if (!(currentActivityContext instanceof Activity)) {
            currentActivityContext = DeviceUtils.getActivity();
        }
        if (currentActivityContext == null) {
            return;
        }
        try {
            Intent intent;
            if (targetClass != null) {
                intent = new Intent(currentActivityContext, targetClass);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                // With no target class the intent becomes a plain ACTION_VIEW, and its data Uri is
                // taken from the map only when the map holds exactly one entry. handleLinkMsg
                // relies on this by passing just "url". If a second key is added, the intent gets
                // no data Uri.
                if (data != null && data.size() == 1) {
                    Iterator iter = data.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        intent.setData(Uri.parse(data.get(key).toString()));
                    }
                }
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //封装通知所要传递的数据
            if (data != null && data.size() > 0) {
                Iterator iter = data.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    // Every value is cast to Serializable: the Strings, Booleans, MsgInfo and
                    // GetuiMsg put into the map must all pass this cast. If one fails, the catch
                    // below swallows the exception and no notification is posted.
                    intent.putExtra(key, (Serializable) data.get(key));
                }
            }
            // Each notification gets its own id, which also serves as the PendingIntent request
            // code. Without distinct request codes, FLAG_UPDATE_CURRENT would overwrite the extras
            // of earlier pending taps, and notify would replace the previous notification. The
            // counter starts at 10, so the first id used is 11.
            int nextNotifyId = notifyIdCounter + 1;
            notifyIdCounter = nextNotifyId;
            //requestCode唯一
            PendingIntent pIntent = PendingIntent.getActivity(currentActivityContext, nextNotifyId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // 新建一个Notification的构造器
            NotificationCompat.Builder nfb = new NotificationCompat.Builder(currentActivityContext, "default");
            nfb.setContentTitle(T);
            nfb.setColor(Color.WHITE);
            nfb.setContentText(P);
            nfb.setWhen(System.currentTimeMillis());
            nfb.setSmallIcon(smallIcon);
            nfb.setAutoCancel(true);
            // Below API 26 the vibration is set on the notification itself. From 26 on, vibration
            // comes from the channel settings.
            if (android.os.Build.VERSION.SDK_INT < 26) {
                nfb.setDefaults(0);
                nfb.setVibrate(new long[]{100, 200, 300, 400});
            }
            nfb.setLights(Color.YELLOW, 300, 0);//设置指示灯
            nfb.setTicker(P);
            nfb.setPriority(2);
            nfb.setContentIntent(pIntent);
            NotificationManager notificationManager = (NotificationManager) currentActivityContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The builder posts on channel id "default". On API 26+ that channel must already
            // exist, created through createNotificationChannel with "default", or Android does
            // not show the notification.
            notificationManager.notify(nextNotifyId, nfb.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showYksMsgDialog(String isOffline, String msg, Runnable task) {
        if (msg == null || msg.trim().length() == 0) {
            return;
        }
        // Unlike showNewMsgDialog, this dialog is also shown over the camera and RTC player
        // screens, and "忽略" runs CacheClearTask.
        if ("1".equals(isOffline)) {
            task.run();
        } else {
            DialogUtils.showYksDialog("新消息", msg, "忽略", "查看", new CacheClearTask(), task);
        }
    }

    public static MsgInfo toMsgInfo(GetuiMsg msg) {
        if (msg == null) {
            return null;
        }
        MsgInfo info = new MsgInfo();
        info.setMsgID(msg.getId());
        info.setAction(msg.getA());
        info.setCode(msg.getC());
        info.setMessage(msg.getM());
        info.setK("" + msg.getK());
        info.setValue(msg.getInnerV());
        info.setCreatetime(msg.getT());
        return info;
    }

    /**
     * 消息推送回写
     */
    public static void reportMsgAck(String msgID, String code) {
        if (msgID == null || msgID.trim().length() == 0) {
            return;
        }
        // Only msgID is passed to the background task, and code is not sent.
        BackgroundExecutor.execute(new RegisterBatchTask(msgID));
    }

    public static void bindPushAlias() {
        Long uid = YksUserBaseModel.getInstance().getUserId();
        if (uid == null) {
            return;
        }
        try {
            Context ctx = DeviceUtils.getCurrentContext();
            // The alias is "yks" plus the user id, for example user 1234 gives "yks1234". Both
            // Exception and Error are caught, so a push SDK failure never reaches the caller.
            PushManager.getInstance().bindAlias(ctx, "yks" + uid);
        } catch (Exception e) {
        } catch (Error e) {
        }
    }


}
