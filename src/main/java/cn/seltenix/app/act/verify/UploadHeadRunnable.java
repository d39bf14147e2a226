/*
 * Uploads the activity's imagePath as the "user_head" file, with idCard as a request parameter,
 * through doUpload and the UPLOADFILE endpoint.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.core.ReqApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class UploadHeadRunnable implements Runnable {
    final RzUHeadCameraActivity activity;
    final String idCard;

    UploadHeadRunnable(RzUHeadCameraActivity activity, String idCard) {
        this.activity = activity;
        this.idCard = idCard;
    }

    @Override
    public void run() {
        Map<String, Object> par = new HashMap<String, Object>();
        par.put("idCard", this.idCard);
        Type type = new UploadRespTypeToken(this).getType();
        // The token makes doUpload parse the reply as RespDataBase<UploadResp>. The remaining flag
        // and numeric arguments are passed through unchanged.
        this.activity.doUpload(true, ReqApi.FileApi.UPLOADFILE, par, type, "user_head", this.activity.imagePath, 3145728, 5000);
    }
}
