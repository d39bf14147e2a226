/*
 * Runnable that, when run, calls PhotoAttestHelper.showIdValidDialog with the upload model
 * captured at construction.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.model.video.VideoUploadParamsModel;

final class UploadModelRunnable implements Runnable
{
   final VideoUploadParamsModel model;

   UploadModelRunnable (VideoUploadParamsModel model)
   {
      this.model = model;
   }

   @Override
   public void run()
   {
      PhotoAttestHelper.showIdValidDialog(model);
   }
}
