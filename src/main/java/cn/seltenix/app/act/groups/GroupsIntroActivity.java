/*
 * Shows a plain text introduction, passed in through the launching intent's "intro" extra, in a
 * single text view.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

/**
 * 圈子简介
 */
public class GroupsIntroActivity extends BaseActivity {
	
	// 简介
	private TextView introView;
	private String introText;
	
	@Override
	public String getPageName() {
		return "院校简介";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_groups_intro);
	}
	
	@Override
	public void initData() {
		Intent i = getIntent();
		if(null != i) {
			introText = i.getStringExtra("intro");
			// introView is set in initViews, so that must already have run; a missing extra yields
			// null, which the view shows as empty text.
			introView.setText(introText);
		}
	}
	
	public void initViews() {
		introView = (TextView) findViewById(R.id.intro);
	}
	
	public boolean onClick(View v) {
		return super.onClick(v);
	}
}
