/*
 * Screen showing the admit-card printing layout under the page name "打印准考证", with no data loading
 * of its own.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

/**
 * 打印准考证
 * 
 */
public class PrintActivity extends BaseActivity{

	@Override
	public String getPageName() {
		return "打印准考证";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_print);
	}
}
