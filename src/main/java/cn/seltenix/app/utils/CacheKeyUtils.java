package cn.seltenix.app.utils;

import cn.seltenix.app.model.YksUserBaseModel;

/**
 * 按用户保存的标记（如未读消息）以登录用户的 id 作为键
 */
public class CacheKeyUtils {

    /**
     * 登录用户的 id 文本，未登录时为 null
     */
    public static String getUserId() {
        Long userId = YksUserBaseModel.getInstance().getUserId();
        return userId == null ? null : userId.toString();
    }
}
