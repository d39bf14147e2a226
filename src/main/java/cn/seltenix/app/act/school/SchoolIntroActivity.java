/*
 * Displays a school introduction, received in the "intro" string extra, in a single TextView.
 */
package cn.seltenix.app.act.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

/**
 * 院校简介
 */
public class SchoolIntroActivity extends BaseActivity {
	private TextView introView;
	private String intro;

	@Override
	public String getPageName() {
		return "院校简介";
	}

	@Override
	public void initData() {
		// Relies on initViews having run first, because introView is only assigned there.
		Intent intent = getIntent();
		if (intent != null) {
			intro = intent.getStringExtra("intro");
			introView.setText(intro);
		}
	}

	@Override
	public void initViews() {
		introView = (TextView) findViewById(R.id.intro);
	}

	@Override
	public boolean onClick(View v) {
		// Adds no handling of its own; every click is passed to the base class.
		return super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_school_intro);
	}
}
