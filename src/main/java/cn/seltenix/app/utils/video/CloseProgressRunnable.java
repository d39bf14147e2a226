/*
 * Runnable that closes the progress dialog through DialogUtils.closeProgress.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DialogUtils;

final class CloseProgressRunnable implements Runnable
{
   @Override
   public void run()
   {
      DialogUtils.closeProgress();
   }
}
