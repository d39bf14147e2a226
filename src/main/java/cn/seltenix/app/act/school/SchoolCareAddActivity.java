/*
 * Page for adding a followed school; it only inflates its layout and reports its page name.
 */
package cn.seltenix.app.act.school;

import android.os.Bundle;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

/**
 * 添加关注院校页面
 */
public class SchoolCareAddActivity extends BaseActivity {
	@Override
	public String getPageName() {
		return "添加院校关注";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_school_care_add);
	}
}
