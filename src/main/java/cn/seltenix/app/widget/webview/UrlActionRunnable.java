/*
 * Dispatches one named page action to a native screen or link handler. The payload is first parsed
 * as a JSON map and handed to the bridge's closePageIfRequested, and then the action name picks a
 * branch. The login, logout and register tests form one chain and all other actions a second
 * chain; since the names differ, an action reaches at most one branch. Many branches call
 * requireLogin first and stop when it returns false, and the id-based branches stop when the id
 * they read is null or empty.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.column.ColumnListActivity;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.qa.QuestionAndAnswerIndexActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.act.school.SchoolGroupsListActivity;
import cn.seltenix.app.act.user.BindIDNumActivity;
import cn.seltenix.app.act.user.BindPhoneActivity;
import cn.seltenix.app.act.user.CompleteInfoActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.user.RegActivity;
import cn.seltenix.app.act.user.RegIDNumActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.act.wishfill.WishFillInfoActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.user.LoginUserInfo;
import cn.seltenix.app.shop.act.CoursesDetailActivity;
import cn.seltenix.app.shop.act.EbookDetailActivity;
import cn.seltenix.app.shop.act.GoodsIndexActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class UrlActionRunnable implements Runnable {

    /**
     * This is the action payload: usually a JSON object string, though rzIndex passes it on
     * trimmed and webPageNoHeader also accepts a bare http(s) link.
     */
    final String url;
    final String action;
    final JavascriptBridge bridge;

    UrlActionRunnable(JavascriptBridge bridge, String url, String action) {
        this.bridge = bridge;
        this.url = url;
        this.action = action;
    }

    @Override
    public void run() {
        // Parsing happens before the action is checked, so every action, including an unknown one,
        // reaches closePageIfRequested.
        Map<String, Object> jm = JsonUtils.fromJsonToMap(this.url);
        this.bridge.closePageIfRequested(jm);
        if ("login".equals(this.action)) {
            ActivityLauncher.launch(LoginActivity.class);
        } else if ("logout".equals(this.action)) {
            // Logging out stores null login info and opens no screen.
            LoginInfoCache.saveLoginInfo((LoginUserInfo) null);
        } else if ("register".equals(this.action)) {
            // The openPhoneReg setting chooses phone registration; otherwise the ID-number
            // registration screen opens.
            if (YksSysKeyValues.openPhoneReg()) {
                ActivityLauncher.launch(RegActivity.class);
            } else {
                ActivityLauncher.launch(RegIDNumActivity.class);
            }
        }
        // A new chain starts here with a plain if; login, logout and register match none of these
        // names, so they pass through it with no further effect.
        if ("rzIndex".equals(this.action)) {
            // When requireLogin returns false, the action ends without opening anything; later
            // branches follow the same rule.
            if (!ActivityLauncher.getApp().requireLogin()) return;
            // A null or blank payload opens the index directly. Otherwise the trimmed payload goes
            // through requireProfileComplete, with UrlOpenRzIndexTask as the follow-up.
            if (this.url == null || this.url.trim().length() == 0) {
                ActivityLauncher.launch(RzIndexActivity.class);
            } else {
                YksLinkRouter.requireProfileComplete(this.url.trim(), new UrlOpenRzIndexTask(this));
            }
        } else if ("MyOrder".equals(this.action)) {
            ActivityLauncher.launch(MyPayActivity.class);
        } else if ("webPage".equals(this.action)) {
            String hu = StringUtils.getStringValue(this.url, "url");
            if (hu == null) return;
            if (hu.startsWith("yks://")) {
                YksLinkRouter.handleYksLink(hu);
                return;
            }
            // Any other scheme, or a relative path, is dropped without a message.
            if (!hu.startsWith("http://") && !hu.startsWith("https://")) return;
            // contains matches /auth/ anywhere in the link, including its query string.
            if (hu.contains("/auth/")) {
                if (!ActivityLauncher.getApp().requireLogin()) return;
            }
            Intent intent = new Intent(DeviceUtils.getActivity(), WebActivity.class);
            intent.putExtra("url", hu);
            ActivityLauncher.launch(intent);
        } else if ("webPageNoHeader".equals(this.action)) {
            // The payload is either a bare http(s) link or a JSON object with url, xinXiTX,
            // baoKaoXZ and newpage fields.
            if (this.url == null) return;
            String vu = this.url;
            String rightImgUrl = null;
            boolean newpage = true;
            String xxt = null;
            // Only text that starts with { and ends with } is parsed; a leading space makes it
            // count as a bare link, which then fails the scheme check.
            if (vu.startsWith("{") && vu.endsWith("}")) {
                Type rt = new ParamMapToken(this).getType();
                HashMap<String, Object> m = (HashMap<String, Object>) JsonUtils.fromJson(vu, rt);
                // An empty map or a missing url field ends the action.
                if (m == null || m.size() == 0) return;
                Object vo = m.get("url");
                if (vo == null) return;
                String infoUrl = null;
                // xinXiTX is kept only when it is an http(s) link.
                Object xo = m.get("xinXiTX");
                if (xo != null) {
                    String xs = xo.toString();
                    if (xs.startsWith("http://") || xs.startsWith("https://")) infoUrl = xs;
                }
                // the info link is only used when baoKaoXZ is absent or a valid link
                Object ro = m.get("baoKaoXZ");
                if (ro != null) {
                    String rs = ro.toString();
                    if (rs.startsWith("http://") || rs.startsWith("https://")) {
                        rightImgUrl = rs;
                        xxt = infoUrl;
                    }
                } else {
                    xxt = infoUrl;
                }
                // From here vu is the url field's text, and it still has to pass the scheme check
                // below.
                vu = vo.toString();
                Object no = m.get("newpage");
                if (no != null) {
                    try {
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // values like "yes" or "1" turn newpage off.
                        newpage = Boolean.parseBoolean(no.toString());
                    } catch (Exception ignored) {
                    }
                }
            }
            // This check applies both to a bare link and to the url field taken from the JSON
            // object.
            if (!vu.startsWith("http://") && !vu.startsWith("https://")) return;
            if (xxt != null) {
                // With an info link, requireProfileComplete gets that link and a
                // DeferredActionTask carrying rightImgUrl, newpage and the page link.
                YksLinkRouter.requireProfileComplete(xxt, new DeferredActionTask(this, rightImgUrl, newpage, vu));
                return;
            }
            // Without an info link, the page opens at once through the bridge; rightImgUrl and
            // newpage only ever reach DeferredActionTask.
            this.bridge.openWebPage(false, vu);
        } else if ("bindPhone".equals(this.action)) {
            if (!ActivityLauncher.getApp().requireLogin()) return;
            ActivityLauncher.launch(new Intent(DeviceUtils.getActivity(), BindPhoneActivity.class));
        } else if ("bindIDNum".equals(this.action)) {
            if (!ActivityLauncher.getApp().requireLogin()) return;
            ActivityLauncher.launch(new Intent(DeviceUtils.getActivity(), BindIDNumActivity.class));
        } else if ("groupDetail".equals(this.action)) {
            // getLongValue returns a String here. A null or empty id ends the action, the same
            // guard that groupList, userIndex and both goods detail branches use.
            String gid = StringUtils.getLongValue(this.url, "groupID");
            if (gid == null || gid.length() == 0) return;
            Intent intent = new Intent(DeviceUtils.getActivity(), GroupsDetailActivity.class);
            intent.putExtra("groupID", gid);
            ActivityLauncher.launch(intent);
        } else if ("groupList".equals(this.action)) {
            String sid = StringUtils.getLongValue(this.url, "schoolID");
            if (sid == null || sid.length() == 0) return;
            Intent intent = new Intent(DeviceUtils.getActivity(), SchoolGroupsListActivity.class);
            intent.putExtra("schoolID", sid);
            ActivityLauncher.launch(intent);
        } else if ("userIndex".equals(this.action)) {
            String uid = StringUtils.getLongValue(this.url, "userID");
            if (uid == null || uid.length() == 0) return;
            Intent intent = new Intent(DeviceUtils.getActivity(), UserIndexActivity.class);
            intent.putExtra("userID", uid);
            ActivityLauncher.launch(intent);
        } else if ("completeInfo".equals(this.action)) {
            if (!ActivityLauncher.getApp().requireLogin()) return;
            ActivityLauncher.launch(new Intent(DeviceUtils.getActivity(), CompleteInfoActivity.class));
        } else if ("banner".equals(this.action)) {
            if (this.url == null) return;
            // Payloads not wrapped in braces are ignored. The brace check runs on the untrimmed
            // payload, while the parse uses the trimmed one.
            if (this.url.startsWith("{") && this.url.endsWith("}")) {
                Type rt = new BannerImageInfoToken(this).getType();
                BannerImageInfo bi = (BannerImageInfo) JsonUtils.fromJson(this.url.trim(), rt);
                if (bi == null) return;
                // The banner's resource link goes to handleHttpLink, the same handler that
                // ADOnclick uses for an ad's open link.
                YksLinkRouter.handleHttpLink(bi.getResourceURL());
            }
        } else if ("ADOnclick".equals(this.action)) {
            if (this.url == null) return;
            if (this.url.startsWith("{") && this.url.endsWith("}")) {
                Type rt = new AdInfoToken(this).getType();
                AdInfo ai = (AdInfo) JsonUtils.fromJson(this.url.trim(), rt);
                if (ai == null) return;
                YksLinkRouter.handleHttpLink(ai.getOpenUrl());
            }
        } else if ("myPay".equals(this.action)) {
            BaoMingApp app = ActivityLauncher.getApp();
            // Unlike the other login-gated actions, myPay, wish, ebook and courses skip the login
            // check when getApp returns null and continue.
            if (app != null && !app.requireLogin()) return;
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), MyPayActivity.class);
            // Only this path sets fromH5; the MyOrder action opens the same screen without it.
            intent.putExtra("fromH5", true);
            ActivityLauncher.launch(intent);
        } else if ("wishFill?ver=2".equals(this.action)) {
            ActivityLauncher.launch(WishFillMainActivity.class);
        } else if ("wishFill".equals(this.action)) {
            ActivityLauncher.launch(WishFillMainActivity.class);
        } else if ("wishFillInfo".equals(this.action)) {
            ActivityLauncher.launch(new Intent(DeviceUtils.getCurrentContext(), WishFillInfoActivity.class));
        } else if ("wish".equals(this.action)) {
            BaoMingApp app = ActivityLauncher.getApp();
            if (app != null && !app.requireLogin()) return;
        } else if ("questionAndAnswer".equals(this.action)) {
            ActivityLauncher.launch(QuestionAndAnswerIndexActivity.class);
        } else if ("columnList".equals(this.action)) {
            ActivityLauncher.launch(ColumnListActivity.class);
        } else if ("ebook".equals(this.action)) {
            BaoMingApp app = ActivityLauncher.getApp();
            if (app != null && !app.requireLogin()) return;
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), GoodsIndexActivity.class);
            // goodsType is 1 here and 2 in the courses branch, and both open GoodsIndexActivity.
            intent.putExtra("goodsType", 1);
            ActivityLauncher.launch(intent);
        } else if ("ebookDetail".equals(this.action)) {
            // Both detail screens receive the id under the goodsId key.
            String gid = StringUtils.getLongValue(this.url, "goodsId");
            if (gid == null || gid.length() == 0) return;
            Intent intent = new Intent(DeviceUtils.getActivity(), EbookDetailActivity.class);
            intent.putExtra("goodsId", gid);
            ActivityLauncher.launch(intent);
        } else if ("courses".equals(this.action)) {
            BaoMingApp app = ActivityLauncher.getApp();
            if (app != null && !app.requireLogin()) return;
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), GoodsIndexActivity.class);
            intent.putExtra("goodsType", 2);
            ActivityLauncher.launch(intent);
        } else if ("coursesDetail".equals(this.action)) {
            String gid = StringUtils.getLongValue(this.url, "goodsId");
            if (gid == null || gid.length() == 0) return;
            Intent intent = new Intent(DeviceUtils.getActivity(), CoursesDetailActivity.class);
            intent.putExtra("goodsId", gid);
            ActivityLauncher.launch(intent);
        }
    }
}
