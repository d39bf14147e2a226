/*
 * Shows the group QR code page, which only sets the act_groups_qr_code layout and its title and
 * has no view or data setup.
 */
package cn.seltenix.app.act.groups;

import android.os.Bundle;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

public class GroupsQrcodeActivity extends BaseActivity {

	@Override
	public void initView() {
	}
	
	@Override
	public void initData() {
	}
	
	@Override
	public String getTitleText() {
		return "圈子二维码";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_groups_qr_code);
	}

}
