/*
 * Keeps the signed-in user's id and login token in a lazily created singleton backed by app
 * preferences. The save methods write through to preferences. The getters read preferences only
 * when the in-memory field is empty, so a value stored in an earlier session loads on first access
 * and is cached after that. The token is stored triple-DES encrypted when encryption succeeds and
 * is decrypted on read; if either step fails, the plain text is used. destory clears both
 * preference keys and drops the singleton.
 */
package cn.seltenix.app.model;

import android.content.Context;
import android.text.TextUtils;

import cn.seltenix.app.crypto.TripleDesCrypto;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;

import java.io.Serializable;

/**
 * 用户基础信息Model--单例
 * 本Model写入Preference，用来储存用户Id和登录Id
 *
 */
public class YksUserBaseModel implements Serializable {

    private static YksUserBaseModel yksUserModel = null;
    private static final String USER_ID = "yks_userId";
    private static final String LOGIN_TOKEN = "login_token";
    private String token;		//登录Id
    private Long userId;		//登录用户Id

    /**
     * 更新信息
     *
     * @param yksUserId 用户Id
     * @param token     登录Id
     */
    public void update(Long yksUserId, String token) {
        // The id is written before the token; a null id or an empty token removes that key instead
        // of storing it.
        saveUserId(yksUserId);
        saveLoginToken(token);
    }

    //获得--获取用户登录Id
    public String getToken() {
        // Reloads only when nothing is cached, so a loaded token is reused until saveLoginToken
        // replaces it.
        if (token == null || token.length() == 0) {
            token = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), LOGIN_TOKEN);
            if (token == null || token.length() == 0)
                return null;
            try {
                //尝试解密
                String decrypted = TripleDesCrypto.decrypt(token);
                // If decryption throws or returns empty, the stored text is kept as the token,
                // which covers values saved in plain text after encryption failed.
                if (!TextUtils.isEmpty(decrypted))
                    token = decrypted;
            } catch (Exception e) {
            }
        }
        return token;
    }

    //获得--获取登录用户Id
    public Long getUserId() {
        if (userId == null || userId < 1)
            userId = AppPrefs.getLongPref(USER_ID);

        // Ids below 1 count as no user, so a stored 0 or a negative value returns null.
        return userId == null ? null : (userId < 1 ? null : userId);
    }

    //回收
    public static void destory() {
        Context cxt = DeviceUtils.getCurrentContext();
        AppPrefs.removePref(cxt, USER_ID);
        AppPrefs.removePref(cxt, LOGIN_TOKEN);
        if (yksUserModel != null)
            yksUserModel = null;
    }

    //得到单例对象
    public static YksUserBaseModel getInstance() {

        if (yksUserModel == null) {
            synchronized (YksUserBaseModel.class) {
                if (yksUserModel == null)
                    yksUserModel = new YksUserBaseModel();
            }
        }
        return yksUserModel;
    }

    //私有方法--存储登录Id
    //登录Id加密后存储，加密失败时使用明文存储
    private void saveLoginToken(String loginId) {
        if (TextUtils.isEmpty(loginId)) {
            token = null;
            AppPrefs.removePref(DeviceUtils.getCurrentContext(), LOGIN_TOKEN);
        } else {
            token = loginId;
            try {
                String encrypted = TripleDesCrypto.encrypt(loginId);
                if (encrypted != null && encrypted.length() > 0)
                    loginId = encrypted;
            } catch (Exception e) {
            }
            AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), LOGIN_TOKEN, loginId, true);
        }
    }

    //私有方法--存储登录用户Id
    private void saveUserId(Long yksUserId) {
        userId = yksUserId;
        Context context = DeviceUtils.getCurrentContext();
        if (yksUserId == null)
            AppPrefs.removePref(context, USER_ID);
        else
            AppPrefs.putPrefTracked(context, USER_ID, "" + yksUserId, true);
    }
}
