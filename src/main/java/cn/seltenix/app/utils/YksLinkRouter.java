package cn.seltenix.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostSubReplysActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.info.InfoListActivity;
import cn.seltenix.app.act.info.InfoTypeActivity;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.act.my.MyCoursesActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.other.MoreKotlinActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.other.WebShareActivity;
import cn.seltenix.app.act.qa.QuestionAndAnswerIndexActivity;
import cn.seltenix.app.act.school.AbroadChoicenessActivity;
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
import cn.seltenix.app.act.wishfill.WishFillSchoolExamEditActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.model.user.LoginUserInfo;
import cn.seltenix.app.nim.NimLoginManager;
import cn.seltenix.app.shop.act.ArtFMIndexActivity;
import cn.seltenix.app.shop.act.ArtSchoolRoomIndexActivity;
import cn.seltenix.app.shop.act.CoursesDetailActivity;
import cn.seltenix.app.shop.act.CoursesIndexActivity;
import cn.seltenix.app.shop.act.EbookDetailActivity;
import cn.seltenix.app.shop.act.GoodsIndexActivity;

import java.util.Map;

/**
 * yks:// scheme 链接路由分发引擎
 */
public class YksLinkRouter {

    /**
     * Uses the default profile-completion page as the target of the dialog's confirm button; the
     * login and profile checks are in the two-argument overload.
     */
    public static void requireProfileComplete(Runnable postAction) {
        requireProfileComplete(ReqApi.WebApi.infoPerfect, postAction);
    }

    public static String normalizeLink(String url) {
        if (url == null) {
            return null;
        }
        int pos = url.indexOf("?");
        String base;
        Map<String, String> params;
        // Without a query string params stays null, so none of the three route branches below can
        // match.
        if (pos == -1) {
            base = url;
            params = null;
        } else {
            base = url.substring(0, pos);
            params = StringUtils.parseUrlParams(url.substring(pos + 1));
        }
        if (base.endsWith("/hlq/#/information") && params != null) {
            String infoId = params.get("infoID");
            return infoId != null && infoId.length() != 0 ? "yks://info?infoID=" + infoId : null;
        }
        if (base.endsWith("/hlq/#/group") && params != null) {
            String groupId = params.get("groupID");
            return groupId != null && groupId.length() != 0 ? "yks://groups?groupID=" + groupId : null;
        }
        if (base.endsWith("/hlq/#/post") && params != null) {
            String postId = params.get("postID");
            return postId != null && postId.length() != 0 ? "yks://post?postID=" + postId : null;
        }
        return url;
    }

    public static boolean handleSimpleLink(String link) {
        if (link.startsWith("yks://bmIndex")) {
            ActivityLauncher.startActivity(BMIndexActivity.class);
            return true;
        }
        // Opening the target is deferred through requireProfileComplete, which runs it at once
        // only for a logged-in user with a complete profile; otherwise it stores it as the pending
        // task or shows the profile dialog.
        if (link.startsWith("yks://rz")) {
            requireProfileComplete(new OpenRzIndexRunnable());
            return true;
        }
        if (link.startsWith("yks://bind")) {
            ActivityLauncher.startActivity(MyBindActivity.class);
            return true;
        }
        if (link.startsWith("yks://setting")) {
            ActivityLauncher.startActivity(MoreKotlinActivity.class);
            return true;
        }
        return false;
    }

