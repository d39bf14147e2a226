package cn.seltenix.app.utils;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.rz.RzSubmitResp;

/**
 * Handles the answer to submitting verification papers: when it says uploaded papers still wait to be submitted
 * (auditPrompt), the papers page is marked to reload, where that prompt is shown.
 */
public class RespHandler {

    public static void handle(RespDataBase resp) {
        if (resp == null || !(resp.getDatas() instanceof RzSubmitResp)) {
            return;
        }
        Boolean auditPrompt = ((RzSubmitResp) resp.getDatas()).getAuditPrompt();
        BaoMingApp app = ActivityLauncher.getApp();
        if (auditPrompt != null && auditPrompt && app != null) {
            app.registerClass(RzIndexActivity.class);
        }
    }
}
