/*
 * Public entry for uploading a video: wraps the parameters in an UploadTask and asks the shared
 * OssClientManager for a client, which starts the upload when ready.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.model.video.VideoUploadParamsModel;

public class VideoUploader {

    public static void upload(VideoUploadParamsModel params, String localPath, UploadListener callback) {
        UploadTask task = new UploadTask(params, localPath, callback);
        OssClientManager.getInstance().requestClient(task);
    }

}
