/*
 * Keeps the signed-in candidate's login and registration details in app preferences under fixed
 * keys, with a lazily filled singleton in front of them. The static save methods take a
 * LoginUserInfo, StdInfo or SimpleUserInfo, or single values, and write them to preferences. Most
 * of them then set the shared instance to null, so the next getInstance call returns an empty
 * object. Each instance getter fills its field from preferences the first time it finds the field
 * empty, so reads always follow the last save. The bound phone is written through TripleDesCrypto
 * and decrypted again on read.
 */
package cn.seltenix.app.core;

import android.content.Context;

import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.model.user.LoginUserInfo;
import cn.seltenix.app.model.user.SimpleUserInfo;
import cn.seltenix.app.crypto.TripleDesCrypto;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.IdCardUtils;

public class LoginInfoCache {

    private String examName; //考生姓名
    private String idNO; //证件号码
    private String gaoKaoSF; //高考省份
    private String gaoKaoSFH; //高考省份号
    private String loginName; //报名账号码
    private String mobile; //绑定的手机号
    private String email; //绑定的邮件
    private String sex; //性别

    private Integer xinXiYT; // 信息用途
    private Integer postAuth; // 是否提交过备案成绩
    private Integer authFlag; //考生认证状态
    private Integer idType; // 证件类型

    /**
     * Shared by every static method. Setting it to null is how saves force fresh reads, but a
     * reference that a caller got earlier keeps its old field values.
     */
    private static LoginInfoCache loginCache;


    /**
     * 保存登录用户信息
     */
    public static void saveLoginInfo(LoginUserInfo loginUser) {
        // A null login drops the instance and calls UserSession.logout without touching the keys
        // below.
        if(loginUser == null) {
            if (loginCache != null) {
                loginCache = null;
            }
            // 清除APP 缓存
            UserSession.logout();
            return;
        }

        // Every write below goes through the current application context from AppContext.
        Context context = AppContext.getCurrentContext();

        String loginName = loginUser.getLoginName();
        // Each string field follows the same rule: a non-empty value is written, anything else
        // removes the key, so a login that lacks a field cannot leave the previous user's value
        // behind.
        if(loginName != null && loginName.length() != 0) {
            AppPrefs.putPrefTracked(context, "yks_loginName", loginName, true);
        }else {
            AppPrefs.removePref(context, "yks_loginName");
        }

        Integer idType = loginUser.getIdType();
        if(idType == null) {
            AppPrefs.removePref(context, "yks_idType");
        }else {
            // Numbers are stored in their decimal string form, for example 2 becomes "2";
            // isIdInfoComplete relies on this when it compares with "5".
            AppPrefs.putPrefTracked(context, "yks_idType", ""+ idType, true);
        }

        String idNO = loginUser.getIdNO();
        if(idNO != null && idNO.length() != 0) {
            AppPrefs.putPrefTracked(context, "yks_idNO", idNO, true);
        }else {
            AppPrefs.removePref(context, "yks_idNO");
        }

        String xingBie = loginUser.getXingBie();
        if(xingBie != null && xingBie.length() != 0) {
            AppPrefs.putPrefTracked(context, "yks_xingBie", xingBie, true);
        }else {
            AppPrefs.removePref(context, "yks_xingBie");
        }

        String kaoShengXM = loginUser.getKaoShengXM();
        if(kaoShengXM != null && kaoShengXM.length() != 0) {
            AppPrefs.putPrefTracked(context, "yks_kaoShengXM", kaoShengXM, true);
        }else {
            AppPrefs.removePref(context, "yks_kaoShengXM");
        }

        String gaoKaoSF = loginUser.getGaoKaoSF();
        if(gaoKaoSF != null && gaoKaoSF.length() != 0) {
            AppPrefs.putPrefTracked(context, "yks_gaoKaoSF", gaoKaoSF, true);
        }else {
            AppPrefs.removePref(context, "yks_gaoKaoSF");
        }
        String gaoKaoSFH = loginUser.getGaoKaoSFH();
        if(gaoKaoSFH != null && gaoKaoSFH.length() != 0) {
            AppPrefs.putPrefTracked(context, "yks_gaoKaoSFH", gaoKaoSFH, true);
        }else {
            AppPrefs.removePref(context, "yks_gaoKaoSFH");
        }
        Integer authFlag = loginUser.getAuthFlag();
        if(authFlag == null) {
            AppPrefs.removePref(context, "yks_authFlag");
        }else {
            AppPrefs.putPrefTracked(context, "yks_authFlag", "" + authFlag, true);
        }
        Integer xinXiYT = loginUser.getXinXiYT();
        if(xinXiYT == null) {
            AppPrefs.removePref(context, "yks_xinXiYT");
        }else {
            AppPrefs.putPrefTracked(context, "yks_xinXiYT", "" + xinXiYT, true);
        }

        Integer artFlag = loginUser.getArtCardFlag();
        // Only a flag of exactly 1 is kept, stored as "1"; null, 0 or any other value removes the
        // key.
        if(artFlag != null && artFlag == 1) {
            AppPrefs.putPrefTracked(context, "artCardFlag", "1", true);
        }else {
            AppPrefs.removePref(context, "artCardFlag");
        }

        // 是否提交了备案成绩
        Integer postAuth = loginUser.getPostAuth();
        if(postAuth != null && postAuth == 1) {
            AppPrefs.putPrefTracked(context, "user_post_auth", "1", true);
        }else {
            AppPrefs.removePref(context, "user_post_auth");
        }

        // 是否绑定手机
        Integer bindPhoneFlag = loginUser.getMobileAuthFlag();
        // A bound phone is kept only when it has exactly 11 characters. If encryption throws, the
        // plain number is written. saveBindPhone then writes the same key again and also updates
        // the instance's mobile field.
        if(bindPhoneFlag != null && bindPhoneFlag == 1) {
            String phone = loginUser.getMobile();
            if(phone != null && phone.length() == 11) {
                String s = phone;
                try { s =  TripleDesCrypto.encrypt(phone); } catch (Exception e) { }
                AppPrefs.putPrefTracked(context, "user_bindphone_str", s, true);
                saveBindPhone(phone);
            }else {
                AppPrefs.removePref(context, "user_bindphone_str");
                saveBindPhone(null);
            }
        }else {
            // Not bound: saveBindPhone(null) removes the stored phone and clears the cached one.
            saveBindPhone(null); // 清除可能有的绑定手机
        }

        String email = loginUser.getEmail();
        // An address shorter than 3 characters counts as absent; saveValue with null removes the
        // key.
        if(email != null && email.length() >= 3) {
            saveValue("user_bindemail", email);
        }else {
            saveValue("user_bindemail", null);
        }

        // Drops the instance so that getters reload the values just written.
        loginCache = null;
    }

