/*
 * Runnable that defers a photo upload. When run, it passes the captured model, the attest flag and
 * the file path unchanged to PhotoAttestHelper.uploadPhoto.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.model.video.VideoUploadParamsModel;

final class UploadRunnable implements Runnable
{
   final VideoUploadParamsModel model;
   final boolean attest;
   final String uploadFile;

   UploadRunnable (VideoUploadParamsModel model, boolean attest, String uploadFile)
   {
      this.model = model;
      this.attest = attest;
      this.uploadFile = uploadFile;
   }

   @Override
   public void run()
   {
      PhotoAttestHelper.uploadPhoto(model, attest, uploadFile);
   }
}
