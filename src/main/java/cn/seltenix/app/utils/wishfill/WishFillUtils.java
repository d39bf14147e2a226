/*
 * Static helpers for the wish-filling (志愿填报) feature. handleWishUrl routes app links through
 * login, profile and purchase checks before it opens native screens or web pages. Other helpers
 * open probability web pages, reset the local DAO tables, and search the cached joint-exam (联考)
 * and school-exam (校考) rows. Builders turn one cached row into a detail payload, and binders fill
 * list rows, using the line-reached analysis to show why an entry missed a line. State is shared
 * through the static currentItem, the stored user JSON, and per-user preference keys for trial
 * status, purchase status and score segments.
 */
package cn.seltenix.app.utils.wishfill;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.wishfill.WishFillAiFilterActivity;
import cn.seltenix.app.act.wishfill.WishFillInfoActivity;
import cn.seltenix.app.act.wishfill.WishFillWishListActivity;
import cn.seltenix.app.wishfill.WishFillAdapter;
import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.callback2.WishListCallback;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillArchivesDao;
import cn.seltenix.app.db.WishFillProvinceBatchLineDao;
import cn.seltenix.app.db.WishFillProvinceScoreDao;
import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.wishfill.LineAdoptDTO;
import cn.seltenix.app.model.wishfill.MenuInfo;
import cn.seltenix.app.model.wishfill.MySchInfoDictInfo;
import cn.seltenix.app.model.wishfill.WishFillArchiveDetailInfo;
import cn.seltenix.app.model.wishfill.WishFillDetailInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceJointArchivesInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.model.wishfill.WishFillSchEnrollInfo;
import cn.seltenix.app.model.wishfill.WishFillSchEnrollScoreInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillSearchCondition;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillUserUseCountInfo;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PriceFormatter2;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.YksLinkRouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Every member is static and the class holds no instance state, so callers use it directly. The
 * only mutable shared state is currentItem, which the two probability-page openers overwrite.
 */
public class WishFillUtils {

    //--------------------------缓存数据start--------------------------

    public static WishFillLocalDataInfo currentItem;

    //--------------------------缓存数据end--------------------------


    //---------------------页面跳转start---------------------------

    /**
     * 打开联考添加信息详情页面
     */
    public static void openJointProbabilityWeb(final WishFillJointExamLocalInfo model,
                                               final boolean isBuy, final Long groupNum) {
        // A null model makes the method do nothing: currentItem is not updated and no page opens.
        if(model == null){
            return;
        }
        //缓存到内存中
        currentItem = model;
        // The model is now held in the static currentItem, replacing any earlier item, and it is
        // also sent as the "item" extra. The URL gets a fresh millisecond timestamp as tm, isBuy
        // as 1 or 0, probabilityType 1 for joint-exam rows, and the model id as expressionId. For
        // example: PROBABILITY_V2?tm=<millis>&isBuy=1&probabilityType=1&expressionId=<id>.
        String url =  ReqApi.WishApi.PROBABILITY_V2 + "?tm=" + System.currentTimeMillis() +
                "&isBuy=" + (isBuy ? 1 : 0) +
                "&probabilityType=1&expressionId=" + model.getId();
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
        intent.putExtra("probabilityType", 1);
        intent.putExtra("url", url);
        intent.putExtra("item", model);
        // groupNum is a boxed Long, so Java resolves this to the Serializable putExtra overload
        // and stores a null group number as null instead of unboxing it.
        intent.putExtra("groupNum", groupNum);
        ActivityLauncher.startActivity(intent);
    }

    /**
     * 打开校考添加信息详情页面
     */
    public static void openSchoolProbabilityWeb(final WishFillSchoolExamLocalInfo model, final boolean isBuy, final Long groupNum) {
        // Same null guard as the joint-exam opener: a null model leaves currentItem unchanged and
        // opens nothing.
        if(model == null){
            return;
        }
        //缓存到内存中
        currentItem = model;
        // Identical to the joint-exam URL except that probabilityType is 2. The same type value is
        // sent as an int extra, so the web page and the activity can tell school-exam rows from
        // joint-exam rows.
        String url =  ReqApi.WishApi.PROBABILITY_V2 + "?tm=" + System.currentTimeMillis() +
                "&isBuy=" + (isBuy ? 1 : 0) + "&probabilityType=2&expressionId=" + model.getId();
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
        intent.putExtra("probabilityType", 2);
        intent.putExtra("url", url);
        intent.putExtra("item", model);
        intent.putExtra("groupNum", groupNum);
        ActivityLauncher.startActivity(intent);
    }

    //---------------------页面跳转end-----------------------------


    //--------------------cache layer operations start-----------------------------

    /**
     * 清除所有缓存数据库
     */
    public static void clearAllCaches(){
        // Each table is dropped and then created again, so later DAO queries find an empty table
        // that still exists. This resets the joint-exam, archives, batch-line and province-score
        // tables; the school-exam and wish-list tables are not touched.
        JointExamDao.dropTable();
        JointExamDao.createTable();

        WishFillArchivesDao.dropTable();
        WishFillArchivesDao.createTable();

        WishFillProvinceBatchLineDao.dropTable();
        WishFillProvinceBatchLineDao.createTable();

        WishFillProvinceScoreDao.dropTable();
        WishFillProvinceScoreDao.createTable();
    }

    public static void clearSchoolCaches(){
        // Resets the school-exam table together with the batch-line and province-score tables,
        // which clearAllCaches also resets. The joint-exam and archives tables are left as they
        // are.
        SchoolExamDao.dropTable();
        SchoolExamDao.createTable();

        WishFillProvinceBatchLineDao.dropTable();
        WishFillProvinceBatchLineDao.createTable();

        WishFillProvinceScoreDao.dropTable();
        WishFillProvinceScoreDao.createTable();
    }

    /**
     * 清除大部分缓存数据库
     */
    public static void clearCachesPartial(){
        // Drops six tables, including school-exam and wish-list, but unlike the two methods above
        // it calls no createTable afterwards.
        JointExamDao.dropTable();
        WishFillArchivesDao.dropTable();
        WishFillProvinceBatchLineDao.dropTable();
        WishFillProvinceScoreDao.dropTable();
        SchoolExamDao.dropTable();
        WishFillWishListDao.dropTable();
    }
    //--------------------cache layer operations end-----------------------------

