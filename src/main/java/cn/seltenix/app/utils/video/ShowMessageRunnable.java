/*
 * Runnable that shows its stored message through the single-argument DialogUtils.showDialog when
 * it is executed.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DialogUtils;

class ShowMessageRunnable implements Runnable
{
   final AttestCallback outer;
   final String message;

   ShowMessageRunnable(AttestCallback outer, String message)
   {
      this.outer = outer;
      this.message = message;
   }

   @Override
   public void run()
   {
      DialogUtils.showDialog(this.message);
   }
}
