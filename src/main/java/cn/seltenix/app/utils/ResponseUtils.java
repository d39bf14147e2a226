package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;

/**
 * Checks of a server reply before its datas are read.
 */
public class ResponseUtils {

    /** No reply, a reply with success false, or a successful reply without datas. */
    public static boolean isError(RespDataBase resp) {
        return resp == null || !resp.isSuccess() || resp.getDatas() == null;
    }

    public static boolean hasError(RespDataBase resp) {
        return isError(resp);
    }

    public static boolean isFailed(RespDataBase resp) {
        return isError(resp);
    }
}
