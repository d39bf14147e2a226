/*
 * Keeps the user's community profile (nickname, avatar, sign, flags and counters) in app
 * preferences, with a lazily filled singleton in front of them. saveUserExtend writes every key
 * from a UserExtendDO, or removes them all when given null. In both cases it drops the singleton
 * so that getters reload, and it may register MyIndexFragment with the app. Getters reload a field
 * from preferences while it is null, empty or negative. The setters write the field and its
 * preference together.
 */
package cn.seltenix.app.core;

import android.content.Context;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.ActivityLauncher;

public class UserInfoCache {

    private Integer userStatus;
    private Integer yearNum;
    private Integer authFlag;
    private Integer vipGrade;
    private Integer identifyFlag;
    private Boolean extendComplete;
    private Integer fansNum;
    private Integer careNum;
    private Integer topicNum;
    private Integer questionNum;
    private Integer userFlag;
    private String userFlagStr;
    private String nickName;
    private String simpleName;
    private String logo;
    private String festivalLogo;
    private String sign;
    private String goalSchool;

    /**
     * saveUserExtend sets this to null to force reloads. markExtendComplete reads it directly, so
     * it never creates an instance.
     */
    private static UserInfoCache userCache = null;

    public static UserInfoCache getInstance() {
        if (userCache == null) {
            synchronized (UserInfoCache.class) {
                if (userCache == null) {
                    userCache = new UserInfoCache();
                }
            }
        }
        return userCache;
    }

    /**
     * Reads the flag through getInstance, so a cache dropped by saveUserExtend is read again from
     * storage. Only a flag of exactly 1 counts.
     */
    public static boolean isIdentified() {
        UserInfoCache info = getInstance();
        Integer flag = null;
        if(info != null) {
            flag = info.getIdentifyFlag();
        }
        return flag != null && flag == 1;
    }

    public Integer getCareNum() {
        // For counts, null or a negative value means not loaded, so preferences are read again
        // with -1 as the default.
        if (careNum == null || careNum < 0) {
            careNum = AppPrefs.getIntPref("user_care_num", -1);
        }
        return careNum;
    }

    public int getFansNum() {
        if (fansNum == null || fansNum < 0) {
            fansNum = AppPrefs.getIntPref("user_fans_num", -1);
        }
        // A null becomes 0 so the method can return a plain int.
        return fansNum == null ? 0 : fansNum;
    }

    public Integer getAuthFlag() {
        if (authFlag == null || authFlag < 0) {
            authFlag = AppPrefs.getIntPref("hlq_auth_flag", -1);
        }
        return authFlag;
    }

    /**
     * Reads the "identifyFlag" key written by saveUserExtend; a null becomes 0.
     */
    public int getIdentifyFlag() {
        if (identifyFlag == null || identifyFlag < 0) {
            identifyFlag = AppPrefs.getIntPref("identifyFlag", -1);
        }
        return identifyFlag == null ? 0 : identifyFlag;
    }

    public String getNickName() {
        if (nickName == null || nickName.length() == 0) {
            Context context = AppContext.getCurrentContext();
            nickName = AppPrefs.getStringPref(
                    context, "nickName");
        }
        return nickName;
    }

    public Integer getQuestionNum() {
        if (questionNum == null || questionNum < 0) {
            questionNum = AppPrefs.getIntPref("user_question_num", -1);
        }
        return questionNum;
    }

    public String getGoalSchool() {
        if (goalSchool == null || goalSchool.length() == 0) {
            Context context = AppContext.getCurrentContext();
            goalSchool = AppPrefs.getStringPref(
                    context, "user_goal_school");
        }
        return goalSchool;
    }

    public String getSign() {
        if (sign == null || sign.length() == 0) {
            Context context = AppContext.getCurrentContext();
            sign = AppPrefs.getStringPref(context, "sign");
        }
        // When no sign is stored, a fixed prompt text is returned. The field stays empty, so the
        // next call reads preferences again.
        return sign == null || sign.length() == 0 ? "写一句话吧，让TA陪你度过每一个难熬的日子。"
                : sign;
    }

