/*
 * Sends a profile update for one field to the NIM user service. updateUserInfo wraps the key and
 * value in a single-entry map, and submitUserInfo posts that map with a UserInfoUpdateCallback
 * that receives both the submitted map and the caller's callback.
 */
package cn.seltenix.app.nim;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class UserInfoHelper {

    final static String TAG = "p";

    public static void updateUserInfo(UserInfoFieldEnum key, Object value, final RequestCallbackWrapper<Void> callbackWrapper) {
        // The capacity is 1 because exactly one field is ever put into this map.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(key, value);
        submitUserInfo(fields, callbackWrapper);
    }

    /**
     * 提交用户资料更新
     *
     * @param fields
     *            需要更新的字段以及对应的值
     * @param callbackWrapper
     *            回调函数
     */
    private static void submitUserInfo(final Map<UserInfoFieldEnum, Object> fields, final RequestCallbackWrapper<Void> callbackWrapper) {
        UserService userService = NIMClient.getService(UserService.class);
        userService.updateUserInfo(fields).setCallback(new UserInfoUpdateCallback(fields, callbackWrapper));
    }
}
