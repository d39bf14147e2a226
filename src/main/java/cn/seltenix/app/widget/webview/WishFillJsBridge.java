/*
 * Exposes one script-callable entry, executeMethod, which a wish-fill page calls with a JSON
 * object that names an action. Calls are handled only after setUrl has supplied a URL that
 * FeatureFlags.ServiceUrls accepts as internal; the JSON is then parsed into a map and dispatched
 * on its action string. Most actions are forwarded to the WishFillBridgeHandler given through
 * setHandler, while the wish-list report and the wish-list screen are served here from preferences
 * and the local DAOs. Each path returns a string.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.seltenix.app.act.wishfill.WishFillWishListActivity;
import cn.seltenix.app.db.WishFillProvinceBatchLineDao;
import cn.seltenix.app.db.WishFillProvinceScoreDao;
import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillWishListReportInfo;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.wishfill.ScoreFormulaUtils;

import java.util.List;
import java.util.Map;

// 志愿填报 Web 页调用原生的入口，仅在 url 通过校验时处理 action。
public class WishFillJsBridge {

    /**
     * Null until setHandler is called; actions that need it then return fixed defaults rather than
     * failing.
     */
    private WishFillBridgeHandler handler;

    public void setHandler(WishFillBridgeHandler handler) {
        this.handler = handler;
    }

    /**
     * Must be set before any call is handled; while it is null, every call returns the empty
     * string.
     */
    private String url = null;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Each action that reads named arguments passes the parsed map through here before casting the
     * values to String.
     */
    private Map<String, Object> normalizeParams(Map<String, Object> params) {
        return MapParamsHelper.unwrapParams(params);
    }

    /// web端调用native
    @JavascriptInterface
    public String executeMethod(String params) {
        // The URL checks run before any parsing, so a page whose URL is unset or not accepted gets
        // the empty string for every action.
        if (url == null) return "";
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url)) return "";
        if (params == null) return "";
        params = params.trim();
        // Trimmed input shorter than three characters, such as {} or empty text, cannot name an
        // action and is rejected.
        if (params.length() < 3) {
            return "";
        }
        Map<String, Object> map = JsonUtils.fromJson(params, new WishFillParamMapTypeToken(this).getType());
        if (map == null) {
            return "";
        }
        Object actionObj = map.get("action");
        if (actionObj == null) {
            return "";
        }
        String action = actionObj.toString();
        // The results without a handler differ by action: empty for most, 0 for the download
        // check, and 1 for the exam type and the add check.
        if ("getLocalWishFillItemInfo".equals(action)) {
            if (handler != null) return handler.getLocalItemInfo();
            return "";
        } else if ("addToWishList".equals(action)) {
            Map<String, Object> nMap = normalizeParams(map);
            // The casts require pbID, pbType and groupNum to be strings after normalisation.
            String pbID = (String) nMap.get("pbID");
            String pbType = (String) nMap.get("pbType");
            String groupNumStr = (String) nMap.get("groupNum");
            Long groupNum = null;
            // A blank or non-numeric groupNum is passed on as null instead of failing the call;
            // for example 7 becomes 7L and abc becomes null.
            if (!StringUtils.isBlank(groupNumStr)) {
                try {
                    groupNum = Long.parseLong(groupNumStr);
                } catch (Exception ignored) {
                }
            }
            // 添加志愿
            if (handler != null) handler.addToWishList(pbType, pbID, groupNum);
            return "";
        } else if ("removeFromWishList".equals(action)) {
            Map<String, Object> nMap = normalizeParams(map);
            String pbID = (String) nMap.get("pbID");
            String pbType = (String) nMap.get("pbType");
            String groupNumStr = (String) nMap.get("groupNum");
            Long groupNum = null;
            if (!StringUtils.isBlank(groupNumStr)) {
                try {
                    groupNum = Long.parseLong(groupNumStr);
                } catch (Exception ignored) {
                }
            }
            // 删除志愿
            if (handler != null) handler.removeFromWishList(pbType, pbID, groupNum);
            return "";
        } else if ("goWishFillDetail".equals(action)) {
            // 详情页跳转
            if (handler != null) handler.openDetail(params);
            return "";
        } else if ("wishFillDataDownloadSuccess".equals(action)) {
            if (handler != null) return handler.hasDownloadedData();
            return "0";
        } else if ("wishFillSchoolExamType".equals(action)) {
            Map<String, Object> nMap = normalizeParams(map);
            String schoolID = (String) nMap.get("schoolID");
            // An empty or missing schoolID returns the empty string before the handler is
            // consulted.
            if (TextUtils.isEmpty(schoolID)) {
                return "";
            }
            if (handler != null) return handler.getExamType(schoolID);
            return "1";
        } else if ("getWishFillSchoolProfList".equals(action)) {
            Map<String, Object> nMap = normalizeParams(map);
            String schoolID = (String) nMap.get("schoolID");
            // With no handler this branch falls through to the final empty return.
            if (handler != null) return handler.getSchoolProfList(schoolID);
        } else if ("wishFillCanAddToWishList".equals(action)) {
            // Like goWishFillDetail, this passes the whole trimmed JSON, not the normalised map,
            // and the handler parses it again.
            if (handler != null) return handler.canAddToWishList(params);
            return "1";
        } else if ("wishListReportData".equals(action)) {
            Map<String, Object> nMap = normalizeParams(map);
            String groupNumStr = (String) nMap.get("groupNum");
            Long groupNum = null;
            // Here only empty text maps to null, while the add and remove actions also treat
            // whitespace as blank; a non-numeric value still ends up null.
            if (!TextUtils.isEmpty(groupNumStr)) {
                try {
                    groupNum = Long.parseLong(groupNumStr);
                } catch (Exception ignored) {
                }
            }
            // The report is built whether or not a handler is set.
            WishFillWishListReportInfo l = buildWishListReport(groupNum);
            return JsonUtils.toJson(l);
        } else if ("wishFillMyWishList".equals(action)) {
            Map<String, Object> nMap = normalizeParams(map);
            String groupNumStr = (String) nMap.get("groupNum");
            Long groupNum = null;
            if (!TextUtils.isEmpty(groupNumStr)) {
                try {
                    groupNum = Long.parseLong(groupNumStr);
                } catch (Exception ignored) {
                }
            }
            // groupNum goes into the Intent even when it is null, and the empty string is returned
            // once the start has been requested.
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillWishListActivity.class);
            intent.putExtra("groupNum", groupNum);
            DeviceUtils.startActivitySafely(intent);
            return "";
        }

        return "";
    }

    private WishFillWishListReportInfo buildWishListReport(Long groupNum) {
        WishFillWishListReportInfo l = new WishFillWishListReportInfo();
        String wishFillUserInfoJson = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "wishfill_user_info_v2");
        WishFillUserInfo yksWishFillUserInfo = null;
        // User info is parsed only when the stored JSON is non-empty; otherwise the report has no
        // user info and no score is computed.
        if (!TextUtils.isEmpty(wishFillUserInfoJson)) {
            yksWishFillUserInfo = JsonUtils.fromJson(wishFillUserInfoJson, new WishFillUserTypeToken(this).getType());
            l.setUserInfo(yksWishFillUserInfo);
        }
        List<WishFillProvinceScoreListInfo> list = WishFillProvinceScoreDao.queryByCurrentUser();
        if (list != null && list.size() > 0) {
            // Only the first score row's expression is evaluated, and the result is written into
            // the user info object already attached to the report, so the serialised user info
            // carries the score.
            WishFillProvinceScoreListInfo scoreInfo = list.get(0);
            if (yksWishFillUserInfo != null) {
                yksWishFillUserInfo.setScore(ScoreFormulaUtils.evaluateFormulaForUser(scoreInfo.getScoreExpression(), yksWishFillUserInfo));
            }
        }
        l.setProvinceScoreList(list);
        l.setMinValue(ActionSheetItems.ProbabilityRange.min);
        l.setMaxValue(ActionSheetItems.ProbabilityRange.max);
        l.setBachLineList(WishFillProvinceBatchLineDao.listBatchesByArts());
        // A null groupNum is passed straight to loadWishes.
        l.setWishList(WishFillWishListDao.loadWishes(groupNum));
        return l;
    }
}