    public String getSimpleName() {
        if (simpleName == null || simpleName.length() == 0) {
            Context context = AppContext.getCurrentContext();
            simpleName = AppPrefs.getStringPref(
                    context, "simpleName");
        }
        return simpleName;
    }

    public int getTopicNum() {
        if (topicNum == null || topicNum < 0) {
            topicNum = AppPrefs.getIntPref("user_topic_num", -1);
        }
        return topicNum == null ? 0 : topicNum;
    }

    public String getFestivalLogo() {
        if (festivalLogo == null || festivalLogo.length() == 0) {
            Context context = AppContext.getCurrentContext();
            festivalLogo = AppPrefs.getStringPref(
                    context, "user_festival_logo");
        }
        return festivalLogo;
    }

    public Integer getUserFlag() {
        if (userFlag == null || userFlag < 0) {
            userFlag = AppPrefs.getIntPref("userFlag",
                    -1);
        }
        return userFlag;
    }

    public String getUserFlagStr() {
        if (userFlagStr == null || userFlagStr.length() == 0) {
            Context context = AppContext.getCurrentContext();
            userFlagStr = AppPrefs.getStringPref(
                    context, "userFlagStr");
        }
        return userFlagStr;
    }

    public String getLogo() {
        if (logo == null || logo.length() == 0) {
            Context context = AppContext.getCurrentContext();
            logo = AppPrefs.getStringPref(context, "userlogo");
        }
        return logo;
    }

    public Integer getUserStatus() {
        if (userStatus == null || userStatus < 0) {
            userStatus = AppPrefs.getIntPref("user_status", -1);
        }
        return userStatus;
    }

    public int getVipGrade() {
        if (vipGrade == null || vipGrade < 0) {
            vipGrade = AppPrefs.getIntPref("user_vip_grade", -1);
        }
        return vipGrade == null ? 0 : vipGrade;
    }

    public Integer getYearNum() {
        if (yearNum == null || yearNum < 0) {
            yearNum = AppPrefs.getIntPref("user_year_num", -1);
        }
        return yearNum;
    }

    /**
     * A negative stored flag leaves the field null, so the result is false and preferences are
     * read again on the next call. A stored 1 gives true and any other non-negative value gives
     * false; either result is then cached.
     */
    public boolean isExtendComplete() {
        // 未缓存时从本地存储读取完善标记
        if (extendComplete == null) {
            int storedFlag = AppPrefs.getIntPref("user_ext_complete", -1);
            if(storedFlag>=0) {
                extendComplete = storedFlag == 1;
            }
        }
        return extendComplete == null ? false : extendComplete.booleanValue();
    }

    /**
     * Stores 1, which isExtendComplete reads as true; the instance, if it exists, is updated too.
     */
    public static void markExtendComplete() {
        UserInfoCache info = userCache;
        if(info != null) {
            info.extendComplete = true;
        }
        saveValue("user_ext_complete", 1);
    }

    /**
     * Adds one to the count from getTopicNum and writes the new value to both the field and
     * preferences.
     */
    public void incTopicNum() {
        topicNum = getTopicNum() + 1;
        saveValue("user_topic_num", topicNum);
    }

    /**
     * With notice set, one follower is added to the given count; otherwise one is removed. The
     * result never goes below 0. The signed-in user's own count is left as it is.
     */
    public int adjustFansNum(int fansCount, boolean notice) {
        int adjusted = fansCount;
        if (notice) {
            adjusted += 1;
        } else {
            adjusted -= 1;
        }
        if (adjusted < 0) {
            adjusted = 0;
        }
        return adjusted;
    }

    /**
     * The field keeps the value as given, but saveValue removes the key when the value is null or
     * empty.
     */
    public void setGoalSchool(String goalSchool) {
        this.goalSchool = goalSchool;
        saveValue("user_goal_school", goalSchool);
    }

    public void setLogo(String logo) {
        this.logo = logo;
        saveValue("userlogo", logo);
    }

