/*
 * Runnable that builds the bind-ID-card request from the captured form values and posts it through
 * the activity, with the response type taken from an OldUserRespToken as
 * RespDataBase<OldUserResp>.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.core.ReqApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class BindIDNumSubmitTask implements Runnable {
    final BindIDNumActivity activity;
    final String realName;
    final String idType;
    final String question;
    final String answer;
    BindIDNumSubmitTask(BindIDNumActivity activity, String realName, String idType, String question, String answer) {
        this.activity = activity;
        this.realName = realName;
        this.idType = idType;
        this.question = question;
        this.answer = answer;
    }
    @Override
    public void run() {
        Type type = new OldUserRespToken(this).getType();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("kaoShengXM", realName);
        // zhengJianLX is read from the activity's idType when the task runs, not when it is built,
        // and is sent as a string; the constructor's idType value goes under shenFenZH instead.
        dataMap.put("zhengJianLX", activity.idType+"");
        dataMap.put("shenFenZH", idType);
        dataMap.put("wenTi", question);
        dataMap.put("daAn", answer);
        activity.doPost(false, ReqApi.UserApi.BINDIDCARD, dataMap, type, 4002);
    }
}