    public static boolean handleGroupLink(String url) {
        if (url.startsWith("yks://groups?groupID=")) {
            String val = url.replace(" ", "").substring(21);
            // An empty id still counts as handled, so no later handler sees the link.
            if (val.length() == 0) {
                return true;
            }
            // A non-numeric or out-of-range id makes parseLong throw; the exception is swallowed,
            // nothing opens, and the link is still reported as handled.
            try {
                Intent intent = new Intent(AppContext.getActivity(), GroupsDetailActivity.class);
                intent.putExtra("groupID", Long.parseLong(val));
                ActivityLauncher.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        if (url.startsWith("yks://post?postID=")) {
            String val = url.replace(" ", "").substring(18);
            if (val.length() == 0) {
                return true;
            }
            try {
                Intent intent = new Intent(AppContext.getActivity(), GroupsPostDetailActivity.class);
                intent.putExtra("postID", Long.parseLong(val));
                ActivityLauncher.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        if (url.startsWith("yks://groupList?schoolId=")) {
            // Unlike the numeric branches, the school id is taken verbatim, spaces included, and
            // passed on as a String extra.
            String schoolId = url.substring(25);
            if (schoolId != null && schoolId.length() != 0) {
                Intent intent = new Intent(AppContext.getActivity(), SchoolGroupsListActivity.class);
                intent.putExtra("schoolID", schoolId);
                ActivityLauncher.startActivity(intent);
            }
            return true;
        }
        if (url.startsWith("yks://postSubReply?reviewID=")) {
            String val = url.replace(" ", "").substring(28);
            if (val.length() == 0) {
                return true;
            }
            try {
                Intent intent = new Intent(AppContext.getActivity(), GroupsPostSubReplysActivity.class);
                // The reply screen receives a reply object rather than a bare id, so a ReviewInfo
                // carrying only the review id is passed as the replyInfo extra. Long.valueOf
                // throws on bad input just like parseLong above.
                ReplyInfo reply = new ReviewInfo();
                reply.setReviewID(Long.valueOf(val));
                intent.putExtra("replyInfo", reply);
                ActivityLauncher.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        return false;
    }

    public static boolean handleHelpLink(String link) {
        if (link.startsWith("yks://help")) {
            String title = "";
            // staffId, or agentId when staffId is absent
            Long staffId = null;
            String sourceTitle = "";
            String sourceUrl = "";
            String sourceExtra = "";
            Long faqGroupId = null;
            Long groupId = null;
            if (link.startsWith("yks://help?")) {
                String query = link.substring(11);
                if (!StringUtils.isBlank(query)) {
                    Map<String, Object> params = StringUtils.parseQuery(query);
                    if (params != null && params.size() > 0) {
                        Object obj;
                        obj = params.get("title");
                        if (obj != null) {
                            title = obj.toString();
                        }
                        // faqGroupId wins whenever the key is present. robotModelKey is read only
                        // when faqGroupId is absent, so faqGroupId= with an empty value leaves the
                        // id null even if robotModelKey is set.
                        obj = params.get("faqGroupId");
                        if (obj != null) {
                            String strVal = obj.toString();
                            if (strVal.length() > 0) {
                                try {
                                    faqGroupId = Long.parseLong(strVal);
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            obj = params.get("robotModelKey");
                            if (obj != null) {
                                String strVal = obj.toString();
                                if (strVal.length() > 0) {
                                    try {
                                        faqGroupId = Long.parseLong(strVal);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        obj = params.get("groupId");
                        if (obj != null) {
                            String strVal = obj.toString();
                            if (strVal.length() > 0) {
                                try {
                                    groupId = Long.parseLong(strVal);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Same precedence as above: agentId fills staffId only when the staffId
                        // key is missing, not when it is blank or unparsable. These two keys are
                        // checked with isBlank, whereas the other ids only reject an empty string.
                        obj = params.get("staffId");
                        if (obj != null) {
                            String strVal = obj.toString();
                            if (!StringUtils.isBlank(strVal)) {
                                try {
                                    staffId = Long.parseLong(strVal);
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            obj = params.get("agentId");
                            if (obj != null) {
                                String strVal = obj.toString();
                                if (!StringUtils.isBlank(strVal)) {
                                    try {
                                        staffId = Long.parseLong(strVal);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        obj = params.get("sourceTitle");
                        if (obj != null) {
                            sourceTitle = obj.toString();
                        }
                        obj = params.get("sourceUrl");
                        if (obj != null) {
                            sourceUrl = obj.toString();
                        }
                        obj = params.get("sourceExtra");
                        if (obj != null) {
                            sourceExtra = obj.toString();
                        }
                    }
                }
            }
            cn.seltenix.app.act.udesk.CustomerServiceHelper.openCustomerService(String.valueOf(groupId), String.valueOf(staffId), String.valueOf(faqGroupId), sourceTitle);
            return true;
        }
        return false;
    }

    public static boolean handleInfoLink(String link) {
        if (link.startsWith("yks://infoList")) {
            Map<String, String> params = UrlParamUtils.parseUrlParams(link);
            if (params != null && params.size() > 1) {
                String typeIdStr = params.get("typeID");
                String typeName = params.get("typeName");
                int typeId;
                try {
                    typeId = Integer.parseInt(typeIdStr);
                } catch (Exception ignored) {
                    Intent intent = new Intent(AppContext.getActivity(), InfoTypeActivity.class);
                    ActivityLauncher.startActivity(intent);
                    return true;
                }
                Intent intent = new Intent(AppContext.getActivity(), InfoListActivity.class);
                intent.putExtra("typeID", typeId);
                intent.putExtra("typeName", typeName);
                ActivityLauncher.startActivity(intent);
            } else {
                Intent intent = new Intent(AppContext.getActivity(), InfoTypeActivity.class);
                ActivityLauncher.startActivity(intent);
            }
            return true;
        }
        if (link.startsWith("yks://info?infoID=")) {
            String infoId = link.replace(" ", "").substring(18);
            if (infoId.length() == 0) {
                return true;
            }
            try {
                Intent intent = new Intent(AppContext.getActivity(), InfoDetailActivity.class);
                intent.putExtra("infoID", Long.parseLong(infoId));
                ActivityLauncher.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        return false;
    }

    public static boolean handleAccountLink(String link) {
        if (handleHelpLink(link)) {
            return true;
        }
        if (handleShareLink(link)) {
            return true;
        }
        if (link.startsWith("yks://myPay")) {
            ActivityLauncher.startActivity(MyPayActivity.class);
            return true;
        }
        // Opens the share page for the current user's own id, which openShareUrl marks as a share
        // because the id equals the user's own. With no user id, nothing happens.
        if (link.startsWith("yks://myxzq")) {
            Long myId = YksUserBaseModel.getInstance().getUserId();
            if (myId != null) {
                openShareUrl(myId.toString());
            }
            return true;
        }
        if (link.startsWith("yks://setting")) {
            ActivityLauncher.startActivity(MoreKotlinActivity.class);
            return true;
        }
        if (link.startsWith("yks://login")) {
            ActivityLauncher.startActivity(LoginActivity.class);
            return true;
        }
        if (link.startsWith("yks://logout")) {
            // Logging out is done by storing a null login record; no screen is opened.
            LoginInfoCache.saveLoginInfo((LoginUserInfo) null);
            return true;
        }
        if (link.startsWith("yks://register")) {
            // A system switch picks the registration screen: phone registration when
            // openPhoneReg() is true, registration by ID number otherwise.
            if (YksSysKeyValues.openPhoneReg()) {
                ActivityLauncher.startActivity(RegActivity.class);
            } else {
                ActivityLauncher.startActivity(RegIDNumActivity.class);
            }
            return true;
        }
        if (link.startsWith("yks://findPwd")) {
            // Any query routes by its type value, which is null if only other keys are present; a
            // link with no parameters starts at step "1".
            Map<String, String> params = StringUtils.extractQueryParams(link);
            if (params != null && !params.isEmpty()) {
                String type = params.get("type");
                cn.seltenix.app.utils.badge.PwdRouter.routeByStep(type);
                return true;
            }
            cn.seltenix.app.utils.badge.PwdRouter.routeByStep("1");
            return true;
        }
        if (link.startsWith("yks://setNewPwd")) {
            // Without parameters nothing is routed, but the link is still consumed.
            Map<String, String> params = StringUtils.extractQueryParams(link);
            if (params != null && !params.isEmpty()) {
                String type = params.get("type");
                String value = params.get("value");
                String code = params.get("smsCode");
                cn.seltenix.app.utils.badge.PwdRouter.routeResetPwd(type, value, code);
            }
            return true;
        }
        if (link.startsWith("yks://myCourses")) {
            ActivityLauncher.startActivity(MyCoursesActivity.class);
            return true;
        }
        if (link.startsWith("yks://link?url=")) {
            String url = link.replace(" ", "").substring(15);
            if (url.length() == 0) {
                return true;
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(url));
                ActivityLauncher.startActivity(webIntent);
            } catch (Exception ignored) {
            }
            return true;
        }
        if (link.startsWith("yks://web?url=")) {
            String url = link.replace(" ", "").substring(14);
            if (url.length() == 0) {
                return true;
            }
            if (url.startsWith("yks")) {
                handleYksLink(url);
                return true;
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            } else {
                // This login check applies only to URLs that already carried a scheme. For this
                // one https page prefix, a logged-out user gets nothing opened, while the link
                // still counts as handled.
                if (url.startsWith("https://tpl.seltenix.cn/#/judgeBmListForApp")) {
                    if (!ActivityLauncher.getApp().isLoggedIn()) {
                        return true;
                    }
                }
            }
            ActivityLauncher.openUrl(url);
            return true;
        }
        if (link.startsWith("mqqwpa://im/chat?")) {
            String qqUrl = link.replace(" ", "");
            try {
                Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                // resolveActivity returns null when no installed app can handle the chat Uri, so
                // the user sees a toast instead of a failed launch.
                if (qqIntent.resolveActivity(AppContext.getActivity().getPackageManager()) != null) {
                    ActivityLauncher.startActivity(qqIntent);
                } else {
                    DialogUtils.showToast("您尚未安装QQ");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
        if (link.startsWith("yks://map")) {
            // A map opens when at least one of addr and latlng is non-blank. A link without
            // parameters, or with both values blank, is consumed silently.
            Map<String, String> params = StringUtils.extractQueryParams(link);
            if (params != null && !params.isEmpty()) {
                String addr = params.get("addr");
                String latlng = params.get("latlng");
                if (StringUtils.isBlank(addr) && StringUtils.isBlank(latlng)) {
                    return true;
                }
                MapNavigator.openMap(addr, latlng);
            }
            return true;
        }
        if (link.startsWith("yks://page?name=")) {
            String className = "cn.seltenix.app.act." + link.substring(16).trim() + "Activity";
            try {
                Class<?> classType = Class.forName(className);
                Intent i = new Intent(AppContext.getCurrentContext(), classType);
                ActivityLauncher.startActivity(i);
            } catch (Exception | Error ignored) {
            }
            return true;
        }
        return false;
    }

    /**
     * The two question-detail forms differ only in the key name (prefix lengths 26 and 18). Both
     * insert the raw remainder of the link into the QUESTIONDETAIL format string and open the
     * resulting URL.
     */
    public static boolean handleQuestionLink(String link) {
        if (link.startsWith("yks://questionAndAnswer")) {
            ActivityLauncher.startActivity(QuestionAndAnswerIndexActivity.class);
            return true;
        }
        if (link.startsWith("yks://question?questionID=")) {
            String qIdStr = link.substring(26);
            String targetUrl = String.format(ReqApi.QuestionApi.QUESTIONDETAIL, qIdStr);
            ActivityLauncher.openUrl(targetUrl);
            return true;
        }
        if (link.startsWith("yks://question?id=")) {
            String qIdStr = link.substring(18);
            String targetUrl = String.format(ReqApi.QuestionApi.QUESTIONDETAIL, qIdStr);
            ActivityLauncher.openUrl(targetUrl);
            return true;
        }
        return false;
    }

    /**
     * Entry point for any link string: http and https URLs open in WebActivity after two gates,
     * and anything else is trimmed and handed to handleYksLink. In production, only hosts ending
     * in the app's own domain suffix are accepted; any other host, or a URL without a parsable
     * host, returns false, optionally after posting a warning task. Internal URLs containing
     * /auth/ are swallowed (true, nothing opened) while a known app object reports no login; if
     * the app object is null they open normally.
     */
    public static boolean handleHttpLink(String url) {
        if (url == null) {
            return false;
        }
        String trimmedUrl = url.trim();
        BaoMingApp bm = ActivityLauncher.getApp();
        if (trimmedUrl.startsWith("http://") || trimmedUrl.startsWith("https://")) {
            if (cn.seltenix.app.core.FeatureFlags.ServiceUrls.isProduction()) {
                String host = Uri.parse(trimmedUrl).getHost();
                if (host == null || !host.endsWith(".seltenix.cn")) {
                    if (cn.seltenix.app.core.FeatureFlags.isUrlRewriteActive()) {
                        // Posting through a Handler on the main Looper runs the warning task on
                        // the UI thread, whatever thread called this method.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new ConfigDomainWarningTask());
                    }
                    return false;
                }
            }
            if (cn.seltenix.app.core.FeatureFlags.ServiceUrls.isInternalUrl(trimmedUrl)) {
                if (trimmedUrl.contains("/auth/")) {
                    if (bm != null && !bm.isLoggedIn()) {
                        return true;
                    }
                }
            }
            Intent intent = new Intent(AppContext.getCurrentContext(), WebActivity.class);
            intent.putExtra("url", trimmedUrl);
            ActivityLauncher.startActivity(intent);
            return true;
        }
        return handleYksLink(trimmedUrl);
    }

    public static boolean handleYksLink(String url) {
        if (url == null) {
            return false;
        }
        String trimmedUrl = url.trim();
        if (!trimmedUrl.startsWith("yks://")) {
            return false;
        }
        // The analytics call sits in its own try, so a tracking failure cannot stop the link from
        // being routed.
        try {
            cn.seltenix.app.utils.stat.AnalyticsHelper.trackEvent("app_web_yks_schema_onclick", trimmedUrl);
        } catch (Exception ignored) {
        }
        if (handleGroupLink(trimmedUrl)) {
            return true;
        }
        if (handleInfoLink(trimmedUrl)) {
            return true;
        }
        if (handleUserLink(trimmedUrl)) {
            return true;
        }
        if (handleSchoolLink(trimmedUrl)) {
            return true;
        }
        if (handleSimpleLink(trimmedUrl)) {
            return true;
        }
        if (handleWishFillLink(trimmedUrl)) {
            return true;
        }
        if (handleQuestionLink(trimmedUrl)) {
            return true;
        }
        if (handleCourseLink(trimmedUrl)) {
            return true;
        }
        if (handleAccountLink(trimmedUrl)) {
            return true;
        }
        return false;
    }

    public static boolean handleSchoolLink(String link) {
        if (link.startsWith("yks://schoolIndex")) {
            // Start mode 2, read from preferences with default 0, selects the simplified home
            // screen; any other value opens the main index on tab 1.
            int mode = AppPrefs.getIntPref("app_start_mode", 0);
            if (mode == 2) {
                ActivityLauncher.startActivity(SimpleModeV2Activity.class);
            } else {
                Intent intent = new Intent(AppContext.getCurrentContext(), IndexActivity.class);
                intent.putExtra("tab", 1);
                ActivityLauncher.startActivity(intent);
            }
            return true;
        }
        if (link.startsWith("yks://school?")) {
            // A school page needs both a countryType and a schoolID, and schoolType defaults to
            // "1". For example, countryType=2&schoolID=100 opens school 100 with type 1, while a
            // missing schoolID or any non-numeric value opens nothing. A null parameter map also
            // counts as handled.
            Map<String, String> params = StringUtils.extractQueryParams(link);
            if (params == null) {
                return true;
            }
            String typeStr = params.get("countryType");
            String targetStr = params.get("schoolType");
            String idStr = params.get("schoolID");
            if (typeStr != null && typeStr.trim().length() != 0) {
                if (targetStr == null || targetStr.trim().length() == 0) {
                    targetStr = "1";
                }
                if (idStr != null && idStr.trim().length() != 0) {
                    SchoolV4Info school = new SchoolV4Info();
                    try {
                        school.setCountryType(Integer.parseInt(typeStr));
                        school.setSchoolId(Long.parseLong(idStr));
                        SchoolPageOpener.openSchoolPageV4(school, Integer.parseInt(targetStr));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            return true;
        }
        if (link.startsWith("yks://studyAbroadIndex")) {
            Map<String, String> params = StringUtils.extractQueryParams(link);
            String titleVal = null;
            String newsVal = null;
            String tabVal = null;
            String filterVal = null;
            // Each optional parameter becomes an extra only when present, so the screen's own
            // defaults apply to the rest; the screen opens even without a query.
            if (params != null) {
                titleVal = params.get("title");
                newsVal = params.get("newsTitle");
                tabVal = params.get("defaultTabTitle");
                filterVal = params.get("showFilter");
            }
            Intent intent = new Intent(AppContext.getActivity(), AbroadChoicenessActivity.class);
            if (titleVal != null) {
                intent.putExtra("title", titleVal);
            }
            if (newsVal != null) {
                intent.putExtra("newsTitle", newsVal);
            }
            if (tabVal != null) {
                intent.putExtra("defaultTabTitle", tabVal);
            }
            if (filterVal != null && filterVal.length() > 0) {
                try {
                    // parseBoolean is true only for "true" in any letter case, so showFilter=1
                    // passes false; the extra is set only for a non-empty value.
                    intent.putExtra("showFilter", Boolean.parseBoolean(filterVal));
                } catch (Exception ignored) {
                }
            }
            ActivityLauncher.startActivity(intent);
            return true;
        }
        if (link.startsWith("yks://vphone")) {
            Map<String, String> params = StringUtils.extractQueryParams(link);
            if (params == null) {
                return true;
            }
            String schoolIdStr = params.get("schoolID");
            String adviserIdStr = params.get("adviserID");
            // With neither a school nor an adviser id, the link is treated as a plain phone
            // number. It dials through a tel: Uri when phone has at least 7 characters and
            // otherwise does nothing.
            if ((schoolIdStr == null || schoolIdStr.length() == 0) && (adviserIdStr == null || adviserIdStr.length() == 0)) {
                String phone = params.get("phone");
                if (phone != null && phone.length() >= 7) {
                    Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                    ActivityLauncher.startActivity(callIntent);
                }
                return true;
            }
            // The server-backed paths below require a known, logged-in app; otherwise the link is
            // consumed without action.
            BaoMingApp bm = ActivityLauncher.getApp();
            if (bm == null) {
                return true;
            }
            if (!bm.isLoggedIn()) {
                return true;
            }
            DialBackAuthHelper helper = new DialBackAuthHelper();
            String auth = params.get("auth");
            // With a non-empty auth value, the subscribe state is requested for the school id and
            // the result is forwarded to the helper. Long.valueOf throws NumberFormatException for
            // a null or non-numeric schoolID, for example when only adviserID was given, and then
            // nothing is requested.
            if (auth != null && auth.length() > 0) {
                try {
                    cn.seltenix.app.utils.callbacks.SubscribeHelper.requestSubscribeState(Long.valueOf(schoolIdStr), new RecordForwarder(helper));
                } catch (NumberFormatException ignored) {
                }
            } else {
                // Without auth, each id that fails to parse is passed as null, so a link with only
                // one of the two ids still reaches submitSettings.
                Long schoolId = null;
                Long advId = null;
                try {
                    schoolId = Long.parseLong(schoolIdStr);
                } catch (Exception ignored) {
                }
                try {
                    advId = Long.parseLong(adviserIdStr);
                } catch (Exception ignored) {
                }
                helper.submitSettings(schoolId, advId, new InfoLinkForwarder(helper));
            }
            return true;
        }
        if (link.startsWith("yks://encryptphone?str=")) {
            // 23 is the prefix length; the encoded string is forwarded as is, without decoding or
            // trimming.
            String encStr = link.substring(23);
            cn.seltenix.app.utils.callbacks.UserTasks.submitPhone(encStr);
            return true;
        }
        return false;
    }

    /**
     * Shares a web page described by the link's query; two page paths also record a wish-fill
     * analytics event before parsing. A share starts only when url and a title are known. Title
     * falls back to desc, so a link without a title but with a desc still shares, while a link
     * lacking url, or both title and desc, is consumed without action.
     */
    public static boolean handleShareLink(String link) {
        if (link.startsWith("yks://share?")) {
            if (link.contains("hlq/#/scoreLines")) {
                cn.seltenix.app.utils.stat.AnalyticsHelper.trackEvent("wish_fill_main_onclick", "历年分数线分享");
            }
            if (link.contains("hlq/#/shareZyDetails")) {
                cn.seltenix.app.utils.stat.AnalyticsHelper.trackEvent("wish_fill_main_onclick", "录取概率详情分享");
            }
            String query = link.substring(12);
            Map<String, Object> params = StringUtils.parseQuery(query);
            if (params.size() == 0) {
                return true;
            }
            String title = null;
            String desc = null;
            String icon = null;
            String url = null;
            Object obj;
            obj = params.get("title");
            if (obj != null) {
                title = obj.toString();
            }
            obj = params.get("desc");
            if (obj != null) {
                desc = obj.toString();
            }
            obj = params.get("icon");
            if (obj != null) {
                icon = obj.toString();
            }
            obj = params.get("url");
            if (obj != null) {
                url = obj.toString();
            }
            if (title == null) {
                title = desc;
            }
            if (url != null && title != null) {
                ShareUtils.shareWebPage(url, title, desc, icon);
            }
            return true;
        }
        return false;
    }

    /**
     * Routes course, FM, goods and e-book links; ids are cut from the link at fixed prefix lengths
     * and passed on as strings.
     */
    public static boolean handleCourseLink(String link) {
        if (link.startsWith("yks://ArtSchoolRoomIndex")) {
            Intent intent = new Intent(AppContext.getCurrentContext(), ArtSchoolRoomIndexActivity.class);
            // A non-empty title query value overrides the screen's title; a link without '?' skips
            // parameter parsing.
            if (link.contains("?")) {
                Map<String, String> params = StringUtils.extractQueryParams(link);
                if (params != null && params.size() > 0) {
                    String custTitle = params.get("title");
                    if (!TextUtils.isEmpty(custTitle)) {
                        intent.putExtra("title", custTitle);
                    }
                }
            }
            ActivityLauncher.startActivity(intent);
            return true;
        }
        if (link.startsWith("yks://coursesIndex")) {
            // The course index needs at least one non-blank category key. Both extras are always
            // put, so the one not supplied arrives as null.
            Map<String, String> params = StringUtils.extractQueryParams(link);
            if (params == null || params.isEmpty()) {
                return true;
            }
            String parentCate = params.get("parentCateId");
            String cate = params.get("categoryId");
            if (StringUtils.isBlank(parentCate) && StringUtils.isBlank(cate)) {
                return true;
            }
            Intent intent = new Intent(AppContext.getCurrentContext(), CoursesIndexActivity.class);
            intent.putExtra("parentCateId", parentCate);
            intent.putExtra("categoryId", cate);
            ActivityLauncher.startActivity(intent);
            return true;
        }
        if (link.startsWith("yks://artFMIndex?categoryId=")) {
            // 28 is the prefix length; everything after it, including any further query text,
            // becomes the categoryId extra.
            String cateId = link.substring(28);
            if (cateId == null) {
                return true;
            }
            Intent intent = new Intent(AppContext.getCurrentContext(), ArtFMIndexActivity.class);
            intent.putExtra("categoryId", cateId);
            ActivityLauncher.startActivity(intent);
            return true;
        }
        if (link.startsWith("yks://goods?type=")) {
            String typeStr = link.substring(17);
            // The goods type is forced into 1 or 2: an empty value gives 1 and a parsed 1 stays 1.
            // Any other number, or a parse failure (which leaves 0), becomes 2, e.g. type=3 and
            // type=x both open type 2.
            int goodTypeVal = 0;
            if (typeStr == null || typeStr.length() == 0) {
                goodTypeVal = 1;
            } else {
                try {
                    goodTypeVal = Integer.parseInt(typeStr);
                } catch (Exception ignored) {
                }
            }
            if (goodTypeVal != 1) {
                goodTypeVal = 2;
            }
            Intent intent = new Intent(AppContext.getCurrentContext(), GoodsIndexActivity.class);
            intent.putExtra("goodsType", goodTypeVal);
            ActivityLauncher.startActivity(intent);
            return true;
        }
        if (link.startsWith("yks://ebook?ebookID=")) {
            // 20 is the prefix length. The e-book id, and the course id below, are passed as
            // String goodsId extras, and an empty id opens nothing.
            String gId = link.substring(20);
            if (gId == null || gId.length() == 0) {
                return true;
            }
            Intent intent = new Intent(AppContext.getCurrentContext(), EbookDetailActivity.class);
            intent.putExtra("goodsId", gId);
            ActivityLauncher.startActivity(intent);
            return true;
        }
        if (link.startsWith("yks://courses?courseID=")) {
            String gId = link.substring(23);
            if (gId == null || gId.length() == 0) {
                return true;
            }
            Intent intent = new Intent(AppContext.getCurrentContext(), CoursesDetailActivity.class);
            intent.putExtra("goodsId", gId);
            ActivityLauncher.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Opens user profiles and chats, and gates the profile-completion and binding screens on
     * login; when logged out, those links are consumed without opening anything.
     */
    public static boolean handleUserLink(String link) {
        if (link.startsWith("yks://user?userID=")) {
            // As in handleGroupLink, 18 is the prefix length, spaces are stripped, and a
            // non-numeric id silently opens nothing.
            String uId = link.replace(" ", "").substring(18);
            if (uId.length() == 0) {
                return true;
            }
            try {
                Intent intent = new Intent(AppContext.getActivity(), UserIndexActivity.class);
                intent.putExtra("userID", Long.parseLong(uId));
                ActivityLauncher.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        if (link.startsWith("yks://chat?userID=") || link.startsWith("yks://im?userID=")) {
            // A chat starts only after every check passes: a positive numeric userID, a logged-in
            // app, a stored messaging-account id, and a peer different from that stored id,
            // compared as the raw string. For example, userID=0 or userID=abc stops early.
            // forceLogin then receives a StartP2PSessionCallback built with the parsed peer id.
            Map<String, String> params = StringUtils.extractQueryParams(link);
            if (params == null || params.isEmpty()) {
                return true;
            }
            String uId = params.get("userID");
            if (StringUtils.isBlank(uId)) {
                return true;
            }
            Long otherId;
            try {
                otherId = Long.parseLong(uId);
            } catch (Exception ignored) {
                return true;
            }
            if (otherId == null || otherId < 1) {
                return true;
            }
            BaoMingApp bm = ActivityLauncher.getApp();
            if (bm == null || !bm.isLoggedIn()) {
                return true;
            }
            String myId = NimLoginManager.getStoredUserId();
            if (myId == null) {
                return true;
            }
            if (myId.equals(uId)) {
                return true;
            }
            NimLoginManager.forceLogin(new StartP2PSessionCallback(otherId));
            return true;
        }
        if (link.startsWith("yks://completeInfo")) {
            BaoMingApp bm = ActivityLauncher.getApp();
            if (bm != null && bm.isLoggedIn()) {
                Intent i = new Intent(AppContext.getActivity(), CompleteInfoActivity.class);
                ActivityLauncher.startActivity(i);
            }
            return true;
        }
        if (link.equals("yks://bind")) {
            BaoMingApp bm = ActivityLauncher.getApp();
            if (bm != null && bm.isLoggedIn()) {
                ActivityLauncher.startActivity(MyBindActivity.class);
            }
            return true;
        }
        if (link.startsWith("yks://bindPhone")) {
            BaoMingApp bm = ActivityLauncher.getApp();
            if (bm != null && bm.isLoggedIn()) {
                Intent i = new Intent(AppContext.getActivity(), BindPhoneActivity.class);
                ActivityLauncher.startActivity(i);
            }
            return true;
        }
        if (link.startsWith("yks://bindIDNum")) {
            BaoMingApp bm = ActivityLauncher.getApp();
            if (bm != null && bm.isLoggedIn()) {
                Intent i = new Intent(AppContext.getActivity(), BindIDNumActivity.class);
                ActivityLauncher.startActivity(i);
            }
            return true;
        }
        return false;
    }

    public static boolean handleWishFillLink(String link) {
        if (link.startsWith("yks://wishFillIndex")) {
            ActivityLauncher.startActivity(WishFillMainActivity.class);
            return true;
        }
        if (link.equals("yks://wishFill")) {
            ActivityLauncher.startActivity(WishFillMainActivity.class);
            return true;
        }
        if (link.startsWith("yks://wishFill?")) {
            ActivityLauncher.startActivity(WishFillMainActivity.class);
            return true;
        }
        if (link.equals("yks://wishFillInfo")) {
            Intent intent = new Intent(AppContext.getCurrentContext(), WishFillInfoActivity.class);
            ActivityLauncher.startActivity(intent);
            return true;
        }
        if (link.startsWith("yks://wishFillSchoolExamAdd")) {
            // Every query parameter is copied into the intent as a String extra, then isFromWeb is
            // set to true; because it is written last, it replaces any isFromWeb query value.
            Map<String, String> params = StringUtils.extractQueryParams(link);
            Intent intent = new Intent(AppContext.getCurrentContext(), WishFillSchoolExamEditActivity.class);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            intent.putExtra("isFromWeb", true);
            ActivityLauncher.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Runs postAction only for a logged-in user whose profile level from the login cache is
     * positive. For a logged-out user, the action is stored as the app's pending task instead. A
     * logged-in user with a null or non-positive level gets a dialog whose confirm button runs
     * OpenWebOrBindRunnable with url, and postAction is not run here. A null postAction is allowed
     * in the completed-profile case and does nothing.
     */
    public static void requireProfileComplete(String url, Runnable postAction) {
        BaoMingApp bm = ActivityLauncher.getApp();
        if (!bm.isLoggedIn()) {
            bm.setPendingTask(postAction);
        } else {
            Integer priority = LoginInfoCache.getInstance().getXinXiYT();
            if (priority == null || priority <= 0) {
                DialogUtils.showDialog("温馨提示",
                        "您的基本信息尚未完善",
                        "以后再说",
                        "马上完善",
                        null,
                        new OpenWebOrBindRunnable(url));
            } else {
                if (postAction == null) {
                    return;
                }
                postAction.run();
            }
        }
    }

    /**
     * Opens the share page for the given user id: the id is encrypted with DesCrypto and inserted
     * into the xzqLink format. isShare is true only when the id is the current user's own. Blank
     * input, an encryption failure or a missing current user id end the method without opening
     * anything, and launch errors are swallowed.
     */
    public static void openShareUrl(String param) {
        if (param == null || param.trim().length() == 0) {
            return;
        }
        String encrypted;
        try {
            encrypted = cn.seltenix.app.crypto.DesCrypto.encryptString(param);
        } catch (Exception e) {
            return;
        }
        Long myId = YksUserBaseModel.getInstance().getUserId();
        if (myId == null) {
            return;
        }
        try {
            Intent intent = new Intent(AppContext.getCurrentContext(), WebShareActivity.class);
            String targetUrl = String.format(ReqApi.WebApi.xzqLink, encrypted);
            intent.putExtra("url", targetUrl);
            if (param.equals(myId.toString())) {
                intent.putExtra("isShare", true);
            } else {
                intent.putExtra("isShare", false);
            }
            ActivityLauncher.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
