/*
 * Screen that only supplies its title text and inflates the video detail layout; it adds no other
 * behavior.
 */
package cn.seltenix.app.act.info;

import android.os.Bundle;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;

public class VideoDetailActivity extends BaseActivity {

	@Override
	public String getTitleText() {
		return "视频播放详情页面";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_video_detail);
	}
}
