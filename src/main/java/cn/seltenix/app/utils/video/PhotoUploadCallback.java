/*
 * An upload listener for a photo. On a successful response it reads the UploadResp long URL. Only
 * when attest is true does it cache that URL under the model's file name and then submit the
 * attest request with it. The error and progress callbacks do nothing.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.http.ProgressListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.video.VideoUploadParamsModel;

import java.util.Map;

final class PhotoUploadCallback implements ProgressListener
{
   final boolean attest;
   final VideoUploadParamsModel model;

   PhotoUploadCallback (boolean attest, VideoUploadParamsModel model)
   {
      this.attest = attest;
      this.model = model;
   }

   @SuppressWarnings("rawtypes")
   @Override
   public void onResponse(Map<String, Object> headers, RespDataBase data, int extra)
   {
      // Null or unsuccessful responses are dropped silently.
      if (data == null || !data.isSuccess()) {
         return;
      }
      // The cast assumes the response payload is an UploadResp.
      UploadResp respData = (UploadResp) data.getDatas();
      String imgUrl = respData.getLongUrl();
      if (attest) {
         // 1.缓存照片地址
         VideoUploadCache.savePhotoUrl(model.getFileName(), imgUrl);
         // 2.发照片认证请求
         PhotoAttestHelper.submitAttest(model, imgUrl, 1);
      }
   }

   @Override
   public void onError(int errorCode, String errorMsg, int extra)
   {
   }

   @Override
   public void onProgress(long completeSize, long totalSize)
   {
   }
}
