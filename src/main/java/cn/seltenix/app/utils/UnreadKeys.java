/*
 * Builds per-user keys by appending the current user id, so user 42 gives "unread_my_msg_id42".
 * With no user id, both methods return null.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.YksUserBaseModel;

public class UnreadKeys {

    public static String unreadMsgKey() {
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if(userId==null){
            return null;
        }
        return "unread_my_msg_id" + userId;
    }

    public static String unreadQueAnswerKey() {
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if(userId==null){
            return null;
        }
        return "unread_my_que_answer_msg_id" + userId;
    }
}