    /**
     * 显示此用户已使用人数
     */
    public static void showUserUseCount(TextView target, WishFillUserUseCountInfo countInfo){
        // A null target ends the method before anything else, so the count info is not even
        // examined.
        if(target == null){
            return;
        }
        // A missing or non-positive total hides the view, so a zero count never shows as "全国使用0人".
        if(countInfo == null
                || countInfo.getTotalNum() == null
                || countInfo.getTotalNum() <= 0){
            target.setVisibility(View.GONE);
            return;
        }
        target.setVisibility(View.VISIBLE);

        Long totalNum = countInfo.getTotalNum();
        Long addNum = countInfo.getAddNum();
        // A null or negative daily increase is shown as 0, so the text never reads "+-5人".
        if(addNum == null || addNum < 0){
            //不显示负数
            addNum = 0L;
        }
        // Example: total 1200 and increase 35 give "全国使用1200人，较昨日+35人".
        String countStr = "全国使用"+totalNum+"人，较昨日+"+addNum+"人";

        SpannableString spannableString = new SpannableString(countStr);
        // The theme-colour span starts right after "全国使用" (index 4) and covers the digits plus one
        // more character for "人". With a total of 1200 this is indexes 4 up to 9, which colours
        // "1200人".
        spannableString.setSpan(new ForegroundColorSpan(DeviceUtils.getColor(R.color.common_theme_color)),
                "全国使用".length(), "全国使用".length()+String.valueOf(totalNum).length()+1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // indexOf finds the first '+', which is the one before the increase, because the total is
        // a Long and adds no '+'. In the 1200/35 example the '+' sits at index 13. The end index
        // is 13 + 2 + 2 = 17, so the orange span covers "+35人".
        int startIndex = countStr.indexOf("+");
        int endIndex = countStr.indexOf("+")+String.valueOf(addNum).length() + 2;
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5328")),
                startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        target.setText(spannableString);

    }

    /**
     * 根据专业类型状态隐藏某些菜单
     */
    public static List<MenuInfo> filterMenuByProfType(List<MenuInfo> menuList, WishFillUserInfo userInfo){
        // A null or empty list gives null, not an empty list. Any other input is returned as the
        // same list instance, changed in place.
        if(menuList == null || menuList.size() == 0){
            return null;
        }

        // Only profTypeStatus 3 filters anything. An explicit Iterator is used because removing
        // through the list inside a for-each loop would throw ConcurrentModificationException.
        if(userInfo != null && userInfo.getProfTypeStatus() == 3){
            Iterator<MenuInfo> it = menuList.iterator();
            while (it.hasNext()){
                MenuInfo info = it.next();
                if(info == null){
                    continue;
                }
                String url = info.getAddressUrl();
                //隐藏"热门院校"
                if(!StringUtils.isBlank(url) && url.startsWith(ReqApi.WishApi.HOT_SCH)){
                    it.remove();
                }
            }
        }
        return menuList;
    }


    //------------------各分类跳转协议分发处理start------------------------------------

    /**
     * 全局处理《志愿填报》跳转
     * 分发协议
     * @param url http或yks开头均可
     * @return true: 处理成功，阻止后续继续处理
     *         false: 未处理，以便后期进行处理
     */
    public static boolean handleWishUrl(String url) {
        // The flags start as "0", but when params is non-null a missing key makes the flag null.
        // Every check below compares with "1" after a null test, so a missing key behaves like
        // "0".
        String authFlag = "0";
        String infoFlag = "0";
        String buyFlag = "0";

        Map<String, String> params = StringUtils.extractQueryParams(url);
        if(params != null){
            authFlag = params.get("auth");
            infoFlag = params.get("infoComplete");
            buyFlag = params.get("buy");
        }

        //需要登录
        if(authFlag != null && authFlag.equals("1")){
            BaoMingApp app = ActivityLauncher.getApp();
            // With no app object, or when checkLogin reports false, the link counts as handled and
            // nothing else happens here.
            if(app == null || !app.checkLogin()){
                return true;
            }
        }
        WishFillUserInfo user = WishFillUtils.loadUserInfo();
        //需要完善信息
        if(infoFlag != null && infoFlag.equals("1")){
            // The profile gate needs a stored user with a non-blank province id; otherwise it
            // opens the info-completion screen instead.
            if (user == null || StringUtils.isBlank(user.getProvinceID())) {
                Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillInfoActivity.class);
                ActivityLauncher.startActivity(intent);
                return true;
            }
        }
        //需要购买
        if(buyFlag != null && buyFlag.equals("1")){
            // Access counts as purchased when the per-user group-service flag is true or the
            // per-user trial status is exactly 3. Any other status, including the default 0, opens
            // the purchase page.
            Long uid = YksUserBaseModel.getInstance().getUserId();
            boolean hasBuyAlone = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_"+uid);
            int tryStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_"+uid);
            if(!hasBuyAlone && tryStatus != 3){
                //跳转购买
                ActivityLauncher.openUrl(ReqApi.WishApi.BUY_SERVICE);
                return true;
            }
        }

        //热门院校
        if(url.startsWith("yks://wishFillHotSchool")){
            // This route only needs a stored user, not a province id. It builds the hot-school web
            // URL from the user's province, joint category, arts/sciences value and joint exam
            // score.
            if (user == null) {
                Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillInfoActivity.class);
                ActivityLauncher.startActivity(intent);
                return true;
            }
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "热门院校");
            //跳转到web页
            String targetUrl = ReqApi.WishApi.HOT_SCH + "?provinceId=" + user.getProvinceID()
                    + "&jointCategoryId=" + user.getJointProfTypeID()
                    + "&aos=" + user.getArtsOrSciences()
                    + "&jointExamScore=" + user.getJointExamScore();
            YksLinkRouter.handleHttpLink(targetUrl);
            return true;
        }

        //智能填报
        if(url.startsWith("yks://wishFillAiFilter")){
            // Smart filling has no user or purchase check of its own; only the query-string gates
            // above apply.
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-智能填报");
            ActivityLauncher.startActivity(WishFillAiFilterActivity.class);
            return true;
        }

        //我的志愿表
        if(url.startsWith("yks://myWishList")){
            // The wish list repeats the purchase test even when the link has no buy=1 flag, so
            // this screen is always behind the same purchase condition.
            Long uid = YksUserBaseModel.getInstance().getUserId();
            boolean hasBuyAlone = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_"+uid);
            int tryStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_"+uid);
            if(!hasBuyAlone && tryStatus != 3){
                //跳转购买
                ActivityLauncher.openUrl(ReqApi.WishApi.BUY_SERVICE);
                return true;
            }
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "我的志愿表");
            ActivityLauncher.startActivity(WishFillWishListActivity.class);
            return true;
        }

        //历年分数
        if(url.startsWith("yks://historicalScoreLine")){
            if (user == null) {
                Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillInfoActivity.class);
                ActivityLauncher.startActivity(intent);
                return true;
            }
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "历年分数线");
            // The HISTORY_SCORE_LINE format string gets the province id, the arts/sciences value
            // and the joint category id, in that order.
            ActivityLauncher.openUrl(String.format(ReqApi.WebApi.HISTORY_SCORE_LINE,
                    user.getProvinceID(),
                    user.getArtsOrSciences(),
                    user.getJointProfTypeID()));
            return true;
        }

        //省份政策
        if(url.startsWith("yks://provincePolicy")) {
            // The province-policy route runs LoadInfoRunnable on the background executor and
            // returns true right away, without waiting for it to finish.
            BackgroundExecutor.execute(new LoadInfoRunnable());
            return true;
        }

        // URLs that match no route are still passed to handleHttpLink, but the method returns
        // false, so callers may handle the same URL again.
        YksLinkRouter.handleHttpLink(url);

        return false;

    }

    //------------------各分类跳转协议处理end------------------------------------


    public static void submitDetailTask(WishFillDetailInfo newDetailInfo, SuccessCallback callback){

        // Returns at once; the detail object and callback are passed to a WishFillSubmitTask that
        // runs on the background executor.
        BackgroundExecutor.execute(new WishFillSubmitTask(newDetailInfo, callback));

    }


    public static Map<String,WishFillLocalDataInfo> loadZhfScaleList() {

        // The builder stays null only if opening the asset or setting up the reader throws, and in
        // that case the method returns null.
        StringBuilder stringBuilder = null;
        try {
            InputStream is = DeviceUtils.getCurrentContext().getAssets().open("wish_fill_zhf_scale_list.txt");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            stringBuilder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null){
                // Lines are joined with no separator, so the JSON in the asset must not depend on
                // line breaks inside string values.
                stringBuilder.append(line);
            }
            br.close();
            isr.close();
        } catch (IOException e){

        }
        if(stringBuilder == null){
            return null;
        }
        // The joined text is parsed into a map from string keys to local data items, using the
        // WishFillLocalDataType token.
        return JsonUtils.fromJson(stringBuilder.toString(), new WishFillLocalDataType().getType());
    }


    public static String  getUserArtsOrSciences() {

        // Returns null when no user info is stored, and otherwise whatever arts/sciences value the
        // stored user has.
        WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
        if(userInfo != null){
            return userInfo.getArtsOrSciences();
        }
        return null;
    }


    public static WishFillUserInfo loadUserInfo() {

        // The user is read again from the "wishfill_user_info_v2" preference on every call, with
        // no caching. A missing or empty value gives null, and a JSON parse happens on each call.
        String json = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "wishfill_user_info_v2");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, new WishFillUserInfoTypeToken().getType());
    }

    /**
     * 指定概率级别的志愿个数
     */
    private static int countWishItemsOfType(int probLevel) {
        // Adds together the rows at one probability level from the joint-exam and school-exam
        // tables.
        int count = 0;
        count += JointExamDao.countByProbabilityLevel(probLevel);
        count += SchoolExamDao.countByProbabilityLevel(probLevel);
        return count;
    }
    /**
     * 计算概率分类
     */
    public static Integer calcProbabilityLevelFromDecimal(BigDecimal probability) {
        // Null probability counts as level 3. Values above ProbabilityRange.max give 1, values
        // above min up to and including max give 2, and values at or below min give 3. So a value
        // exactly equal to max gives 2, and one exactly equal to min gives 3.
        if(probability == null){
            return 3;
        }
        BigDecimal highDecimal = new BigDecimal(ActionSheetItems.ProbabilityRange.max);
        BigDecimal lowDecimal = new BigDecimal(ActionSheetItems.ProbabilityRange.min);
        if(probability.compareTo(highDecimal) > 0){
            return 1;
        }
        // BigDecimal.compareTo returns -1, 0 or 1, so "== 1" here means strictly greater than the
        // lower bound.
        if(probability.compareTo(lowDecimal) == 1 && probability.compareTo(highDecimal) <= 0){
            return 2;
        }
        if(probability.compareTo(lowDecimal) <= 0){
            return 3;
        }
        return null;
    }
    /**
     * 指定概率级别和年份的志愿个数
     */
    public static int countWishItemsByTypeAndYear(int probLevel, int dataYear) {
        // Adds together the rows at one probability level for the given year from both exam
        // tables, using the DAOs' countByProbabilityAndBatch queries.
        int count = 0;
        count += JointExamDao.countByProbabilityAndBatch(probLevel,dataYear);
        count += SchoolExamDao.countByProbabilityAndBatch(probLevel,dataYear);
        return count;
    }


    /**
     * 所有的志愿个数
     * @return
     */
    public static int countAllWishItems(){
        // Adds up levels 3, 2, 1 and 4. Level 4 is the no-probability level, whose rows show the
        // stored description instead of a percentage, so those rows are included in the total as
        // well.
        int count = 0;
        count += countWishItemsOfType(3);
        count += countWishItemsOfType(2);
        count += countWishItemsOfType(1);
        count += countWishItemsOfType(4);
        return count;
    }


    /**
     * 指定年份的志愿个数
     * @return
     */
    public static int countWishItemsByYear(int dataYear){
        // Same four levels as countAllWishItems, but each count is limited to dataYear.
        int count = 0;
        count += countWishItemsByTypeAndYear(3,dataYear);
        count += countWishItemsByTypeAndYear(2,dataYear);
        count += countWishItemsByTypeAndYear(1,dataYear);
        count += countWishItemsByTypeAndYear(4,dataYear);
        return count;
    }


    public static boolean isArtsOrSciencesMatch(String aos1, String aos2) {

        // A null on either side never matches, even when the other side is "3".
        if(aos1 == null || aos2 == null){
            return false;
        }
        if(aos1.equals(aos2)){
            return true;
        }
        // "3" on either side matches any non-null value. For example ("1","3") is true and
        // ("1","2") is false.
        if("3".equals(aos1)){
            return true;
        }
        if("3".equals(aos2)){
            return true;
        }
        return aos1.equals(aos2);
    }




    public static String formatScore(Double score){
        // Both null and 0 show "--". Any other value is printed with String.valueOf, so 85.0
        // becomes "85.0" and trimZeroSuffix then cuts it to "85"; 85.5 stays "85.5".
        if(score == null){
            return "--";
        }
        String scoreStr = score == 0 ? "--" : String.valueOf(score);
        return trimZeroSuffix(scoreStr);
    }

    /**
     * 查询指定条件的志愿
     * @param searchCondition
     * @return
     */
    public static List<WishFillLocalDataInfo> searchWishItems(WishFillSearchCondition searchCondition) {
        // Runs the same search with no group number, passing null through to both DAO filters.
        return searchWishItemsInGroup(searchCondition, null);
    }
    /**
     * 查询指定条件的志愿
     * @param searchCondition
     * @return
     */
    public static List<WishFillLocalDataInfo> searchWishItemsInGroup(WishFillSearchCondition searchCondition, Long groupNum) {

        // At debug level, the condition and both result lists are written to the log as JSON on
        // every search.
        Log.d("wishFillDataV2Utils", "conditionV2:" + JsonUtils.toJson(searchCondition));
        if(searchCondition == null){
            return null;
        }
        // Both DAOs are queried every time, even when examType will keep only one of the two
        // lists.
        List<WishFillJointExamLocalInfo> jointExams = JointExamDao.queryByFilter(searchCondition,groupNum);
        List<WishFillSchoolExamLocalInfo> schoolExams = SchoolExamDao.queryByFilter(searchCondition,groupNum);
        Log.d("wishFillDataV2Utils", "jointList:" + JsonUtils.toJson(jointExams));
        Log.d("wishFillDataV2Utils", "schoolList:" + JsonUtils.toJson(schoolExams));

        List<WishFillLocalDataInfo> modelList = new ArrayList<>();

        // examType 1 returns only joint-exam rows and examType 2 only school-exam rows. Both
        // return early, so the sort flags are ignored for them.
        Integer examType = searchCondition.getExamType();
        if(examType != null){
            if(examType == 1){
                if(!ListUtils.isEmpty(jointExams)){
                    for (WishFillJointExamLocalInfo jointExamDTO :
                            jointExams) {
                        if(jointExamDTO == null){
                            continue;
                        }
                        // setType changes the returned object in place, marking 1 for joint-exam
                        // and 2 for school-exam rows. Code that reads items later can tell the two
                        // kinds apart through this field.
                        jointExamDTO.setType(1);
                        modelList.add(jointExamDTO);
                    }
                }
                return modelList;
            }
            if(examType == 2){
                if(!ListUtils.isEmpty(schoolExams)){
                    for (WishFillSchoolExamLocalInfo schoolExamDTO :
                            schoolExams) {
                        if(schoolExamDTO == null){
                            continue;
                        }
                        schoolExamDTO.setType(2);
                        modelList.add(schoolExamDTO);
                    }
                }
                return modelList;
            }
        }

        // With no exam type, or a type other than 1 or 2, joint-exam rows come first, then
        // school-exam rows, with nulls skipped.
        if(!ListUtils.isEmpty(jointExams)){
            for (WishFillJointExamLocalInfo jointExamDTO :
                    jointExams) {
                if(jointExamDTO == null){
                    continue;
                }
                jointExamDTO.setType(1);
                modelList.add(jointExamDTO);
            }
        }
        if(!ListUtils.isEmpty(schoolExams)){
            for (WishFillSchoolExamLocalInfo schoolExamDTO :
                    schoolExams) {
                if(schoolExamDTO == null){
                    continue;
                }
                schoolExamDTO.setType(2);
                modelList.add(schoolExamDTO);
            }
        }

        // When both sort flags are set, the competition-degree sort runs last and decides the
        // order. Collections.sort is stable, so items with equal competition degree keep the
        // probability order from the first sort.
        Boolean probabilityAsc = searchCondition.getProbabilityAsc();
        if(probabilityAsc != null){
            if(probabilityAsc){
                Collections.sort(modelList, new ProbabilityAscComparator());
            }else {
                Collections.sort(modelList, new ProbabilityDescComparator());
            }
        }

        Boolean competitionDegreeAsc = searchCondition.getCompetitionDegreeAsc();
        if(competitionDegreeAsc != null){
            if(competitionDegreeAsc){
                Collections.sort(modelList, new CompetitionDegreeAscComparator());
            }else {
                Collections.sort(modelList, new CompetitionDegreeDescComparator());
            }
        }

        return modelList;
    }
    /**计算概率分类
     */
    public static Integer calcProbabilityLevel(BigDecimal probability) {
        // Same thresholds and results as calcProbabilityLevelFromDecimal: null or at most min
        // gives 3, above min up to max gives 2, above max gives 1.
        if(probability == null){
            return 3;
        }
        BigDecimal highDecimal = new BigDecimal(ActionSheetItems.ProbabilityRange.max);
        BigDecimal lowDecimal = new BigDecimal(ActionSheetItems.ProbabilityRange.min);
        if(probability.compareTo(highDecimal) > 0){
            return 1;
        }
        if(probability.compareTo(lowDecimal) == 1 && probability.compareTo(highDecimal) <= 0){
            return 2;
        }
        if(probability.compareTo(lowDecimal) <= 0){
            return 3;
        }
        return null;
    }

    //得到非"0"结尾的
    public static String trimZeroSuffix(String scoreStr) {
        // Both null and empty input give "--", so callers never get an empty score string.
        if(TextUtils.isEmpty(scoreStr)){
            return "--";
        }
        // "85.0" becomes "85", and "85.00" fails the ".0" test (it ends in "00"), so the second
        // branch turns it into "85". "85.10" and "85.5" come back unchanged.
        if(scoreStr.endsWith(".0")){
            scoreStr = scoreStr.substring(0, scoreStr.length()-2);
        }else if(scoreStr.endsWith(".00")){
            scoreStr = scoreStr.substring(0, scoreStr.length()-3);
        }
        return scoreStr;
    }

    //设置关键字段高亮
    private static void highlightKeyword(TextView schoolNameView, TextView profNameView, String schoolName, String profName, String marchKey, int matchType){

        // An empty key leaves both views with the plain text their binder already set.
        if(TextUtils.isEmpty(marchKey)){
            return;
        }

        //1,院校名称;2,专业名称
        if(matchType == 1){
            // Only the first occurrence is coloured. For example, name "北京舞蹈学院" with key "舞蹈"
            // gives start 2 and end 2 + 2 = 4. Match type 1 looks in the school name and type 2 in
            // the profession name; any other type changes nothing.
            if(schoolName.contains(marchKey)){
                SpannableString ss = new SpannableString(schoolName);
                int startIndex = schoolName.indexOf(marchKey);
                int endIndex = marchKey.length();
                ss.setSpan(new ForegroundColorSpan(DeviceUtils.getColor(R.color.common_theme_color)),
                        startIndex, endIndex + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                schoolNameView.setText(ss);
            }
            return;
        }
        if(matchType == 2){
            if(profName.contains(marchKey)){
                SpannableString ss = new SpannableString(profName);
                int startIndex = profName.indexOf(marchKey);
                int endIndex = marchKey.length();
                ss.setSpan(new ForegroundColorSpan(DeviceUtils.getColor(R.color.common_theme_color)),
                        startIndex, endIndex + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                profNameView.setText(ss);
            }
            return;
        }

    }


    /**
     * 显示志愿表提示对话框
     */
    public static void showWishTipDialog(String tipContent){
        // Builds a bottom-aligned, full-width tip dialog from a layout. The tip text is limited to
        // half the screen height, so long content does not fill the screen.
        Context context = DeviceUtils.getCurrentContext();
        LinearLayout contentView = (LinearLayout) View.inflate(context, R.layout.layout_wish_list_tip_dialog, null);
        TextView contentText = (TextView) contentView.findViewById(R.id.content);
        contentText.setText(tipContent);
        contentText.setMaxHeight(DeviceUtils.getScreenHeight()/2);
        ImageView closeImage = (ImageView) contentView.findViewById(R.id.closeImg);
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        // The close image dismisses the dialog through DialogDismissListener; the dialog can also
        // be cancelled with back or an outside touch because it is cancelable.
        closeImage.setOnClickListener(new DialogDismissListener(dialog));

        // A view inflated with no parent normally has no layout params. The else branch then
        // supplies screen width and wrap-content height, and either branch ends with the same
        // size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        if(params != null){
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = DeviceUtils.getScreenWidth();
        }else {
            params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(contentView, params);
        Window dialogWindow = dialog.getWindow();
        // The window's own width is also set to the screen width, so the dialog style's default
        // width does not narrow the content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtils.getScreenWidth(); // 宽度
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        dialogWindow.setAttributes(lp);
        // Any exception from show is swallowed, so when the dialog cannot be shown the call
        // returns quietly with nothing on screen.
        try {
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * 构建院校录取详情对象
     * @param info 必须是本地缓存对象
     */
    public static WishFillDetailInfo buildSchoolDetailInfo(WishFillSchoolExamLocalInfo info) {
        // Copies fields from a cached school-exam row into the nested detail structure, which has
        // four parts: user info, school info, batch lines and enrolment data. The stored user may
        // be null; then the user-score fields on the school info are simply not set.
        WishFillDetailInfo detailInfo = new WishFillDetailInfo();

        //userInfo
        WishFillUserInfo userInfo = loadUserInfo();
        detailInfo.setWishFillUserInfoDict(userInfo);
        //mySchInfoDict
        MySchInfoDictInfo mySchInfoDict = new MySchInfoDictInfo();
        mySchInfoDict.setId(info.getId());
        mySchInfoDict.setModelWishListID(info.getWishListId());
        if(userInfo != null){
            mySchInfoDict.setUserCollEntrExamScore(userInfo.getCollEntrExamScore());
            mySchInfoDict.setUserArtsOrSciences(userInfo.getArtsOrSciences());
            mySchInfoDict.setUserJointExamScore(userInfo.getJointExamScore());
        }
        mySchInfoDict.setArtsOrSciences(info.getArtsOrSciences());
        mySchInfoDict.setSchProvinceName(info.getSchProvinceName());
        mySchInfoDict.setUserSchoolExamScore(info.getSchoolExamScore());
        mySchInfoDict.setSchoolName(info.getSchoolName());
        mySchInfoDict.setMyProbability(info.getProbability());
        mySchInfoDict.setDataYear(info.getDataYear());
        mySchInfoDict.setSchoolID(info.getSchoolID());
        mySchInfoDict.setProfID(info.getProfID());
        mySchInfoDict.setProfName(info.getProfName());
        mySchInfoDict.setWishProfName(info.getWishProfName());
        mySchInfoDict.setSchoolTagsName(info.getSchoolTagsName());
        mySchInfoDict.setTypeID(info.getTypeID());
        mySchInfoDict.setTypeName(info.getTypeName());
        mySchInfoDict.setSchoolAttribute(info.getSchoolAttribute());
        mySchInfoDict.setSchoolAttributeName(info.getSchoolAttributeName());
        mySchInfoDict.setDiploma(info.getDiploma());
        mySchInfoDict.setDiplomaStr(info.getDiplomaStr());
        mySchInfoDict.setSchProvinceID(info.getSchProvinceID());
        mySchInfoDict.setBatch(info.getBatch());
        mySchInfoDict.setModelProfQualifiedLineAdopt(info.getModelProfQualifiedLineAdopt());
        mySchInfoDict.setModelBatchLineCultureScoreAdopt(info.getModelBatchLineCultureScoreAdopt());
        mySchInfoDict.setModelProfControlLineAdopt(info.getModelProfControlLineAdopt());
        mySchInfoDict.setModelCultureControlLineAdopt(info.getModelCultureControlLineAdopt());
        // The no-probability text comes from a stored preference, the same one the list binders
        // show for level-4 rows.
        mySchInfoDict.setNoProbabilityDesc(AppPrefs.getStringPref(DeviceUtils.getCurrentContext(),"wish_fill_no_probability_desc"));
        mySchInfoDict.setNoProbExplain(info.getNoProbExplain());
        mySchInfoDict.setProbabilityLevel(info.getProbabilityLevel());
        mySchInfoDict.setPlanNum(info.getPlanNum());
        // With no user id the method returns null, and the partly built detail object is
        // discarded; callers must handle null.
        Long uid = YksUserBaseModel.getInstance().getUserId();
        if(uid == null){
            return null;
        }
        mySchInfoDict.setUserTryStatus(AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + uid));
        mySchInfoDict.setLastPlanNum(info.getLastPlanNum());
        detailInfo.setMySchInfoDict(mySchInfoDict);

        //myBatchInfoDictList
        List<WishFillProvinceBatchLineListInfo> myBatchInfoDictList = WishFillProvinceBatchLineDao.findHistory(info);
        detailInfo.setMyBatchInfoDictList(myBatchInfoDictList);
        //myBatchInfoDict
        WishFillProvinceBatchLineListInfo myBatchInfoDict = WishFillProvinceBatchLineDao.findFirst(info);
        detailInfo.setMyBatchInfoDict(myBatchInfoDict);

        //schEnrollDict
        WishFillSchEnrollInfo enrollInfo = new WishFillSchEnrollInfo();
        enrollInfo.setProfQualifiedLine(info.getProfQualifiedLine());
        // The stored probability expression is passed through ProbabilityCalc.expandLabels before
        // it goes into the enrolment info.
        enrollInfo.setProbabilityExpressionStr(ProbabilityCalc.expandLabels(info.getExpression()));
        enrollInfo.setEnrollBasisType(info.getEnrollBasisType());
        enrollInfo.setEnglishScoreLimit(info.getEnglishScoreLimit());
        enrollInfo.setChineseScoreLimit(info.getChineseScoreLimit());
        enrollInfo.setZHScore(info.getZhf());
        enrollInfo.setCultureControlLine(info.getCultureControlLine());
        enrollInfo.setProfControlLine(info.getProfControlLine());
        enrollInfo.setDataYear(info.getDataYear());
        enrollInfo.setSelectionRequirements(info.getSelectionRequirements());
        //schEnrollDict.schEnrollScoreDict
        WishFillSchEnrollScoreInfo enrollScoreInfo = new WishFillSchEnrollScoreInfo();
        enrollScoreInfo.setEntrolScoreMin(info.getEntrolScoreMin());
        enrollScoreInfo.setLastYearEnrollScoreMin(info.getLastYearEnrollScoreMin());
        enrollScoreInfo.setEnrollScoreMax(info.getEnrollScoreMax());
        enrollScoreInfo.setEnrollScoreAvg(info.getEnrollScoreAvg());
        enrollScoreInfo.setCultureScoreMin(info.getCultureScoreMin());
        enrollScoreInfo.setCultureScoreMax(info.getCultureScoreMax());
        enrollScoreInfo.setProfScoreMin(info.getProfScoreMin());
        enrollScoreInfo.setProfScoreMax(info.getProfScoreMax());
        enrollScoreInfo.setLastEnrollScoreMax(info.getLastEnrollScoreMax());
        enrollScoreInfo.setLastEnrollScoreAvg(info.getLastEnrollScoreAvg());
        enrollScoreInfo.setLastCultureScoreMin(info.getLastCultureScoreMin());
        enrollScoreInfo.setLastCultureScoreMax(info.getLastCultureScoreMax());
        enrollScoreInfo.setLastProfScoreMin(info.getLastProfScoreMin());
        enrollScoreInfo.setLastProfScoreMax(info.getLastProfScoreMax());
        enrollInfo.setSchEnrollScoreInfo(enrollScoreInfo);
        //schEnrollDict.schEnrollList
        List<WishFillLocalDataInfo> schEnrollList = new ArrayList<>();
        schEnrollList.add(info);
        enrollInfo.setSchEnrollList(schEnrollList);
        detailInfo.setMySchEnrollDict(enrollInfo);

        // The score-segment JSON is read under a per-user key and attached only when it is
        // non-empty; otherwise the field keeps its default.
        String scoreSegmentListJson = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(),"wish_fill_score_segment_list_" + uid);
        if (!TextUtils.isEmpty(scoreSegmentListJson)) {
            detailInfo.setScoreSegmentList(scoreSegmentListJson);
        }
        return detailInfo;
    }

    /**
     * 构建联考录取详情对象
     * @param info 必须是本地缓存对象
     */
    public static WishFillDetailInfo buildJointDetailInfo(WishFillJointExamLocalInfo info) {
        // The joint-exam detail builder has the same shape as the school one. It also adds
        // province score lines, archive (投档) data, and an enrolment list taken from the joint-exam
        // table.
        WishFillDetailInfo detailInfo = new WishFillDetailInfo();

        //userInfo
        WishFillUserInfo userInfo = loadUserInfo();
        detailInfo.setWishFillUserInfoDict(userInfo);
        //mySchInfoDict
        MySchInfoDictInfo mySchInfoDict = new MySchInfoDictInfo();
        mySchInfoDict.setId(info.getId());
        mySchInfoDict.setModelWishListID(info.getWishListId());
        mySchInfoDict.setTypeID(info.getTypeID());
        mySchInfoDict.setTypeName(info.getTypeName());
        if(userInfo != null){
            mySchInfoDict.setUserCollEntrExamScore(userInfo.getCollEntrExamScore());
            mySchInfoDict.setUserJointExamScore(userInfo.getJointExamScore());
            mySchInfoDict.setUserArtsOrSciences(userInfo.getArtsOrSciences());
        }
        mySchInfoDict.setArtsOrSciences(info.getArtsOrSciences());
        mySchInfoDict.setSchProvinceName(info.getSchProvinceName());
        mySchInfoDict.setSchoolName(info.getSchoolName());
        mySchInfoDict.setMyProbability(info.getProbability());
        mySchInfoDict.setSchoolProfPlanData(info.getSchoolProfPlanData());
        mySchInfoDict.setShowProfName(info.getShowProfName());
        mySchInfoDict.setDataYear(info.getDataYear());
        mySchInfoDict.setSchoolID(info.getSchoolID());
        mySchInfoDict.setProfID(info.getProfID());
        mySchInfoDict.setProfName(info.getProfName());
        mySchInfoDict.setSchAreaName(info.getSchAreaName());
        mySchInfoDict.setSchoolTagsName(info.getSchoolTagsName());
        mySchInfoDict.setSchoolAttribute(info.getSchoolAttribute());
        mySchInfoDict.setSchoolAttributeName(info.getSchoolAttributeName());
        mySchInfoDict.setDiploma(info.getDiploma());
        mySchInfoDict.setDiplomaStr(info.getDiplomaStr());
        mySchInfoDict.setSchProvinceFullName(info.getSchProvinceFullName());
        mySchInfoDict.setSchProvinceID(info.getSchProvinceID());
        mySchInfoDict.setBatch(info.getBatch());
        mySchInfoDict.setModelProvinceInfoScoreAdopt(info.getModelProvinceInfoScoreAdopt());//是否达统招专业线
        mySchInfoDict.setModelProvinceBatchLineZHScoreAdopt(info.getModelProvinceBatchLineZHScoreAdopt());
        mySchInfoDict.setModelProvinceBatchLineCultureScoreAdopt(info.getModelProvinceBatchLineCultureScoreAdopt());
        mySchInfoDict.setModelProvinceBatchLineJointScoreAdopt(info.getModelProvinceBatchLineJointScoreAdopt());
        mySchInfoDict.setModelCultureControlLineScoreAdopt(info.getModelCultureControlLineScoreAdopt());//校考文化分是否达线
        mySchInfoDict.setModelProfControlLineScoreAdopt(info.getModelProfControlLineScoreAdopt());//校考专业分是否达线
        mySchInfoDict.setModelArchiveCompositeScoreAdopt(info.getModelArchiveCompositeScoreAdopt());//是否达投档综合分线
        mySchInfoDict.setModelArchiveProfScoreAdopt(info.getModelArchiveProfScoreAdopt());//是否达投档专业分线
        mySchInfoDict.setModelArchiveCultureScoreAdopt(info.getModelArchiveCultureScoreAdopt()); //是否达投档文化分线
        mySchInfoDict.setNoProbabilityDesc(AppPrefs.getStringPref(DeviceUtils.getCurrentContext(),"wish_fill_no_probability_desc"));
        mySchInfoDict.setNoProbExplain(info.getNoProbExplain());
        mySchInfoDict.setProbabilityLevel(info.getProbabilityLevel() );
        mySchInfoDict.setPlanNum(info.getPlanNum()); //招生计划

        // Same rule as the school builder: a missing user id gives null, even though most of the
        // detail has been filled.
        Long uid = YksUserBaseModel.getInstance().getUserId();
        if(uid == null){
            return null;
        }
        mySchInfoDict.setUserTryStatus(AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + uid));

        mySchInfoDict.setLastPlanNum(info.getLastPlanNum()); //招生计划 去年
        detailInfo.setMySchInfoDict(mySchInfoDict);

        //所在省份分数
        List<WishFillProvinceScoreListInfo> provinceScoreList = WishFillProvinceScoreDao.queryByCurrentUser();
        detailInfo.setProvinceScoreList(provinceScoreList);
        //myBatchInfoDictList
        List<WishFillProvinceBatchLineListInfo> myBatchInfoDictList = WishFillProvinceBatchLineDao.findHistory(info);
        detailInfo.setMyBatchInfoDictList(myBatchInfoDictList);
        //myBatchInfoDict
        WishFillProvinceBatchLineListInfo myBatchInfoDict = WishFillProvinceBatchLineDao.findFirst(info);
        detailInfo.setMyBatchInfoDict(myBatchInfoDict);

        //投档信息
        WishFillArchiveDetailInfo archiveDetailInfo = new WishFillArchiveDetailInfo();
        archiveDetailInfo.setArchiveMode(info.getArchiveMode());
        archiveDetailInfo.setArchiveRule(info.getArchiveRule());
        archiveDetailInfo.setArchiveZHScore(info.getArchiveZhf());
        // The archive expression gets the same label expansion as the enrolment expression below.
        archiveDetailInfo.setArchiveChineseZHScoreStr(ProbabilityCalc.expandLabels(info.getArchiveExpression()));
        archiveDetailInfo.setArchiveMinScore(info.getArchiveMinScore());
        archiveDetailInfo.setPreArchiveScoreMin(info.getPreArchiveScoreMin());

        archiveDetailInfo.setLastYearArchiveMinScore(info.getLastYearArchiveMinScore());
        archiveDetailInfo.setBigSmallYearScore(info.getBigSmallYearScore());
        archiveDetailInfo.setBigSmallYearScoreDiffer(info.getBigSmallYearScoreDiffer());
        archiveDetailInfo.setDataYear(info.getDataYear());
        // Archive records for this row come from the archives table and fill the
        // provinceJointArchivesList of the archive section.
        List<WishFillProvinceJointArchivesInfo> archives = WishFillArchivesDao.queryArchives(info);
        archiveDetailInfo.setProvinceJointArchivesList(archives);

        detailInfo.setMyArchiveDict(archiveDetailInfo);

        //schEnrollDict
        WishFillSchEnrollInfo enrollInfo = new WishFillSchEnrollInfo();
        enrollInfo.setProbabilityExpressionStr(ProbabilityCalc.expandLabels(info.getExpression()));
        enrollInfo.setEnrollBasisType(info.getEnrollBasisType());
        enrollInfo.setZHScore(info.getZhf());
        enrollInfo.setCultureControlLine(info.getCultureControlLine());
        enrollInfo.setProfControlLine(info.getProfControlLine());
        enrollInfo.setEnglishScoreLimit(info.getEnglishScoreLimit());
        enrollInfo.setChineseScoreLimit(info.getChineseScoreLimit());
        enrollInfo.setDataYear(info.getDataYear());
        enrollInfo.setSelectionRequirements(info.getSelectionRequirements());

        //schEnrollDict.schEnrollScoreDict
        WishFillSchEnrollScoreInfo enrollScoreInfo = new WishFillSchEnrollScoreInfo();
        enrollScoreInfo.setEntrolScoreMin(info.getEntrolScoreMin());
        enrollScoreInfo.setLastYearEnrollScoreMin(info.getLastYearEnrollScoreMin());
        enrollScoreInfo.setEnrollScoreMax(info.getEnrollScoreMax());
        enrollScoreInfo.setEnrollScoreAvg(info.getEnrollScoreAvg());
        enrollScoreInfo.setCultureScoreMin(info.getCultureScoreMin());
        enrollScoreInfo.setCultureScoreMax(info.getCultureScoreMax());
        enrollScoreInfo.setProfScoreMin(info.getProfScoreMin());
        enrollScoreInfo.setProfScoreMax(info.getProfScoreMax());
        enrollScoreInfo.setLastEnrollScoreMax(info.getLastEnrollScoreMax());
        enrollScoreInfo.setLastEnrollScoreAvg(info.getLastEnrollScoreAvg());
        enrollScoreInfo.setLastCultureScoreMin(info.getLastCultureScoreMin());
        enrollScoreInfo.setLastCultureScoreMax(info.getLastCultureScoreMax());
        enrollScoreInfo.setLastProfScoreMin(info.getLastProfScoreMin());
        enrollScoreInfo.setLastProfScoreMax(info.getLastProfScoreMax());
        enrollInfo.setSchEnrollScoreInfo(enrollScoreInfo);

        //schEnrollDict.schEnrollList
        List<WishFillJointExamLocalInfo> schEnrollList = JointExamDao.queryByInfo(info);
        List<WishFillLocalDataInfo> localDataList = new ArrayList<>();
        if(schEnrollList != null && schEnrollList.size() > 0){
            for (WishFillJointExamLocalInfo item :
                    schEnrollList) {
                localDataList.add(item);
            }
        }
        enrollInfo.setSchEnrollList(localDataList);
        detailInfo.setMySchEnrollDict(enrollInfo);

        String scoreSegmentListJson = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(),"wish_fill_score_segment_list_" + uid);
        if (!TextUtils.isEmpty(scoreSegmentListJson)) {
            detailInfo.setScoreSegmentList(scoreSegmentListJson);
        }
        return detailInfo;
    }


    //绑定联考条目并设置点击监听
    public static void bindJointExamItem(WishFillAdapter.JointExamViewHolder holder, WishFillJointExamLocalInfo jointExamModel, WishListCallback callback, boolean isPaid, String searchKey, int matchType, String searchLogId, Long groupNum) {

        // Fills one joint-exam list row from a cached row. Holders are reused, so every visible
        // state below is set on both branches (or reset first) to avoid leftovers from the row
        // shown before.
        if(holder == null || jointExamModel == null){
            return;
        }
        // The icon follows the probability level. A level outside 1 to 4 leaves whatever icon the
        // reused holder had.
        if(jointExamModel.getProbabilityLevel() == 3){
            holder.probabilityLevel.setImageResource(R.mipmap.ic_wishfill_spirit_school);
        }else if(jointExamModel.getProbabilityLevel() == 2){
            holder.probabilityLevel.setImageResource(R.mipmap.ic_wishfill_safe_school);
        }else if(jointExamModel.getProbabilityLevel() == 1){
            holder.probabilityLevel.setImageResource(R.mipmap.ic_wishfill_paulend_school);
        }else if(jointExamModel.getProbabilityLevel() == 4){
            holder.probabilityLevel.setImageResource(R.mipmap.ic_wish_fill_others_school);
        }

        // A wish-list id that is missing, not numeric, or not positive counts as not added. For
        // example, "12" shows "已加入" and "abc" shows "加入志愿表".
        long modelWishListId = 0L;
        String modelWishListIdStr = jointExamModel.getWishListId();
        if(!TextUtils.isEmpty(modelWishListIdStr)){
            try {
                modelWishListId = Long.parseLong(modelWishListIdStr);
            }catch (Exception e){}
        }
        if(modelWishListId > 0){
            holder.addToWishList.setText("已加入");
            holder.addToWishList.setSelected(true);
        }else {
            holder.addToWishList.setText("加入志愿表");
            holder.addToWishList.setSelected(false);
        }

        if(jointExamModel.getProbabilityLevel() == 4){
            String noProbabilityDesc = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(),"wish_fill_no_probability_desc");
            holder.probability.setText(noProbabilityDesc);
        }else {
            // A null probability shows as "0.0%", because the double is concatenated directly;
            // 85.5 shows as "85.5%".
            double pro = jointExamModel.getProbability() == null ? 0:jointExamModel.getProbability();
            holder.probability.setText(pro + "%");
        }
        String schName = jointExamModel.getSchoolName();
        String profName = jointExamModel.getProfName();
        holder.schoolName.setText(schName);
        holder.profName.setText(profName);
        holder.schAreaName.setText(jointExamModel.getSchAreaName());
        holder.batchName.setText(jointExamModel.getBatchName());
        // Both minimum-score views are made visible again before the fallback chain below may hide
        // them.
        holder.entrolScoreMinYear.setVisibility(View.VISIBLE);
        holder.entrolScoreMin.setVisibility(View.VISIBLE);

        // The label is "文科" or "理科" only in the case getArtsOrSciencesLabel allows, otherwise
        // empty. It goes into every year caption in this method.
        String artsOrSciences = WishFillUtils.getArtsOrSciencesLabel(jointExamModel);
        // With archive rule "1" the fallbacks run in this order: this year's archive minimum, this
        // year's enrolment minimum, last year's archive minimum, last year's enrolment minimum; if
        // none exists both views are hidden. For example, dataYear 2023 with only a last-year
        // archive minimum gives "2022年投档最低分".
        if("1".equals(jointExamModel.getArchiveRule())){
            if(jointExamModel.getArchiveMinScore() != null){
                holder.entrolScoreMinYear.setText(jointExamModel.getDataYear()+"年" + artsOrSciences + "投档最低分");
                holder.entrolScoreMin.setText("" + PriceFormatter2.format(jointExamModel.getArchiveMinScore()));
            }else if(jointExamModel.getEntrolScoreMin() != null){
                holder.entrolScoreMinYear.setText(jointExamModel.getDataYear()+ "年" + artsOrSciences + "录取最低分");
                holder.entrolScoreMin.setText("" + PriceFormatter2.format(jointExamModel.getEntrolScoreMin()));
            }else if(jointExamModel.getLastYearArchiveMinScore() != null){
                holder.entrolScoreMinYear.setText((jointExamModel.getDataYear()-1) + "年" + artsOrSciences + "投档最低分");
                holder.entrolScoreMin.setText("" + PriceFormatter2.format(jointExamModel.getLastYearArchiveMinScore()));
            }else if(jointExamModel.getLastYearEnrollScoreMin() != null){
                holder.entrolScoreMinYear.setText((jointExamModel.getDataYear()-1) + "年" + artsOrSciences + "录取最低分");
                holder.entrolScoreMin.setText("" + PriceFormatter2.format(jointExamModel.getLastYearEnrollScoreMin()));
            }else {
                holder.entrolScoreMin.setVisibility(View.GONE);
                holder.entrolScoreMinYear.setVisibility(View.GONE);
            }
        }else {
            // Other archive rules skip the archive minimums and fall back only from this year's
            // enrolment minimum to last year's.
            if(jointExamModel.getEntrolScoreMin() != null){
                holder.entrolScoreMinYear.setText(jointExamModel.getDataYear()+ "年" + artsOrSciences + "录取最低分");
                holder.entrolScoreMin.setText("" + PriceFormatter2.format(jointExamModel.getEntrolScoreMin()));
            }else if(jointExamModel.getLastYearEnrollScoreMin() != null){
                holder.entrolScoreMinYear.setText((jointExamModel.getDataYear()-1) + "年" + artsOrSciences + "录取最低分");
                holder.entrolScoreMin.setText("" + PriceFormatter2.format(jointExamModel.getLastYearEnrollScoreMin()));
            }else {
                holder.entrolScoreMin.setVisibility(View.GONE);
                holder.entrolScoreMinYear.setVisibility(View.GONE);
            }
        }

        // The rank views are hidden first and shown only for a positive archive rank, which is
        // printed as an integer followed by "位".
        holder.archiveRank.setVisibility(View.GONE);
        holder.archiveRankYear.setVisibility(View.GONE);
        if(jointExamModel.getArchiveRank() != null && jointExamModel.getArchiveRank() > 0){
            holder.archiveRank.setVisibility(View.VISIBLE);
            holder.archiveRankYear.setVisibility(View.VISIBLE);
            holder.archiveRankYear.setText(jointExamModel.getDataYear()+"年" + artsOrSciences + "投档最低位次");
            holder.archiveRank.setText(jointExamModel.getArchiveRank().intValue() + "位");
        }

        // At most three tags are shown, in the order getTagList returns them, and any further tags
        // are left out. The third view stays INVISIBLE rather than GONE, so the layout keeps its
        // space.
        holder.schoolTagsLayout.setVisibility(View.GONE);
        holder.schoolTag1.setVisibility(View.INVISIBLE);
        holder.schoolTag2.setVisibility(View.INVISIBLE);
        holder.schoolTag3.setVisibility(View.INVISIBLE);
        List<String> tags = WishFillUtils.getTagList(jointExamModel);
        if(tags != null) {
            if (tags.size() > 0) {
                holder.schoolTagsLayout.setVisibility(View.VISIBLE);
                holder.schoolTag1.setVisibility(View.VISIBLE);
                holder.schoolTag1.setText(tags.get(0));
            }
            if (tags.size() > 1) {
                holder.schoolTag2.setVisibility(View.VISIBLE);
                holder.schoolTag2.setText(tags.get(1));
            }
            if (tags.size() > 2) {
                holder.schoolTag3.setVisibility(View.VISIBLE);
                holder.schoolTag3.setText(tags.get(2));
            }
        }

        // The line-reached result gives the short status text and a dialog text; the dialog text
        // is null only when every checked line was reached.
        LineAdoptDTO lineAdoptDTO = WishFillUtils.buildJointLineAdopt(jointExamModel);
        SpannableString lineAdoptDialogStr = lineAdoptDTO.getLineAdoptDialogStr();

        holder.probabilityDesc.setText(lineAdoptDTO.getLineAdoptStr());

        // This block sets colours from the level and probability. The next block then overwrites
        // the probability colour, so only the name and min-score colours from here remain in
        // effect.
        if (jointExamModel.getProbabilityLevel() == 4) {
            holder.schoolName.setTextColor(DeviceUtils.getColor(R.color.gray3));
            holder.profName.setTextColor(DeviceUtils.getColor(R.color.gray3));
            holder.probability.setTextColor(DeviceUtils.getColor(R.color.wishfill_complete_info_color));
            holder.entrolScoreMin.setTextColor(DeviceUtils.getColor(R.color.wishfill_complete_info_color));
        } else if(jointExamModel.getProbability() != null && jointExamModel.getProbability() > 0) {
            holder.schoolName.setTextColor(DeviceUtils.getColor(R.color.gray3));
            holder.profName.setTextColor(DeviceUtils.getColor(R.color.gray3));
            holder.probability.setTextColor(DeviceUtils.getColor(R.color.wishfill_complete_info_color));
            holder.entrolScoreMin.setTextColor(DeviceUtils.getColor(R.color.wishfill_complete_info_color));
        }else {
            holder.schoolName.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            holder.profName.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            holder.probability.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            holder.entrolScoreMin.setTextColor(DeviceUtils.getColor(R.color.grayb1));
        }

        // A null dialog text means every line was reached, so the probability and description use
        // the reached colour and the info flag is hidden.
        if(lineAdoptDialogStr == null){
            //达线颜色
            holder.probability.setTextColor(DeviceUtils.getColor(R.color.wishfill_complete_info_color));
            holder.probabilityDesc.setTextColor(DeviceUtils.getColor(R.color.wishfill_complete_info_color));
            holder.adoptFlag.setVisibility(View.GONE);
        }else {
            holder.probability.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            holder.probabilityDesc.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            holder.adoptFlag.setVisibility(View.VISIBLE);
        }

        // Highlighting runs after the plain names are set, so a match replaces that text with a
        // span.
        highlightKeyword(holder.schoolName, holder.profName, schName, profName, searchKey, matchType);
        //点击提示框
        holder.adoptFlag.setOnClickListener(new LineAdoptDialogClickListener(lineAdoptDialogStr));

        // Without a user id the method stops here, so the add and detail click listeners of a
        // reused holder are not reassigned.
        Long uid = YksUserBaseModel.getInstance().getUserId();
        if(uid == null){
            return;
        }
        int userStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + uid);

        // Both listeners get the paid flag and the stored trial status read for this user, so
        // those values are fixed when the row is bound.
        holder.addToWishList.setOnClickListener(new ProvinceWishClickListener(callback, isPaid, userStatus, jointExamModel, holder, groupNum));
        NoPayDetailClickListener detailClickListener = new NoPayDetailClickListener(isPaid, userStatus, searchLogId, jointExamModel, groupNum);
        if(holder.contentLayout != null){
            holder.contentLayout.setOnClickListener(detailClickListener);
        }
        holder.rootView.setOnClickListener(detailClickListener);

    }

    //根据学校描述高亮显示信息
    private static SpannableString highlightRange(String text, int start, int end){
        // Colours [start, end) of the text in the distance colour; callers pass the full length or
        // a split point found with indexOf.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(DeviceUtils.getColor(R.color.wishfill_distance_time_color)),
                start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //解析联考单条的达限、院校招生录取指标
    public static LineAdoptDTO buildJointLineAdopt(WishFillJointExamLocalInfo jointExamModel) {

        // Each Adopt flag value 1 means reached. The checks run in order and the first failing
        // line that has data returns: province qualified line, composite batch line, culture batch
        // line, professional batch line, school control lines, last year's archive lines, then
        // language limits. A failed flag whose DAO lookup finds nothing falls through to the next
        // check.
        Integer modelProvinceInfoScoreAdopt = jointExamModel.getModelProvinceInfoScoreAdopt();//是否达统招专业线
        Integer modelProvinceBatchLineZHScoreAdopt = jointExamModel.getModelProvinceBatchLineZHScoreAdopt();//是否达统招综合线
        Integer modelProvinceBatchLineCultureScoreAdopt = jointExamModel.getModelProvinceBatchLineCultureScoreAdopt();//统招文化分是否未达线
        Integer modelProvinceBatchLineJointScoreAdopt = jointExamModel.getModelProvinceBatchLineJointScoreAdopt();//统招专业分是否未达线
        Integer modelCultureControlLineScoreAdopt = jointExamModel.getModelCultureControlLineScoreAdopt();//校考文化分是否达线
        Integer modelProfControlLineScoreAdopt = jointExamModel.getModelProfControlLineScoreAdopt();//校考专业分是否达线
        Integer modelEnglishLimitLineScoreAdopt = jointExamModel.getModelEnglishLimitLineScoreAdopt();//英语分是否达线
        Integer modelChineseLimitLineScoreAdopt = jointExamModel.getModelChineseLimitLineScoreAdopt();//语文分是否达线
        Integer modelArchiveCompositeScoreAdopt = jointExamModel.getModelArchiveCompositeScoreAdopt();//是否达投档综合分线
        Integer modelArchiveProfScoreAdopt = jointExamModel.getModelArchiveProfScoreAdopt();//是否达投档专业分线
        Integer modelArchiveCultureScoreAdopt = jointExamModel.getModelArchiveCultureScoreAdopt(); //是否达投档文化分线

        //是否达统招专业线
        if (modelProvinceInfoScoreAdopt != 1) {
            //info对应的省份专业类分数线
            WishFillProvinceScoreListInfo infoScoreList = WishFillProvinceScoreDao.queryLatestScore(jointExamModel);
            // With no province score row, this check gives no result, and the method goes on to
            // the composite batch line.
            if(infoScoreList != null){
                WishFillProvinceBatchLineListInfo batchLineListInfo = WishFillProvinceBatchLineDao.findOne(jointExamModel);
                Double userScore;
                if(batchLineListInfo != null){
                    // The batch line's diploma and arts/sciences value are preferred for picking
                    // the qualified line, and the row's own values are used only when no batch
                    // line is found.
                    userScore = infoScoreList.getProfScoreLine(batchLineListInfo.getDiploma(), batchLineListInfo.getArtsOrSciences());
                }else {
                    userScore = infoScoreList.getProfScoreLine(jointExamModel.getDiploma(), jointExamModel.getArtsOrSciences());
                }
                String reason = "统考合格线：" + PriceFormatter2.format(userScore);
                SpannableString ss = highlightRange(reason, 0, reason.length());
                return new LineAdoptDTO("专业分未达线", ss);
            }
        }

        // When the composite batch line is missed, the reason shows the composite line from the
        // first matching batch line.
        if (modelProvinceBatchLineZHScoreAdopt != 1) {
            WishFillProvinceBatchLineListInfo batchLineListInfo = WishFillProvinceBatchLineDao.findFirst(jointExamModel);
            if(batchLineListInfo != null) {
                //综合分线
                String reason = "综合分批次线：" + PriceFormatter2.format(batchLineListInfo.getCompositeScoreLine());
                SpannableString ss = highlightRange(reason, 0, reason.length());
                return new LineAdoptDTO("综合分未达线", ss);
            }
        }

        //未达省份批次线
        if (modelProvinceBatchLineCultureScoreAdopt != 1) {
            //取省份本科批次线数据
            WishFillProvinceBatchLineListInfo batchLineListInfo = WishFillProvinceBatchLineDao.findFirst(jointExamModel);
            if(batchLineListInfo != null){
                // When both culture and professional batch lines are missed, both lines are listed
                // and the whole text is highlighted.
                if(modelProvinceBatchLineJointScoreAdopt !=1){
                    StringBuilder reason = new StringBuilder();
                    reason.append("文化分批次线：" + PriceFormatter2.format(batchLineListInfo.getCultureScoreLine()));
                    reason.append("\n专业分批次线：" + PriceFormatter2.format(batchLineListInfo.getProfScoreLine()));
                    SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
                    return new LineAdoptDTO("未达线", ss);
                }
                //统招专业分是否达线
                if(batchLineListInfo.getProfScoreLine() != null && batchLineListInfo.getProfScoreLine() > 0){
                    StringBuilder reason = new StringBuilder();
                    reason.append("文化分批次线：" + PriceFormatter2.format(batchLineListInfo.getCultureScoreLine()));
                    reason.append("\n专业分批次线：" + PriceFormatter2.format(batchLineListInfo.getProfScoreLine()));
                    int startIndex = reason.indexOf("专业分");
                    SpannableString ss = highlightRange(reason.toString(), 0, startIndex);
                    return new LineAdoptDTO("文化分未达线", ss);
                }
                // With no positive professional line, only the culture batch line is shown, fully
                // highlighted.
                StringBuilder reason = new StringBuilder();
                reason.append("文化分批次线：" + PriceFormatter2.format(batchLineListInfo.getCultureScoreLine()));
                SpannableString ss =  highlightRange(reason.toString(), 0, reason.length());
                return new LineAdoptDTO("文化分未达线", ss);
            }
        }
        //未达省份批次线
        if (modelProvinceBatchLineJointScoreAdopt != 1) {
            //取省份本科批次线数据
            WishFillProvinceBatchLineListInfo batchLineListInfo = WishFillProvinceBatchLineDao.findFirst(jointExamModel);
            // This is reached only when the culture batch flag is 1 or no batch line exists for
            // it, so only the professional line here can be missing.
            if(batchLineListInfo != null){
                //有文化分批次线时一并显示
                if(batchLineListInfo.getCultureScoreLine() != null && batchLineListInfo.getCultureScoreLine() > 0){
                    StringBuilder reason = new StringBuilder();
                    reason.append("文化分批次线："+ PriceFormatter2.format(batchLineListInfo.getCultureScoreLine()));
                    reason.append("\n专业分批次线：" + PriceFormatter2.format(batchLineListInfo.getProfScoreLine()));
                    int startIndex = reason.indexOf("专业分");
                    int endIndex = reason.length();
                    SpannableString ss = highlightRange(reason.toString(), startIndex, endIndex);
                    return new LineAdoptDTO("专业分未达线", ss);
                }else {
                    StringBuilder reason = new StringBuilder();
                    reason.append("专业分批次线：" + PriceFormatter2.format(batchLineListInfo.getProfScoreLine()));
                    SpannableString ss =  highlightRange(reason.toString(), 0, reason.length());
                    return new LineAdoptDTO("专业分未达线", ss);
                }
            }
        }

        //未达院校招生控制线
        if (modelCultureControlLineScoreAdopt != 1) {
            // Both school control lines missed: both values are listed and all of the text is
            // highlighted.
            if (modelProfControlLineScoreAdopt != 1) {
                StringBuilder reason = new StringBuilder();
                reason.append("院校录取文化控制线："+ PriceFormatter2.format(jointExamModel.getCultureControlLine()));
                reason.append("\n院校录取专业控制线："+ PriceFormatter2.format(jointExamModel.getProfControlLine()));
                SpannableString ss =  highlightRange(reason.toString(), 0, reason.length());
                return new LineAdoptDTO("未达线", ss);
            }
            //有专业控制线时一并显示
            if(jointExamModel.getProfControlLine() != null && jointExamModel.getProfControlLine() > 0){
                StringBuilder reason = new StringBuilder();
                reason.append("院校录取文化控制线："+ PriceFormatter2.format(jointExamModel.getCultureControlLine()));
                reason.append("\n院校录取专业控制线："+ PriceFormatter2.format(jointExamModel.getProfControlLine()));
                int startIndex = reason.indexOf("院校录取专业");
                SpannableString ss = highlightRange(reason.toString(), 0, startIndex);
                return new LineAdoptDTO("文化分未达线", ss);
            }
            StringBuilder reason = new StringBuilder();
            reason.append("院校录取文化控制线："+ PriceFormatter2.format(jointExamModel.getCultureControlLine()));
            SpannableString ss =  highlightRange(reason.toString(), 0, reason.length());
            return new LineAdoptDTO("文化分未达线", ss);
        }

        // Only the professional control line is missed here; the culture line is shown too when
        // positive, but only the professional part is highlighted.
        if (modelProfControlLineScoreAdopt != 1) {
            //有文化控制线时一并显示
            if(jointExamModel.getCultureControlLine() != null && jointExamModel.getCultureControlLine() > 0){
                StringBuilder reason = new StringBuilder();
                reason.append("院校录取文化控制线："+ PriceFormatter2.format(jointExamModel.getCultureControlLine()));
                reason.append("\n院校录取专业控制线："+ PriceFormatter2.format(jointExamModel.getProfControlLine()));
                int startIndex = reason.indexOf("院校录取专业");
                int endIndex = reason.length();
                SpannableString ss = highlightRange(reason.toString(), startIndex, endIndex);
                return new LineAdoptDTO("专业分未达线", ss);
            }else {
                StringBuilder reason = new StringBuilder();
                reason.append("院校录取专业控制线：" + PriceFormatter2.format(jointExamModel.getProfControlLine()));
                SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
                return new LineAdoptDTO("专业分未达线", ss);
            }
        }

        // Archive records are loaded once and shared by the three archive checks; each check shows
        // the first record only and is skipped when the list is empty.
        List<WishFillProvinceJointArchivesInfo> archives = WishFillArchivesDao.queryArchives(jointExamModel);
        // Missing a last-year archive line is reported as "低于往年投档线", with the composite,
        // professional or culture value from the first record.
        if (modelArchiveCompositeScoreAdopt != 1) {
            if(archives != null && archives.size() > 0){
                WishFillProvinceJointArchivesInfo tmp = archives.get(0);
                StringBuilder reason = new StringBuilder();
                reason.append("综合分投档线："+ PriceFormatter2.format(tmp.getCompositeScore()));
                SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
                return new LineAdoptDTO("低于往年投档线", ss);
            }
        }
        if (modelArchiveProfScoreAdopt != 1) {
            if(archives != null && archives.size() > 0){
                WishFillProvinceJointArchivesInfo tmp = archives.get(0);
                StringBuilder reason = new StringBuilder();
                reason.append("专业分投档线："+ PriceFormatter2.format(tmp.getProfScore()));
                SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
                return new LineAdoptDTO("低于往年投档线", ss);
            }
        }
        if (modelArchiveCultureScoreAdopt != 1) {
            if(archives != null && archives.size() > 0){
                WishFillProvinceJointArchivesInfo tmp = archives.get(0);
                StringBuilder reason = new StringBuilder();
                reason.append("文化分投档线："+ PriceFormatter2.format(tmp.getCultureScore()));
                SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
                return new LineAdoptDTO("低于往年投档线", ss);
            }
        }

        // The Chinese and English limits are printed raw with a trailing space, not through
        // PriceFormatter2.
        if(modelEnglishLimitLineScoreAdopt != 1 && modelChineseLimitLineScoreAdopt != 1){
            StringBuilder reason = new StringBuilder();
            reason.append("语文控制线："+ jointExamModel.getChineseScoreLimit() + " ");
            reason.append("\n英语控制线：" + jointExamModel.getEnglishScoreLimit() + " ");
            SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
            return new LineAdoptDTO("文化分未达线", ss);
        }
        if (modelEnglishLimitLineScoreAdopt != 1) {
            StringBuilder reason = new StringBuilder();
            reason.append("英语控制线："+ jointExamModel.getEnglishScoreLimit() + " ");
            SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
            return new LineAdoptDTO("英语分未达线", ss);
        }
        if (modelChineseLimitLineScoreAdopt != 1) {
            StringBuilder reason = new StringBuilder();
            reason.append("语文控制线："+ jointExamModel.getChineseScoreLimit() + " ");
            SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
            return new LineAdoptDTO("语文分未达线", ss);
        }
        // Passing every check gives the status "双达线" with a null dialog text, which the binder
        // uses to hide the info flag.
        return new LineAdoptDTO("双达线", null);
    }

    //解析校考单条的达限、院校招生录取指标
    public static LineAdoptDTO buildSchoolLineAdopt(WishFillSchoolExamLocalInfo schoolExamModel) {

        // The school-exam version uses four main flags: professional qualified line, culture batch
        // line, and the two school control lines. Each pair is reported through
        // buildLineLabelSpan, which leaves out any line that has no positive value.
        Integer modelProfQualifiedLineAdopt = schoolExamModel.getModelProfQualifiedLineAdopt();//统招专业分是否未达线
        Integer modelBatchLineCultureScoreAdopt = schoolExamModel.getModelBatchLineCultureScoreAdopt();//统招文化分是否未达线
        Integer modelProfControlLineAdopt = schoolExamModel.getModelProfControlLineAdopt();//校考专业分是否达线
        Integer modelCultureControlLineAdopt = schoolExamModel.getModelCultureControlLineAdopt();//校考文化分是否达线
        Integer modelEnglishLimitLineScoreAdopt = schoolExamModel.getModelEnglishLimitLineScoreAdopt();//英语分是否达线
        Integer modelChineseLimitLineScoreAdopt = schoolExamModel.getModelChineseLimitLineScoreAdopt();//语文分是否达线

        // All four main flags at 1 means every line was reached: a null dialog text and status
        // "双达线".
        if (modelProfQualifiedLineAdopt == 1 && modelBatchLineCultureScoreAdopt == 1 &&
                modelProfControlLineAdopt == 1 && modelCultureControlLineAdopt == 1) {
            //双达线
            return new LineAdoptDTO("双达线", null);
        }

        Double profQualifiedLine = schoolExamModel.getProfQualifiedLine();
        //统招文化分批次线
        Double cultureScoreLine = null;

        // The culture batch line comes from the first matching batch-line row; with no row it
        // stays null and that segment is left out of the text.
        WishFillProvinceBatchLineListInfo batchLineListInfo = WishFillProvinceBatchLineDao.findFirst(schoolExamModel);
        if (batchLineListInfo != null) {
            cultureScoreLine = batchLineListInfo.getCultureScoreLine();
        }

        //校考控制线
        Double profControlLine = schoolExamModel.getProfControlLine();
        Double cultureControlLine = schoolExamModel.getCultureControlLine();

        String cultureLineText = null;
        String profQualifiedLineText = null;
        // Lines that are null or not positive stay null text, so buildLineLabelSpan drops their
        // label entirely instead of printing an empty value.
        if (cultureScoreLine != null && cultureScoreLine > 0) {
            cultureLineText = "" + PriceFormatter2.format(cultureScoreLine);
        }
        if (profQualifiedLine != null && profQualifiedLine > 0) {
            profQualifiedLineText = "" + PriceFormatter2.format(profQualifiedLine);
        }

        //统招专业分是否达线
        if (modelProfQualifiedLineAdopt != 1) {
            //统招文化分是否达线
            if (modelBatchLineCultureScoreAdopt != 1) {
                //都没达线
                SpannableString ss = buildLineLabelSpan("文化分批次线：", cultureLineText, "校考专业合格线：", profQualifiedLineText, 0);
                return new LineAdoptDTO("未达线", ss);
            }
            // Only the professional qualified line is missed: mode 2 turns just the second segment
            // red, while the culture line is still shown for context.
            SpannableString ss = buildLineLabelSpan("文化分批次线：", cultureLineText, "校考专业合格线：", profQualifiedLineText, 2);
            return new LineAdoptDTO("专业分未达线", ss);
        }
        if (modelBatchLineCultureScoreAdopt != 1) {
            // Only the culture batch line is missed: mode 1 turns just the first segment red.
            SpannableString ss = buildLineLabelSpan("文化分批次线：", cultureLineText, "校考专业合格线：", profQualifiedLineText, 1);
            return new LineAdoptDTO("文化分未达线", ss);
        }

        // Control-line texts are built only after both batch-level flags have passed, with the
        // same rule that a line must be positive.
        String cultureControlLineText = null;
        String profControlLineText = null;
        if (cultureControlLine != null && cultureControlLine > 0) {
            cultureControlLineText = "" + PriceFormatter2.format(cultureControlLine);
        }
        if (profControlLine != null && profControlLine > 0) {
            profControlLineText = "" + PriceFormatter2.format(profControlLine);
        }

        //校考专业分控制线
        if (modelProfControlLineAdopt != 1) {
            if (modelCultureControlLineAdopt != 1) {
                //都没达线
                SpannableString ss = buildLineLabelSpan("院校录取文化分控制线：", cultureControlLineText, "院校录取专业分控制线：", profControlLineText, 0);
                // Both school control lines missed: mode 0 turns both red.
                return new LineAdoptDTO("未达线", ss);
            }
            // Professional control line missed but culture reached: only the second segment is
            // red.
            SpannableString ss = buildLineLabelSpan("院校录取文化分控制线：", cultureControlLineText, "院校录取专业分控制线：", profControlLineText, 2);
            return new LineAdoptDTO("专业分未达线", ss);
        }

        //校考文化分控制线
        if (modelCultureControlLineAdopt != 1) {
            // Only the culture control line is missed: mode 1 turns the first segment red.
            SpannableString ss = buildLineLabelSpan("院校录取文化分控制线：", cultureControlLineText, "院校录取专业分控制线：", profControlLineText, 1);
            return new LineAdoptDTO("文化分未达线", ss);
        }

        if (modelEnglishLimitLineScoreAdopt != 1 && modelChineseLimitLineScoreAdopt != 1) {
            StringBuilder reason = new StringBuilder();
            reason.append("语文控制线：" + schoolExamModel.getChineseScoreLimit() + " ");
            reason.append("\n英语控制线：" + schoolExamModel.getEnglishScoreLimit() + " ");
            SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
            return new LineAdoptDTO("文化分未达线", ss);
        }
        if (modelEnglishLimitLineScoreAdopt != 1) {
            StringBuilder reason = new StringBuilder();
            reason.append("英语控制线：" + schoolExamModel.getEnglishScoreLimit() + " ");
            SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
            return new LineAdoptDTO("英语分未达线", ss);
        }
        if (modelChineseLimitLineScoreAdopt != 1) {
            StringBuilder reason = new StringBuilder();
            reason.append("语文控制线：" + schoolExamModel.getChineseScoreLimit() + " ");
            SpannableString ss = highlightRange(reason.toString(), 0, reason.length());
            return new LineAdoptDTO("语文分未达线", ss);
        }

        return new LineAdoptDTO("双达线", null);
    }

    /**
     * 构建两段标签文字，按指定模式给对应部分红色
     * mode: 0=全部红色, 1=仅段落A红色, 2=仅段落B红色
     */
    private static SpannableString buildLineLabelSpan(
            String labelA, String valA, String labelB, String valB, int mode) {
        // Builds "labelA valA" and "labelB valB" on separate lines and leaves out any part whose
        // value is null. Mode 0 turns both present parts red, mode 1 only the first, mode 2 only
        // the second. For example, valA "300", valB null and mode 2 give "文化分批次线：300" with no red
        // span.
        StringBuilder sb = new StringBuilder();
        int redEndA = -1, redStartB = -1;

        if (valA != null) {
            sb.append(labelA).append(valA);
            redEndA = sb.length();
        }
        if (valB != null) {
            // A newline is added only when the first part was written, so a lone second part
            // starts at index 0 with no blank line.
            if (sb.length() > 0) sb.append("\n");
            redStartB = sb.length();
            sb.append(labelB).append(valB);
        }

        SpannableString ss = new SpannableString(sb.toString());
        // redEndA is set only when valA is present, and the span is added under the same
        // condition, so the -1 start value is never used as an index.
        if (valA != null && (mode == 0 || mode == 1)) {
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, redEndA, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (valB != null && (mode == 0 || mode == 2)) {
            int end = sb.length();
            ss.setSpan(new ForegroundColorSpan(Color.RED), redStartB, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 创建标签列表
     */
    public static List<String> getTagList(WishFillLocalDataInfo jointExamModel){
        // A null row gives null; any other row gives a list, possibly empty.
        if(jointExamModel == null){
            return null;
        }
        List<String> tagList = new ArrayList<>();

        String schoolTagsName = jointExamModel.getSchoolTagsName();
        if(!StringUtils.isBlank(schoolTagsName)){
            // Comma-separated school tags come first, with blank pieces skipped. For example,
            // "985,,211" gives two tags. The type name and school attribute are appended after
            // them, so with many school tags the binders' three slots may never show those two.
            String[] tagsArray = schoolTagsName.split(",");
            for (String item :
                    tagsArray) {
                if(!StringUtils.isBlank(item)) {
                    tagList.add(item);
                }
            }
        }
        String typeName = jointExamModel.getTypeName();
        if(!StringUtils.isBlank(typeName)){
            tagList.add(typeName);
        }
        String schoolAttributeName = jointExamModel.getSchoolAttributeName();
        if(!StringUtils.isBlank(schoolAttributeName)){
            tagList.add(schoolAttributeName);
        }
        return tagList;
    }

    public static String getArtsOrSciencesLabel(WishFillLocalDataInfo jointExamModel) {
        // The label is shown only when the stored user's value is "3" and the row is "1" (文科) or
        // "2" (理科). Every other case, including no stored user, gives the empty string.
        WishFillUserInfo userInfo = loadUserInfo();
        if(userInfo != null){
            boolean userIsArtsOrSciences = "3".equals(userInfo.getArtsOrSciences());
            // Concatenating with "" turns any value type into text, and a null becomes "null",
            // which matches neither "1" nor "2".
            String modelAritsOrSciencesStr = "" + jointExamModel.getArtsOrSciences();
            boolean modelIsArts = "1".equals(modelAritsOrSciencesStr);
            boolean modelIsSciences = "2".equals(modelAritsOrSciencesStr);
            if(userIsArtsOrSciences && (modelIsArts || modelIsSciences)){
                return modelIsArts ? "文科" : "理科";
            }
        }
        return "";
    }

    public static void bindSchoolExamItem(WishFillAdapter.SchoolItemViewHolder holder, WishFillSchoolExamLocalInfo schoolExamModel, WishListCallback callback, boolean isPaid, String searchKey, int matchType, Long groupNum) {
        // Binds one school-exam row. It differs from the joint binder in its profession field
        // (wishProfName), its area (city name), its user score and rank rows, and its rank display
        // when enrollBasisType is 4.
        if(holder == null || schoolExamModel == null){
            return;
        }
        if(schoolExamModel.getProbabilityLevel() == 3){
            holder.probabilityLevel.setImageResource(R.mipmap.ic_wishfill_spirit_school);
        }else if(schoolExamModel.getProbabilityLevel() == 2){
            holder.probabilityLevel.setImageResource(R.mipmap.ic_wishfill_safe_school);
        }else if(schoolExamModel.getProbabilityLevel() == 1){
            holder.probabilityLevel.setImageResource(R.mipmap.ic_wishfill_paulend_school);
        }else if(schoolExamModel.getProbabilityLevel() == 4){
            holder.probabilityLevel.setImageResource(R.mipmap.ic_wish_fill_others_school);
        }

        // Same wish-list id rule as the joint binder: only a parsable positive id shows "已加入".
        long modelWishListId = 0L;
        String modelWishListIdStr = schoolExamModel.getWishListId();
        if(!TextUtils.isEmpty(modelWishListIdStr)){
            try {
                modelWishListId = Long.parseLong(modelWishListIdStr);
            }catch (Exception e){}
        }
        if(modelWishListId > 0){
            holder.addToWishList.setText("已加入");
            holder.addToWishList.setSelected(true);
        }else {
            holder.addToWishList.setText("加入志愿表");
            holder.addToWishList.setSelected(false);
        }

        // Level 4 shows the stored no-probability text; every other level shows the probability
        // followed by "%", with null shown as "0.0%".
        if (schoolExamModel.getProbabilityLevel() == 4) {
            String noProbabilityDesc = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "wish_fill_no_probability_desc");
            holder.probability.setText(noProbabilityDesc);
        } else {
            double proValue = schoolExamModel.getProbability() == null ? 0:schoolExamModel.getProbability();
            holder.probability.setText(proValue + "%");
        }

        String schName = schoolExamModel.getSchoolName();
        holder.schoolName.setText(schName);

        String profName = schoolExamModel.getWishProfName();
        holder.profName.setText(profName);

        holder.schAreaName.setText(schoolExamModel.getSchCityName());

        holder.schoolTagsLayout.setVisibility(View.GONE);
        holder.schoolTag1.setVisibility(View.INVISIBLE);
        holder.schoolTag2.setVisibility(View.INVISIBLE);
        holder.schoolTag3.setVisibility(View.INVISIBLE);
        List<String> tags = WishFillUtils.getTagList(schoolExamModel);
        if(tags != null) {
            if (tags.size() > 0) {
                holder.schoolTagsLayout.setVisibility(View.VISIBLE);
                holder.schoolTag1.setVisibility(View.VISIBLE);
                holder.schoolTag1.setText(tags.get(0));
            }
            if (tags.size() > 1) {
                holder.schoolTag2.setVisibility(View.VISIBLE);
                holder.schoolTag2.setText(tags.get(1));
            }
            if (tags.size() > 2) {
                holder.schoolTag3.setVisibility(View.VISIBLE);
                holder.schoolTag3.setText(tags.get(2));
            }
        }

        holder.batchName.setText(schoolExamModel.getBatchName());
        holder.dataYear1.setVisibility(View.VISIBLE);
        holder.score1.setVisibility(View.VISIBLE);
        //用户分数
        Double userScore = schoolExamModel.getSchoolExamScore();
        // The user-score row appears only for a positive school exam score, printed as a double,
        // for example "245.0".
        if(userScore == null || userScore <= 0){
            holder.userScoreLayout.setVisibility(View.GONE);
        }else {
            holder.userScoreLayout.setVisibility(View.VISIBLE);
            holder.score2.setText(userScore+"");
        }

        //文理科备注
        String artsOrSciences = WishFillUtils.getArtsOrSciencesLabel(schoolExamModel);
        // Enrolment basis 4 works by rank: the caption reads "录取最低排名" and the user's positive rank
        // is shown, while other basis types hide the rank row.
        if(schoolExamModel.getEnrollBasisType() != null && schoolExamModel.getEnrollBasisType() == 4){

            Integer userRank = schoolExamModel.getSchoolExamRank();
            if(userRank == null || userRank <= 0){
                holder.userRankLayout.setVisibility(View.GONE);
            }else {
                holder.userRankLayout.setVisibility(View.VISIBLE);
                holder.userRank.setText(userRank+"");
            }
            //录取最低排名
            Double rankScore = null;
            // The caption first names this year. It is rewritten to the year before only when the
            // value falls back to last year's minimum.
            holder.dataYear1.setText(schoolExamModel.getDataYear()+ "年" + artsOrSciences + "录取最低排名");
            if(schoolExamModel.getEntrolScoreMin() != null){
                rankScore = schoolExamModel.getEntrolScoreMin();
            }else if(schoolExamModel.getLastYearEnrollScoreMin() != null){
                rankScore = schoolExamModel.getLastYearEnrollScoreMin();
                // Java evaluates getDataYear()-1 before the concatenation, so 2023 gives "2022年…",
                // not "20231年".
                holder.dataYear1.setText(schoolExamModel.getDataYear()-1+ "年" + artsOrSciences + "录取最低排名");
            }
            if(rankScore == null) {
                holder.score1.setVisibility(View.GONE);
                holder.dataYear1.setVisibility(View.GONE);
            }else {
                // The rank is rounded half-up to a whole number but kept as a double, so 1234.5
                // shows as "1235.0".
                double userScoreDou = new BigDecimal(rankScore).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.score1.setText("" + userScoreDou);
            }
        }else {
            // For score-based bases the rank row is hidden, and the minimum score falls back from
            // this year's value to last year's, both formatted with PriceFormatter2.
            holder.userRankLayout.setVisibility(View.GONE);

            //录取最低分
            if(schoolExamModel.getEntrolScoreMin() != null){
                holder.dataYear1.setText(schoolExamModel.getDataYear()+ "年" + artsOrSciences + "录取最低分");
                holder.score1.setText("" + PriceFormatter2.format(schoolExamModel.getEntrolScoreMin()));
            }else if(schoolExamModel.getLastYearEnrollScoreMin() != null){
                holder.dataYear1.setText(schoolExamModel.getDataYear()-1+ "年" + artsOrSciences + "录取最低分");
                holder.score1.setText("" + PriceFormatter2.format(schoolExamModel.getLastYearEnrollScoreMin()));
            }else {
                holder.dataYear1.setVisibility(View.GONE);
                holder.score1.setVisibility(View.GONE);
            }
        }
        LineAdoptDTO lineAdoptDTO = WishFillUtils.buildSchoolLineAdopt(schoolExamModel);
        SpannableString lineAdoptDialogStr = lineAdoptDTO.getLineAdoptDialogStr();

        holder.probabilityDesc.setText(lineAdoptDTO.getLineAdoptStr());

        // Unlike the joint binder, colours here depend only on whether the dialog text is null:
        // reached rows use gray3 and the theme colour, missed rows are greyed out.
        if (lineAdoptDialogStr == null) {
            holder.adoptFlag.setVisibility(View.GONE);
            holder.schoolName.setTextColor(DeviceUtils.getColor(R.color.gray3));
            holder.profName.setTextColor(DeviceUtils.getColor(R.color.gray3));
            holder.probability.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            holder.probabilityDesc.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        }else {
            holder.schoolName.setTextColor(DeviceUtils.getColor(R.color.gray90));
            holder.profName.setTextColor(DeviceUtils.getColor(R.color.gray90));
            holder.probability.setTextColor(DeviceUtils.getColor(R.color.grayc));
            holder.probabilityDesc.setTextColor(DeviceUtils.getColor(R.color.grayc));
            holder.adoptFlag.setVisibility(View.VISIBLE);
            // The tip listener is attached only for missed rows, so a reused holder whose flag is
            // now hidden keeps its old listener.
            holder.adoptFlag.setOnClickListener(new AdoptTipClickListener(lineAdoptDialogStr));
        }

        highlightKeyword(holder.schoolName, holder.profName, schName, profName, searchKey, matchType);

        // With no user id the add and detail listeners are not attached; the rest of the row is
        // already bound.
        Long uid = YksUserBaseModel.getInstance().getUserId();
        if(uid == null){
            return;
        }
        int userStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + uid);
        holder.addToWishList.setOnClickListener(new SchoolWishClickListener(isPaid, userStatus, callback, schoolExamModel, holder, groupNum));
        WishFillClickListener detailClickListener = new WishFillClickListener(isPaid, userStatus, schoolExamModel, groupNum);
        if(holder.contentLayout != null){
            holder.contentLayout.setOnClickListener(detailClickListener);
        }
        holder.rootView.setOnClickListener(detailClickListener);

    }

    public static List<WishFillLocalDataInfo> mergeByEnrollBasisType(List<WishFillJointExamLocalInfo> jointList, List<WishFillSchoolExamLocalInfo> schoolList) {
        // Both lists empty gives null. If one list is empty, a new list is returned holding all
        // items of the other, including any nulls.
        if(ListUtils.isEmpty(jointList) && ListUtils.isEmpty(schoolList)){
            return null;
        }
        List<WishFillLocalDataInfo> enrollBasisTypeModels = new ArrayList<WishFillLocalDataInfo>();
        if(ListUtils.isEmpty(jointList)){
            enrollBasisTypeModels.addAll(schoolList);
            return enrollBasisTypeModels;
        }
        if(ListUtils.isEmpty(schoolList)){
            enrollBasisTypeModels.addAll(jointList);
            return enrollBasisTypeModels;
        }
        // All joint-exam rows are kept. School rows are added only when their enrolment-basis text
        // is non-empty and not used by any joint row. School rows are compared only with joint
        // rows, not with each other: joint keys {A,B} and school keys [B,C,C] add both C rows.
        enrollBasisTypeModels.addAll(jointList);
        List<String> enrollBasisTypeStrs = new ArrayList<String>();
        for (WishFillJointExamLocalInfo jointModel :
                jointList) {
            if(jointModel == null){
                continue;
            }
            if(TextUtils.isEmpty(jointModel.getEnrollBasisTypeStr()) ||
                    enrollBasisTypeStrs.contains(jointModel.getEnrollBasisTypeStr())){
                continue;
            }
            enrollBasisTypeStrs.add(jointModel.getEnrollBasisTypeStr());
        }
        for (WishFillSchoolExamLocalInfo schoolModel :
                schoolList) {
            // School rows with a null numeric enrolment basis type are skipped even if their text
            // form is set.
            if(schoolModel == null || schoolModel.getEnrollBasisType() == null){
                continue;
            }
            if(TextUtils.isEmpty(schoolModel.getEnrollBasisTypeStr()) ||
                    enrollBasisTypeStrs.contains(schoolModel.getEnrollBasisTypeStr())){
                continue;
            }
            enrollBasisTypeModels.add(schoolModel);
        }

        return enrollBasisTypeModels;
    }

    public static List<WishFillLocalDataInfo> mergeByTypeName(List<WishFillJointExamLocalInfo> jointList, List<WishFillSchoolExamLocalInfo> schoolList) {
        if(ListUtils.isEmpty(jointList) && ListUtils.isEmpty(schoolList)){
            return null;
        }
        List<WishFillLocalDataInfo> typeNameModels = new ArrayList<WishFillLocalDataInfo>();
        if(ListUtils.isEmpty(jointList)){
            typeNameModels.addAll(schoolList);
            return typeNameModels;
        }
        if(ListUtils.isEmpty(schoolList)){
            typeNameModels.addAll(jointList);
            return typeNameModels;
        }
        // Same merge rule keyed on type name: every joint row is kept, and school rows come in
        // only for type names that no joint row has.
        typeNameModels.addAll(jointList);
        List<String> typeNameStrs = new ArrayList<String>();
        for (WishFillJointExamLocalInfo jointModel :
                jointList) {
            if(jointModel == null){
                continue;
            }
            if(TextUtils.isEmpty(jointModel.getTypeName()) ||
                    typeNameStrs.contains(jointModel.getTypeName())){
                continue;
            }
            typeNameStrs.add(jointModel.getTypeName());
        }
        for (WishFillSchoolExamLocalInfo schoolModel :
                schoolList) {
            // School rows need a non-empty type id to take part, in addition to a non-empty type
            // name that is not yet in the joint set.
            if(schoolModel == null || TextUtils.isEmpty(schoolModel.getTypeID())){
                continue;
            }
            if(TextUtils.isEmpty(schoolModel.getTypeName()) ||
                    typeNameStrs.contains(schoolModel.getTypeName())){
                continue;
            }
            typeNameModels.add(schoolModel);
        }

        return typeNameModels;
    }

    public static List<WishFillLocalDataInfo> mergeBySchProvinceName(List<WishFillJointExamLocalInfo> jointList, List<WishFillSchoolExamLocalInfo> schoolList) {
        if(ListUtils.isEmpty(jointList) && ListUtils.isEmpty(schoolList)){
            return null;
        }
        List<WishFillLocalDataInfo> provinceModels = new ArrayList<WishFillLocalDataInfo>();
        if(ListUtils.isEmpty(jointList)){
            provinceModels.addAll(schoolList);
            return provinceModels;
        }
        if(ListUtils.isEmpty(schoolList)){
            provinceModels.addAll(jointList);
            return provinceModels;
        }
        // Same merge rule keyed on school province name; every joint row stays.
        provinceModels.addAll(jointList);
        List<String> provinceNameStrs = new ArrayList<String>();
        for (WishFillJointExamLocalInfo jointModel :
                jointList) {
            if(jointModel == null){
                continue;
            }
            if(TextUtils.isEmpty(jointModel.getSchProvinceName()) ||
                    provinceNameStrs.contains(jointModel.getSchProvinceName())){
                continue;
            }
            provinceNameStrs.add(jointModel.getSchProvinceName());
        }
        for (WishFillSchoolExamLocalInfo schoolModel :
                schoolList) {
            // School rows with a null province id are skipped before their province name is
            // compared.
            if(schoolModel == null || schoolModel.getSchProvinceID() == null){
                continue;
            }
            if(TextUtils.isEmpty(schoolModel.getSchProvinceName()) ||
                    provinceNameStrs.contains(schoolModel.getSchProvinceName())){
                continue;
            }
            provinceModels.add(schoolModel);
        }

        return provinceModels;
    }

    public static List<WishFillLocalDataInfo> mergeByExamProfTypeName(List<WishFillJointExamLocalInfo> jointList, List<WishFillSchoolExamLocalInfo> schoolList) {
        if(ListUtils.isEmpty(jointList) && ListUtils.isEmpty(schoolList)){
            return null;
        }
        List<WishFillLocalDataInfo> examProfTypeNameModels = new ArrayList<WishFillLocalDataInfo>();
        if(ListUtils.isEmpty(jointList)){
            examProfTypeNameModels.addAll(schoolList);
            return examProfTypeNameModels;
        }
        if(ListUtils.isEmpty(schoolList)){
            examProfTypeNameModels.addAll(jointList);
            return examProfTypeNameModels;
        }
        // Same merge rule keyed on exam professional type name, with no extra precondition on
        // school rows.
        examProfTypeNameModels.addAll(jointList);
        List<String> examProfTypeNameStrs = new ArrayList<String>();
        for (WishFillJointExamLocalInfo wishFillJointQfResponseModel :
                jointList) {
            if(wishFillJointQfResponseModel == null){
                continue;
            }
            if(TextUtils.isEmpty(wishFillJointQfResponseModel.getExamProfTypeName()) ||
                    examProfTypeNameStrs.contains(wishFillJointQfResponseModel.getExamProfTypeName())){
                continue;
            }
            examProfTypeNameStrs.add(wishFillJointQfResponseModel.getExamProfTypeName());
        }
        for (WishFillSchoolExamLocalInfo wishFillSchoolQfResponseModel :
                schoolList) {
            if(wishFillSchoolQfResponseModel == null){
                continue;
            }
            if(TextUtils.isEmpty(wishFillSchoolQfResponseModel.getExamProfTypeName()) ||
                    examProfTypeNameStrs.contains(wishFillSchoolQfResponseModel.getExamProfTypeName())){
                continue;
            }
            examProfTypeNameModels.add(wishFillSchoolQfResponseModel);
        }

        return examProfTypeNameModels;
    }

    public static List<WishFillLocalDataInfo> mergeByExpressionStr(List<WishFillJointExamLocalInfo> jointList, List<WishFillSchoolExamLocalInfo> schoolList) {

        if(ListUtils.isEmpty(jointList) && ListUtils.isEmpty(schoolList)){
            return null;
        }
        List<WishFillLocalDataInfo> expressionStrModels = new ArrayList<WishFillLocalDataInfo>();
        if(ListUtils.isEmpty(jointList)){
            expressionStrModels.addAll(schoolList);
            return expressionStrModels;
        }
        if(ListUtils.isEmpty(schoolList)){
            expressionStrModels.addAll(jointList);
            return expressionStrModels;
        }
        // Same merge rule keyed on expression text; school rows with empty or already-seen
        // expressions among joint rows are left out.
        expressionStrModels.addAll(jointList);
        List<String> expressionStrStrs = new ArrayList<String>();
        for (WishFillJointExamLocalInfo wishFillJointQfResponseModel :
                jointList) {
            if(wishFillJointQfResponseModel == null){
                continue;
            }
            if(TextUtils.isEmpty(wishFillJointQfResponseModel.getExpressionStr()) ||
                    expressionStrStrs.contains(wishFillJointQfResponseModel.getExpressionStr())){
                continue;
            }
            expressionStrStrs.add(wishFillJointQfResponseModel.getExpressionStr());
        }
        for (WishFillSchoolExamLocalInfo wishFillSchoolQfResponseModel :
                schoolList) {
            if(wishFillSchoolQfResponseModel == null){
                continue;
            }
            if(TextUtils.isEmpty(wishFillSchoolQfResponseModel.getExpressionStr()) ||
                    expressionStrStrs.contains(wishFillSchoolQfResponseModel.getExpressionStr())){
                continue;
            }
            expressionStrModels.add(wishFillSchoolQfResponseModel);
        }

        return expressionStrModels;
    }

    public static List<String> mergeDistinctStrings(List<String> first, List<String> second) {

        // When exactly one list is non-empty, that list instance is returned as it is. Otherwise
        // the second list's new values are appended to first itself, so first must be mutable, and
        // callers see the change.
        if(ListUtils.isEmpty(first) && ListUtils.isEmpty(second)){
            return null;
        }
        if(ListUtils.isEmpty(first)){
            return second;
        }
        if(ListUtils.isEmpty(second)){
            return first;
        }

        // contains is checked against the growing first list, so repeats inside second are added
        // once. For example, first [a,b] and second [b,c,c,""] give [a,b,c].
        for (String item :
                second) {
            if(TextUtils.isEmpty(item) ||
                    first.contains(item)){
                continue;
            }
            first.add(item);
        }

        return first;
    }

    //优先取第一个集合的批次，为空时取第二个，并按顺序排序
    public static List<WishFillProvinceBatchLineListInfo> mergeBatchLines() {
        // Both batch lists are queried every time, one by arts/sciences and one general; when both
        // are empty the result is null.
        List<WishFillProvinceBatchLineListInfo> jointLineList = WishFillProvinceBatchLineDao.listBatchesByArts();
        List<WishFillProvinceBatchLineListInfo> schoolLineList = WishFillProvinceBatchLineDao.listBatches();
        if(ListUtils.isEmpty(jointLineList) && ListUtils.isEmpty(schoolLineList)){
            return null;
        }
        List<WishFillProvinceBatchLineListInfo> batchList = new ArrayList<>();
        // The arts/sciences list is used whole whenever it has any rows; the lists are not merged,
        // so rows only in the general list are left out then.
        if(!ListUtils.isEmpty(jointLineList)){
            batchList.addAll(jointLineList);
        }else {
            batchList.addAll(schoolLineList);
        }
        // The copied list is sorted with BatchOrderComparator, so the DAO's own order does not
        // matter to callers.
        Collections.sort(batchList, new BatchOrderComparator());
        return batchList;
    }

}
