/*
 * Registration entry screen that shows a fixed layout and sends taps on its two info views to the
 * site list screen or the school list screen.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

public class BMEnterActivity1 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bm_enterance_layout);
	}
	
	@Override
	public void initViews() {
	}
	
	@Override
	public String getPageTitle() {
		return "报名入口";
	}

	@Override
	public boolean onClick(View v) {
		// The base class gets the first chance at every tap; if it consumes the tap, no navigation
		// happens, and taps on other views return false.
		if (super.onClick(v))
			return true;

		boolean result = true;
		switch (v.getId()) {
			case R.id.site_info_view: {
				startActivity(new Intent(this, BMSiteListActivity1.class));
				break;
			}
			case R.id.school_info_view: {
				startActivity(new Intent(this, BMSchoolsActivity1.class));
				break;
			}
			default:
				result = false;
		}
		
		return result;
	}

}