    public void setSign(String sign) {
        this.sign = sign;
        saveValue("sign", sign);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        saveValue("nickName", nickName);
    }

    /**
     * Same rule as the single setters, applied to the avatar, nickname and sign together.
     */
    public void saveBaseInfo(String logo, String nickName, String sign) {
        this.logo = logo;
        this.nickName = nickName;
        this.sign = sign;
        saveValue("userlogo", logo);
        saveValue("nickName", nickName);
        saveValue("sign", sign);
    }

    /**
     * Dropped at the start and again at the end, so a getInstance call during or after the save
     * reads from preferences.
     */
    public static void saveUserExtend(UserExtendDO uedo) {
        userCache = null;

        // 保存用户扩展信息
        Context context = AppContext.getCurrentContext();
        // The app object is used in both branches to register MyIndexFragment.
        BaoMingApp app = ActivityLauncher.getApp();
        // A null profile removes every key, including the sex and credentials keys, which have no
        // getter in this class.
        if (uedo == null) {
            // 清除APP 缓存
            AppPrefs.removePref(context, "nickName");
            AppPrefs.removePref(context, "user_hlq_sex");
            AppPrefs.removePref(context, "userFlag");
            AppPrefs.removePref(context, "userFlagStr");
            AppPrefs.removePref(context, "identifyFlag");
            AppPrefs.removePref(context, "simpleName");
            AppPrefs.removePref(context, "user_status");
            AppPrefs.removePref(context, "user_year_num");
            AppPrefs.removePref(context, "hlq_auth_flag");
            AppPrefs.removePref(context, "user_vip_grade");
            AppPrefs.removePref(context, "user_fans_num");
            AppPrefs.removePref(context, "user_care_num");
            AppPrefs.removePref(context, "user_topic_num");
            AppPrefs.removePref(context, "user_question_num");
            AppPrefs.removePref(context, "user_credentials_num");
            AppPrefs.removePref(context, "userlogo");
            AppPrefs.removePref(context, "sign");
            AppPrefs.removePref(context, "user_festival_logo");
            AppPrefs.removePref(context, "user_goal_school");

            app.registerClass(MyIndexFragment.class);
            return;
        }

        // Compares the stored nickname and avatar with the new ones. A null in the new profile is
        // turned into "" first, so it counts as a change whenever something was stored.
        String oldNN = AppPrefs.getStringPref(context, "nickName");
        String oldLogo = AppPrefs.getStringPref(context, "userlogo");
        String NN = uedo.getNickName();
        if(NN == null) { NN = ""; }
        String logo = uedo.getLogo();
        if(logo == null) { logo = ""; }
        if(!oldNN.equals(NN) || !oldLogo.equals(logo)) {
            // 昵称或头像有变化时，我的页面需要更新
            app.registerClass(MyIndexFragment.class);
        }

        Integer uflag = uedo.getUserFlag();
        String uflagStr = uedo.getUserFlagStr();
        String school = uedo.getSchoolName();
        String simpleName = uedo.getSimpleName();
        Integer idFlag = uedo.getIdentifyFlag();
        Integer userGrade = uedo.getUserGrade();
        Integer userStatus = uedo.getUserStatus();
        Integer yearNum = uedo.getYearNum();
        Integer authFlag = uedo.getAuthFlag();

        // Because of that normalisation, an absent nickname or avatar removes its key here.
        if(NN != null && NN.length() != 0) {
            AppPrefs.putPrefTracked(context, "nickName", NN, true);
        }else {
            AppPrefs.removePref(context, "nickName");
        }

        String sex = uedo.getSex();
        if(sex != null && sex.length() != 0) {
            AppPrefs.putPrefTracked(context, "user_hlq_sex", sex, true);
        }else {
            AppPrefs.removePref(context, "user_hlq_sex");
        }

        if(logo != null && logo.length() != 0) {
            AppPrefs.putPrefTracked(context, "userlogo", logo, true);
        }else {
            AppPrefs.removePref(context, "userlogo");
        }

        // For each flag, null removes the key and any other value is written.
        if(uflag == null) {
            AppPrefs.removePref(context, "userFlag");
        }else {
            AppPrefs.putPrefTracked(context, "userFlag", uflag, true);
        }

        if(uflagStr == null) {
            AppPrefs.removePref(context, "userFlagStr");
        }else {
            AppPrefs.putPrefTracked(context, "userFlagStr", uflagStr, true);
        }

        if(simpleName == null) {
            AppPrefs.removePref(context, "simpleName");
        }else {
            AppPrefs.putPrefTracked(context, "simpleName", simpleName, true);
        }

        if(idFlag == null) {
            AppPrefs.removePref(context, "identifyFlag");
        }else {
            AppPrefs.putPrefTracked(context, "identifyFlag", idFlag, true);
        }

        if(userStatus == null) {
            AppPrefs.removePref(context, "user_status");
        }else {
            AppPrefs.putPrefTracked(context, "user_status", userStatus, true);
        }

        if(yearNum == null) {
            AppPrefs.removePref(context, "user_year_num");
        }else {
            AppPrefs.putPrefTracked(context, "user_year_num", yearNum, true);
        }

        if(authFlag == null) {
            AppPrefs.removePref(context, "hlq_auth_flag");
        }else {
            AppPrefs.putPrefTracked(context, "hlq_auth_flag", authFlag, true);
        }

        if(userGrade == null) {
            AppPrefs.removePref(context, "user_vip_grade");
        }else {
            // The grade is written with putPref instead of putPrefTracked.
            AppPrefs.putPref(context, "user_vip_grade", userGrade);
        }

        // The counts are always written, turned into strings by concatenation, and are never
        // removed in this branch.
        AppPrefs.putPrefTracked(context, "user_fans_num",uedo.getBeNoticedNum() +"", true);
        AppPrefs.putPrefTracked(context, "user_care_num", uedo.getAttentionNum() +"", true);
        AppPrefs.putPrefTracked(context, "user_topic_num", uedo.getTopicNum() +"", true);
        AppPrefs.putPrefTracked(context, "user_question_num", uedo.getQuestionNum() +"", true);
        // The credentials list is stored as a JSON string.
        AppPrefs.putPrefTracked(context, "user_credentials_num", JsonUtils.toJson(uedo.getCredentialsList()), true);

        String sign = uedo.getRemark();
        if(sign != null && sign.length() != 0) {
            AppPrefs.putPrefTracked(context, "sign", sign, true);
        }else {
            AppPrefs.removePref(context, "sign");
        }

        String festivalLogo = uedo.getUserLogo();
        // A festival avatar shorter than 3 characters counts as absent.
        if(festivalLogo != null && festivalLogo.length() >= 3) {
            AppPrefs.putPrefTracked(context, "user_festival_logo", festivalLogo, true);
        }else {
            AppPrefs.removePref(context, "user_festival_logo");
        }
        //目标学校
        String goalSchool = uedo.getSchoolRemark();
        if(goalSchool != null && goalSchool.length() != 0) {
            AppPrefs.putPrefTracked(context, "user_goal_school", goalSchool, true);
        }else {
            AppPrefs.removePref(context, "user_goal_school");
        }
        userCache = null;
    }


    /**
     * 缓存当天日期与序号，
     * 格式: 日期_序号
     */
    public static boolean saveDrawScheduleDate(int drawIndex) {
        // The stored value is today's number from DateUtils.todayAsInt, an underscore, then the
        // index; for example, index 2 gives today's number followed by "_2". The method always
        // returns true.
        saveValue("user_drawschedule_date", DateUtils.todayAsInt() + "_"
                + drawIndex);
        return true;
    }

    /**
     * Follows the same rules as LoginInfoCache.saveValue: a null key is ignored, and a null or
     * empty value removes the key.
     */
    public static void saveValue(String key, Object value) {
        if(key == null) { return; }
        Context context = AppContext.getCurrentContext();
        if (value == null || value.toString().length() == 0) {
            AppPrefs.removePref(context, key);
            return;
        }
        AppPrefs.putPrefTracked(context, key, value.toString(), true);
    }
}
