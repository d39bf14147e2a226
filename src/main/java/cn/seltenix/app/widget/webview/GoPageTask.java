/*
 * Runnable that carries one page-navigation request from the JavaScript bridge and, in run, maps
 * its action string to a screen: login, logout and registration, web pages, school, group and user
 * pages, shop goods and wish-fill screens. Each action reads its payload in its own way: as URL
 * parameters, as a JSON object or as single fields. A missing or malformed required value ends the
 * task without opening anything. Login-gated actions call requireLogin first and stop when it
 * returns false. Some actions hand off to YksLinkRouter with a follow-up task (OpenRzIndexTask,
 * LoginCheckTask) that finishes the navigation. The banner, ad and page-parameter payloads are
 * parsed by JsonUtils with the TypeToken subclasses in this package.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;
import android.text.TextUtils;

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
import cn.seltenix.app.biz.user.XzqHelper;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.model.user.LoginUserInfo;
import cn.seltenix.app.shop.act.CoursesDetailActivity;
import cn.seltenix.app.shop.act.EbookDetailActivity;
import cn.seltenix.app.shop.act.GoodsIndexActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.SchoolPageOpener;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UrlParamUtils;
import cn.seltenix.app.utils.YksLinkRouter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class GoPageTask implements Runnable {
    /**
     * action selects the branch in run; extra is read only by login, as the pending URL; payload
     * holds the per-action data and may be null.
     */
    final JavascriptBridge bridge;
    final String action;
    final String extra;
    final String payload;

    GoPageTask(JavascriptBridge bridge, String action, String extra, String payload) {
        this.bridge = bridge;
        this.action = action;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public void run() {
        // login has three outcomes. With a non-empty extra and a WebViewListener host, it stores
        // the pending URL and opens the login screen. With a non-empty extra, any other host and a
        // user already logged in, it opens nothing. Otherwise it opens the login screen.
        if ("login".equals(action)) {
            if (!TextUtils.isEmpty(extra)) {
                if (this.bridge.host != null && this.bridge.host instanceof WebViewListener) {
                    ((WebViewListener) this.bridge.host).setPendingUrl(extra);
                } else {
                    if (ActivityLauncher.getApp().isLoggedIn()) {
                        return;
                    }
                }
            }
            // Also reached when extra is empty, in which case LoginActivity opens whatever the
            // current login state.
            ActivityLauncher.startActivity(LoginActivity.class);
        } else if ("logout".equals(action)) {
            // Saving a null LoginUserInfo is how logout clears the cached login; no screen is
            // opened.
            LoginInfoCache.saveLoginInfo((LoginUserInfo) null);
        } else {
            // Every action except register is handled inside this block, which always returns;
            // register falls through to the registration screens at the end of run.
            if (!"register".equals(action)) {
                if ("rzIndex".equals(this.action)) {
                    if (!ActivityLauncher.getApp().requireLogin()) {
                        return;
                    }
                    // A non-blank payload is trimmed and passed to requireProfileComplete with
                    // OpenRzIndexTask as the follow-up; a null or blank payload opens
                    // RzIndexActivity straight away.
                    if (this.payload != null && this.payload.trim().length() != 0) {
                        YksLinkRouter.requireProfileComplete(this.payload.trim(), new OpenRzIndexTask(this));
                    } else {
                        ActivityLauncher.startActivity(RzIndexActivity.class);
                    }
                    return;
                }

                if ("MyOrder".equals(action)) {
                    // Opens MyPayActivity with no login check and no extras, unlike the myPay
                    // action further down.
                    ActivityLauncher.startActivity(MyPayActivity.class);
                    return;
                }

                if ("schoolPage".equals(action)) { // 打开大学页 V4版本
                    // The payload is read as URL-style parameters; countryType and id are
                    // required, schoolType is optional.
                    Map<String, String> paramMap = UrlParamUtils.parseUrlParams(payload);
                    //必填参数
                    String countryType = paramMap.get("countryType");
                    String schoolType = paramMap.get("schoolType");
                    String id = paramMap.get("id");

                    if (countryType == null || countryType.trim().length() == 0) {
                        return;
                    }

                    if (schoolType == null || schoolType.trim().length() == 0) {
                        schoolType = "1";
                    }

                    if (id == null || id.trim().length() == 0) {
                        return;
                    }

                    SchoolV4Info m = new SchoolV4Info();
                    int st;
                    // A non-numeric value in any of the three fields ends the task; e.g.
                    // countryType "2", id "35" and no schoolType give countryType 2, schoolId 35
                    // and st 1.
                    try {
                        m.setCountryType(Integer.parseInt(countryType));
                        m.setSchoolId(Long.parseLong(id));
                        st = Integer.parseInt(schoolType);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    SchoolPageOpener.openSchoolPageV4(m, st);
                    return;
                }


                if ("xzq".equals(action)) {
                    // The userID comes back as text; null or empty stops the task before XzqHelper
                    // is called.
                    String userID = StringUtils.getLongValue(payload, "userID");
                    if (userID == null || userID.length() == 0) {
                        return;
                    }

                    // Any exception from XzqHelper.open is caught, so a failed open ends the task
                    // without reaching the caller.
                    try {
                        XzqHelper.open(userID);
                    } catch (Exception e) {
                    }

                    return;
                }

                if ("webPage".equals(action)) {
                    String url = StringUtils.getStringValue(payload, "url");
                    if (url == null) {
                        return;
                    }

                    if (url.startsWith("yks://")) {
                        YksLinkRouter.handleYksLink(url);
                        return;
                    }

                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        return;
                    }

                    if (url.indexOf("/auth/") >= 0) {
                        boolean loggedIn = ActivityLauncher.getApp().requireLogin();
                        if (!loggedIn) {
                            return;
                        }
                    }

                    Intent intent = new Intent(DeviceUtils.getActivity(), WebActivity.class);
                    intent.putExtra("url", url);
                    ActivityLauncher.startActivity(intent);
                    return;
                }

                // Actions other than webPageNoHeader go through this chain and always return at
                // its end, so an unknown action does nothing; webPageNoHeader skips ahead to the
                // URL handling below.
                if (!("webPageNoHeader".equals(action))) {
                    if ("bindPhone".equals(action)) {
                        if (!ActivityLauncher.getApp().requireLogin()) {
                            return;
                        }
                        Intent intent = new Intent(DeviceUtils.getActivity(), BindPhoneActivity.class);
                        ActivityLauncher.startActivity(intent);
                    } else if ("bindIDNum".equals(action)) {
                        if (!ActivityLauncher.getApp().requireLogin()) {
                            return;
                        }
                        Intent intent = new Intent(DeviceUtils.getActivity(), BindIDNumActivity.class);
                        ActivityLauncher.startActivity(intent);
                    } else if ("groupDetail".equals(action)) {
                        // groupList, userIndex, ebookDetail and coursesDetail follow the same
                        // pattern: read one ID field from the payload, stop if it is null or
                        // empty, and pass it on as a string extra.
                        String groupID = StringUtils.getLongValue(payload, "groupID");
                        if (groupID == null || groupID.length() == 0) {
                            return;
                        }
                        Intent intent = new Intent(DeviceUtils.getActivity(), GroupsDetailActivity.class);
                        intent.putExtra("groupID", groupID);
                        ActivityLauncher.startActivity(intent);
                    } else if ("groupList".equals(action)) {
                        String schoolID = StringUtils.getLongValue(payload, "schoolID");
                        if (schoolID == null || schoolID.length() == 0) {
                            return;
                        }
                        Intent intent = new Intent(DeviceUtils.getActivity(), SchoolGroupsListActivity.class);
                        intent.putExtra("schoolID", schoolID);
                        ActivityLauncher.startActivity(intent);
                    } else if ("userIndex".equals(action)) {
                        String userID = StringUtils.getLongValue(payload, "userID");
                        if (userID == null || userID.length() == 0) {
                            return;
                        }
                        Intent intent = new Intent(DeviceUtils.getActivity(), UserIndexActivity.class);
                        intent.putExtra("userID", userID);
                        ActivityLauncher.startActivity(intent);
                    } else if ("completeInfo".equals(action)) {
                        if (!ActivityLauncher.getApp().requireLogin()) {
                            return;
                        }
                        Intent intent = new Intent(DeviceUtils.getActivity(), CompleteInfoActivity.class);
                        ActivityLauncher.startActivity(intent);
                    } else if ("banner".equals(action)) {
                        if (this.payload == null) {
                            return;
                        }

                        // The payload must be a brace-wrapped JSON object as received; the check
                        // runs before trim, so surrounding whitespace rejects it.
                        if (!this.payload.startsWith("{") || !this.payload.endsWith("}")) {
                            return;
                        }

                        // The TypeToken subclass gives JsonUtils the BannerImageInfo type; a null
                        // result stops the task.
                        Type type = new BannerImageTypeToken(this).getType();
                        BannerImageInfo model = (BannerImageInfo) JsonUtils.fromJson(this.payload.trim(), type);
                        if (model == null) {
                            return;
                        }
                        // The banner's resource URL goes to handleHttpLink rather than straight
                        // into a WebActivity.
                        YksLinkRouter.handleHttpLink(model.getResourceURL());
                    } else if ("ADOnclick".equals(action)) {
                        if (this.payload == null) {
                            return;
                        }

                        if (!this.payload.startsWith("{") || !this.payload.endsWith("}")) {
                            return;
                        }

                        // Same parse as banner but into AdInfo, after which the ad's open URL is
                        // followed.
                        Type type = new AdInfoTypeToken(this).getType();
                        AdInfo model = (AdInfo) JsonUtils.fromJson(this.payload.trim(), type);
                        if (model == null) {
                            return;
                        }
                        YksLinkRouter.handleHttpLink(model.getOpenUrl());
                    } else if ("myPay".equals(action)) {
                        // When getApp() returns null the login check is skipped and MyPayActivity
                        // still opens, with fromH5 set to true.
                        BaoMingApp app = ActivityLauncher.getApp();
                        if (app != null) {
                            boolean loggedIn = app.requireLogin();
                            if (!loggedIn) {
                                return;
                            }
                        }

                        Intent intent = new Intent(DeviceUtils.getCurrentContext(), MyPayActivity.class);
                        intent.putExtra("fromH5", true);
                        ActivityLauncher.startActivity(intent);
                    } else if ("wishFill?ver=2".equals(action)) {
                        // Both wishFill variants open WishFillMainActivity; the ?ver=2 form is
                        // matched as a literal action string.
                        ActivityLauncher.startActivity(WishFillMainActivity.class);
                    } else if ("wishFill".equals(action)) {
                        ActivityLauncher.startActivity(WishFillMainActivity.class);
                    } else if ("wishFillInfo".equals(action)) {
                        Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillInfoActivity.class);
                        ActivityLauncher.startActivity(intent);
                    } else if ("wish".equals(action)) {
                        BaoMingApp app = ActivityLauncher.getApp();
                        if (app != null) {
                            boolean loggedIn = app.requireLogin();
                            if (!loggedIn) {
                                return;
                            }
                        }
                    } else if ("questionAndAnswer".equals(action)) { //问答
                        ActivityLauncher.startActivity(QuestionAndAnswerIndexActivity.class);
                    } else if ("columnList".equals(action)) { //专栏
                        ActivityLauncher.startActivity(ColumnListActivity.class);
                    } else if ("ebook".equals(action)) { //电子宝典
                        // Same login gate as myPay; the goodsType extra, 1 here and 2 for courses,
                        // is the only difference between the ebook and courses branches.
                        BaoMingApp app = ActivityLauncher.getApp();
                        if (app != null) {
                            boolean loggedIn = app.requireLogin();
                            if (!loggedIn) {
                                return;
                            }
                        }
                        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GoodsIndexActivity.class);
                        intent.putExtra("goodsType", 1);
                        ActivityLauncher.startActivity(intent);
                    } else if ("ebookDetail".equals(action)) { //电子宝典详情
                        // The payload key is goodsId for both ebookDetail and coursesDetail.
                        String goodsID = StringUtils.getLongValue(payload, "goodsId");
                        if (goodsID == null || goodsID.length() == 0) {
                            return;
                        }
                        Intent intent = new Intent(DeviceUtils.getActivity(), EbookDetailActivity.class);
                        intent.putExtra("goodsId", goodsID);
                        ActivityLauncher.startActivity(intent);
                    } else if ("courses".equals(action)) { //课程
                        BaoMingApp app = ActivityLauncher.getApp();
                        if (app != null) {
                            boolean loggedIn = app.requireLogin();
                            if (!loggedIn) {
                                return;
                            }
                        }
                        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GoodsIndexActivity.class);
                        intent.putExtra("goodsType", 2);
                        ActivityLauncher.startActivity(intent);
                    } else if ("coursesDetail".equals(action)) {  //课程详情
                        String goodsID = StringUtils.getLongValue(payload, "goodsId");
                        if (goodsID == null || goodsID.length() == 0) {
                            return;
                        }
                        Intent intent = new Intent(DeviceUtils.getActivity(), CoursesDetailActivity.class);
                        intent.putExtra("goodsId", goodsID);
                        ActivityLauncher.startActivity(intent);
                    }
                    return;
                }

                // From here on only webPageNoHeader runs; a null payload stops it, otherwise the
                // payload is either a bare URL or a JSON object.
                if (payload == null) {
                    return;
                }

                String url = payload;
                String baoKaoXZ = null;
                String myWx = null;
                // newPage defaults to true and, like baoKaoXZ, is used only when the
                // LoginCheckTask path is taken.
                boolean newPage = true;

                // Only a payload that starts with { and ends with } is parsed as JSON; anything
                // else is treated as the URL itself.
                if (payload.startsWith("{") && payload.endsWith("}")) {
                    Type type = new GoPageParamsTypeToken(this).getType();
                    HashMap<String, Object> map = (HashMap<String, Object>) JsonUtils.fromJson(payload, type);

                    if (map == null || map.size() == 0) {
                        return;
                    }

                    Object urlObj = map.get("url");
                    if (urlObj == null) {
                        return;
                    }

                    // xinXiTX is kept only when it is an http(s) URL; any other value leaves myWx
                    // null.
                    Object xinXiTXObj = map.get("xinXiTX");
                    if (xinXiTXObj != null) {
                        myWx = xinXiTXObj.toString();
                        if (!myWx.startsWith("http://") && !myWx.startsWith("https://")) {
                            myWx = null;
                        }
                    }

                    Object baoKaoXZObj = map.get("baoKaoXZ");
                    if (baoKaoXZObj != null) {
                        baoKaoXZ = baoKaoXZObj.toString();
                        // baoKaoXZ 不是网址时不再校验 xinXiTX，直接打开页面
                        if (!baoKaoXZ.startsWith("http://") && !baoKaoXZ.startsWith("https://")) {
                            myWx = null;
                        }
                    }

                    url = urlObj.toString();
                    Object newPageObj = map.get("newpage");
                    if (newPageObj != null) {
                        try {
                            // parseBoolean yields true only for "true" in any letter case, so a
                            // value such as "1" or "yes" sets newPage to false.
                            newPage = Boolean.parseBoolean(newPageObj.toString());
                        } catch (Exception e) {
                        }
                    }
                }

                // The final URL, from JSON or bare, must be http(s); a bare payload with leading
                // spaces fails here.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return;
                }

                // With a usable xinXiTX, requireProfileComplete runs on it with a LoginCheckTask
                // carrying baoKaoXZ, newPage and url. Without one, the bridge opens the URL with
                // false as its first argument and newPage is not used.
                if (myWx != null) {
                    YksLinkRouter.requireProfileComplete(myWx, new LoginCheckTask(this, baoKaoXZ, newPage, url));
                } else {
                    this.bridge.openWebPage(false, url);
                }
                return;
            }

            // register: RegActivity opens when openPhoneReg() is true, RegIDNumActivity otherwise.
            if (YksSysKeyValues.openPhoneReg()) {
                ActivityLauncher.startActivity(RegActivity.class);
            } else {
                ActivityLauncher.startActivity(RegIDNumActivity.class);
            }
        }
    }
}