    /**
     * Returns true when the phone was cleared and false when it was stored. For example, "123" has
     * 3 characters, so the key is removed and true is returned.
     */
    public static boolean saveBindPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            if (loginCache != null) {
                loginCache.mobile = null;
            }
            saveValue("user_bindphone_str", null);
            return true;
        }
        try {
            // If encryption throws, the plain number is both cached and stored.
            phone = TripleDesCrypto.encrypt(phone);
        } catch (Exception e) {
        }
        if (loginCache != null) {
            loginCache.mobile = phone;
        }
        saveValue("user_bindphone_str", phone);
        return false;
    }

    public static void markXinXiYT() {
        if (loginCache != null) {
            loginCache.xinXiYT = 1;
        }
        // saveValue writes the Integer 1 as "1", the same form that saveLoginInfo uses for this
        // key.
        saveValue("yks_xinXiYT", 1);
    }


    /**
     * Creates only an empty object; each field is loaded later by its getter.
     */
    public static LoginInfoCache getInstance() {
        if (loginCache == null) {
            synchronized (LoginInfoCache.class) {
                if (loginCache == null) {
                    loginCache = new LoginInfoCache();
                }
            }
        }
        return loginCache;
    }

    /**
     * Removes only the province, province number, auth flag and info-use keys; login name, ID,
     * name, sex, phone and email stay stored.
     */
    public static void clearGaokaoInfo() {
        if (loginCache != null) {
            loginCache = null;
        }

        Context context = AppContext.getCurrentContext();

        AppPrefs.removePref(context, "yks_gaoKaoSF");
        AppPrefs.removePref(context, "yks_gaoKaoSFH");

        AppPrefs.removePref(context, "yks_authFlag");
        AppPrefs.removePref(context, "yks_xinXiYT");
    }


    /**
     * If preferences hold no value, the field stays empty and the next call reads preferences
     * again.
     */
    public String getBindEmail() {
        if (email == null || email.length() == 0) {
            Context context = AppContext.getCurrentContext();
            email = AppPrefs.getStringPref(
                    context, "user_bindemail");
        }
        return email;
    }


    /**
     * Both the mobile field and the stored value hold the encrypted form when encryption
     * succeeded. If decryption throws, the value is returned as it was read.
     */
    public String getBindPhone() {
        String phone = mobile;
        if (phone == null || phone.length() == 0) {
            Context context = AppContext.getCurrentContext();
            phone = AppPrefs.getStringPref(
                    context, "user_bindphone_str");
        }
        try {
            phone = TripleDesCrypto.decrypt(phone);
        } catch (Exception e) {
        }
        return phone;
    }

    public String getGaoKaoSF() {
        if (gaoKaoSF == null || gaoKaoSF.length() == 0) {
            gaoKaoSF = AppPrefs.getStringPref(
                    AppContext.getCurrentContext(),"yks_gaoKaoSF");
        }
        return gaoKaoSF;
    }

    public String getGaoKaoSFH() {
        if (gaoKaoSFH == null || gaoKaoSFH.length() == 0) {
            gaoKaoSFH = AppPrefs.getStringPref(
                    AppContext.getCurrentContext(),"yks_gaoKaoSFH");
        }
        return gaoKaoSFH;
    }

    public String getIdNO() {
        // Reloads when the number has fewer than 4 characters, not only when it is empty.
        if (idNO == null || idNO.length() < 4) {
            idNO = AppPrefs.getStringPref(
                    AppContext.getCurrentContext(),"yks_idNO");
        }
        return idNO;
    }

    public Integer getIdType() {
        // Integer getters treat null or a negative value as not loaded and read again, passing -1
        // as the default.
        if (idType == null || idType < 0) {
            idType = AppPrefs.getIntPref("yks_idType", -1);
        }
        return idType;
    }

    public String getExamName() {
        if (examName == null || examName.length() == 0) {
            examName = AppPrefs.getStringPref(
                    AppContext.getCurrentContext(),"yks_kaoShengXM");
        }
        return examName;
    }

    public String getLoginName() {
        if (loginName == null || loginName.length() == 0) {
            loginName = AppPrefs.getStringPref(AppContext.getCurrentContext(), "yks_loginName");
        }
        return loginName;
    }

    /**
     * The second check turns a null from the read into 0 before unboxing to int.
     */
    public int getPostAuth() {
        if (postAuth == null || postAuth < 0) {
            postAuth = AppPrefs.getIntPref("user_post_auth", -1);
        }
        if (postAuth == null) {
            postAuth = 0;
        }
        return postAuth;
    }


    /**
     * Comes from YksUserBaseModel, not from this cache or its keys.
     */
    public Long getUserId() {
        return YksUserBaseModel.getInstance().getUserId();
    }

    public Integer getXinXiYT() {
        if (xinXiYT == null || xinXiYT < 0) {
            xinXiYT = AppPrefs.getIntPref("yks_xinXiYT", -1);
        }
        return xinXiYT;
    }


    public String getSex() {
        if (sex == null || sex.length() == 0) {
            sex = AppPrefs.getStringPref(
                    AppContext.getCurrentContext(),"yks_xingBie");
        }
        return sex;
    }

    /**
     * A null key gives null without reading preferences.
     */
    private static String getPref(String key) {
        if(key == null) {
            return null;
        }
        return AppPrefs.getStringPref(AppContext.getCurrentContext(), key);
    }

    /**
     * Only ID type "5" requires a stored ID number; any other type, or no type at all, counts as
     * complete.
     */
    public static boolean isIdInfoComplete() {
        String idtype = getPref("yks_idType");
        if ("5".equals(idtype)) {
            String id = getPref("yks_idNO");
            if (id == null || id.length() == 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * 保存报名相关信息
     */
    public static void saveStdInfo(StdInfo bmInfo) {
        // A missing context or missing info only drops the instance; stored values are left
        // untouched.
        Context context = AppContext.getCurrentContext();
        if (context == null || bmInfo == null) {
            if (loginCache != null) {
                loginCache = null;
            }
            return;
        }

        Integer idType = bmInfo.getZhengJianLX();
        if (idType == null) {
            AppPrefs.removePref(context, "yks_idType");
        } else {
            // This method writes with putPref instead of the putPrefTracked call used by the other
            // save methods.
            AppPrefs.putPref(context, "yks_idType", "" + idType);
        }

        String idNO = bmInfo.getShenFenZH();
        if (idNO != null && idNO.length() != 0) {
            AppPrefs.putPref(context, "yks_idNO", idNO);
        } else {
            AppPrefs.removePref(context, "yks_idNO");
        }

        String xingBie = bmInfo.getXingBie();
        if (xingBie != null && xingBie.length() != 0) {
            AppPrefs.putPref(context, "yks_xingBie", xingBie);
        } else {
            AppPrefs.removePref(context, "yks_xingBie");
        }

        String kaoShengXM = bmInfo.getKaoShengXM();
        if (kaoShengXM != null && kaoShengXM.length() != 0) {
            AppPrefs.putPref(context, "yks_kaoShengXM", kaoShengXM);
        } else {
            AppPrefs.removePref(context, "yks_kaoShengXM");
        }

        String gaoKaoSF = bmInfo.getGaoKaoSF();
        if (gaoKaoSF != null && gaoKaoSF.length() != 0) {
            AppPrefs.putPref(context, "yks_gaoKaoSF", gaoKaoSF);
        }else {
            AppPrefs.removePref(context, "yks_gaoKaoSF");
        }
        String gaoKaoSFH = bmInfo.getGaoKaoSFH();
        if (gaoKaoSFH != null && gaoKaoSFH.length() != 0) {
            AppPrefs.putPref(context, "yks_gaoKaoSFH", gaoKaoSFH);
        }else {
            AppPrefs.removePref(context, "yks_gaoKaoSFH");
        }
        loginCache = null;
    }

    /**
     * 保存简要用户信息
     */
    public static void saveSimpleInfo(SimpleUserInfo simpleUserInfo) {
        Context context = AppContext.getCurrentContext();
        if (context == null || simpleUserInfo == null) {
            if (loginCache != null) {
                loginCache = null;
            }
            return;
        }
        String xingBie = simpleUserInfo.getXingBie();
        // Here the live instance is updated in place instead of dropped, so its fields match what
        // is written below.
        if (loginCache != null) {
            loginCache.sex = xingBie;
            loginCache.authFlag = simpleUserInfo.getAuthFlag();
            loginCache.examName = simpleUserInfo.getKaoShengXM();
            loginCache.gaoKaoSF = simpleUserInfo.getGaoKaoSF();
        }
        saveValue("yks_xingBie", xingBie);
        // saveValue stores the flag through toString; a null flag removes the key.
        saveValue("yks_authFlag", simpleUserInfo.getAuthFlag());
        saveValue("yks_kaoShengXM", simpleUserInfo.getKaoShengXM());
        saveValue("yks_gaoKaoSF", simpleUserInfo.getGaoKaoSF());
    }

    /**
     * Returns null when no ID number is stored. Otherwise it hides the middle of the number, using
     * a rule that depends on the number's kind and length.
     */
    public static String getMaskedIdNo() {
        String idNo = getPref("yks_idNO");
        if (idNo == null || idNo.length() == 0) {
            return null;
        }
        // A phone number stored in the ID slot is never shown; null is returned.
        if (ValidationUtils.isPhoneNumber(idNo)) {
            idNo = null;
        }else if (IdCardUtils.isValid(idNo)) {
            // Keeps the first 4 and last 4 characters, with min(length − 8, 8) stars between them.
            // An 18-character ID gets 8 stars (16 characters in all); a 15-character ID gets 7
            // stars (15 characters).
            String masked = idNo.substring(0, 4)
                    + "*************".substring(0, idNo.length() - 8 <= 8
                    ? idNo.length() - 8
                    : 8) + idNo.substring(idNo.length() - 4);
            idNo = masked;
        } else {
            // Any other value: longer than 15 characters gives 4 + 7 stars + 4, so 20 characters
            // become 15. Lengths 13 to 15 get length − 8 stars. Lengths 9 to 12 keep 3 characters
            // at each end with length − 6 stars, so 10 characters become 3 + 4 + 3. Eight
            // characters or fewer are returned unmasked.
            String nsub = "*******";
            if (idNo.length() > 15) {
                idNo = idNo.substring(0, 4) + nsub + idNo.substring(idNo.length() - 4);
            } else if (idNo.length() > 12) {
                idNo = idNo.substring(0, 4) + nsub.substring(0, idNo.length() - 8)
                        + idNo.substring(idNo.length() - 4);
            } else if (idNo.length() > 8) {
                idNo = idNo.substring(0, 3) + "******".substring(0, idNo.length() - 6)
                        + idNo.substring(idNo.length() - 3);
            }
        }
        return idNo;
    }


    /**
     * 保存证件号码；已有不是手机号的证件号时不覆盖，手机号不作为证件号保存
     */
    public static void saveIdCard(String idNo, int idType) {
        // Only a non-empty number with an ID type from 1 to 4 is accepted.
        if (idNo == null || idNo.length() == 0 || idType <= 0 || idType > 4) {
            return;
        }
        // A stored number that is a phone number may be replaced; any other stored number blocks
        // the save.
        String oid = getPref("yks_idNO");
        if(oid != null && oid.length() > 0) {
            if(!ValidationUtils.isPhoneNumber(oid)) {
                return; // 原证件号不是手机号时不覆盖
            }
        }
        if(ValidationUtils.isPhoneNumber(idNo)) {
            return; // 填写的id是手机号，直接拒绝
        }
        if (loginCache != null) {
            loginCache.idNO = idNo;
            loginCache.idType = idType;
        }
        saveValue("yks_idNO", idNo);
        saveValue("yks_idType", idType);
    }

    /**
     * Returns true when the address fails the email check. The empty string makes saveValue remove
     * the key. The instance field takes the given value before the check.
     */
    public static boolean saveBindEmail(String email) {
        if (loginCache != null) {
            loginCache.email = email;
        }
        if (!ValidationUtils.isEmail(email)) {
            saveValue("user_bindemail", "");
            return true;
        }
        saveValue("user_bindemail", email);
        return false;
    }


    /**
     * A null key is ignored. A value that is null or prints as empty removes the key; any other
     * value is stored as its toString.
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
