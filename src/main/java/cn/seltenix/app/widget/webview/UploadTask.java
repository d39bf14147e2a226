/*
 * Uploads from url to ReqApi.FileApi.UPLOADFILE_PUBLIC with the given params, parsing the reply as
 * UploadResp and handing results to UploadListener.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class UploadTask implements Runnable {
    final PhotoPicker owner;
    final Map params;
    final String url;

    UploadTask(PhotoPicker owner, Map params, String url) {
        this.owner = owner;
        this.params = params;
        this.url = url;
    }

    @Override
    public void run() {
        // The name is yyyyMMddHHmmss plus "file", so two uploads started in the same second share
        // a name.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        Date now = new Date();
        String fileName = fmt.format(now) + "file";
        // UploadRespTypeToken sets the parsed type, which is what lets UploadListener cast the
        // response data to UploadResp.
        ApiClient.uploadFile(ReqApi.FileApi.UPLOADFILE_PUBLIC, this.params, new UploadRespTypeToken(this).getType(), fileName, this.url, 0, 5000, new UploadListener(this));
    }
}
