/*
 * Action given to the not-logged-in dialog in ReplyInputPanel; running it opens LoginActivity.
 */
package cn.seltenix.app.utils.guidebuy;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class LoginRedirectTask implements Runnable
{
	final ReplyInputPanel panel;

	LoginRedirectTask(ReplyInputPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		ActivityLauncher.launch(LoginActivity.class);
	}
}
