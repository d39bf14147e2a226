/*
 * Shows a titled dialog with the stored message and two button labels. It passes a
 * FinishActivityRunnable built from this task, so this task's action decides the follow-up.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DialogUtils;

class ShowDialogRunnable implements Runnable
{
   final AttestCallback outer;
   final String message;
   final String action;

   ShowDialogRunnable (AttestCallback outer, String message, String action)
   {
      this.outer = outer;
      this.message = message;
      this.action = action;
   }

   @Override
   public void run()
   {
      DialogUtils.showDialog("提示", this.message, "返回", "确认",
          new FinishActivityRunnable(this), null);
   }
}
