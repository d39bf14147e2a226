/*
 * Click handler for the logged-out purchase prompt; it opens LoginActivity.
 */
package cn.seltenix.app.utils.guidebuy;

import android.view.View;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.utils.ActivityLauncher;

final class LoginClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View view)
	{
		ActivityLauncher.launch(LoginActivity.class);
	}
}
