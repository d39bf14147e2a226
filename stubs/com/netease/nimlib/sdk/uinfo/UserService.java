// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {
    /** The profiles known on this device. */
    List<NimUserInfo> getAllUserInfo();

    NimUserInfo getUserInfo(String account);

    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** Changes the signed-in user's own profile. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
