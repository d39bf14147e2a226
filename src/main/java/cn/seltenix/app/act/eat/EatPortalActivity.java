/*
 * Shows the purchase-notice screen from a fixed layout under the title 购买须知; it binds no views and
 * loads no data.
 */
package cn.seltenix.app.act.eat;

import android.os.Bundle;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

public class EatPortalActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_eat_portal);
	}

	@Override
	public void initViews() {

	}

	@Override
	public String getTitleText() {
		return "购买须知";
	}
}
