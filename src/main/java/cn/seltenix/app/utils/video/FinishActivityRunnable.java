/*
 * A dialog action that finishes the current activity. Unless the owning dialog task's action is
 * "close", it then passes that action to YksLinkRouter.handleHttpLink. The action must be
 * non-null.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.YksLinkRouter;

class FinishActivityRunnable implements Runnable
{
   final ShowDialogRunnable dialogTask;

   FinishActivityRunnable (ShowDialogRunnable dialogTask)
   {
      this.dialogTask = dialogTask;
   }

   @Override
   public void run()
   {
      if (dialogTask.action.equals("close")){
         DeviceUtils.getActivity().finish();
         return;
      }
      DeviceUtils.getActivity().finish();
      YksLinkRouter.handleHttpLink(dialogTask.action);
   }
}
