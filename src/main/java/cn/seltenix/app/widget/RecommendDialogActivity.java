/*
 * Shows a recommendation as a dialog-style activity over a dimmed, transparent full-screen window.
 * The data arrives as a serializable Intent extra under "data". bindRecommendData fills the title,
 * content and button text from it, and the submit button opens its URL and closes the screen. The
 * window is configured once attached. A touch outside or the close button finishes the activity.
 * bindRecommendData writes to the views found in initViews, so initViews must run before initData.
 */
package cn.seltenix.app.widget;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.bm.EatRecommendInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.StringUtils;

/**
 * 透明Dialog
 * 
 */
public class RecommendDialogActivity extends BaseActivity {

	// 推荐信息
	private EatRecommendInfo recommendInfo;

	private TextView submitButton, contentText, titleText;
	private ImageView headerImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, which setContentView below
		// does.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//设置布局文件
		setContentView(R.layout.act_payorder_dialog);
	}

	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();
		//初始化dialog window
		configureDialogWindow();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return super.onSupportNavigateUp();
	}

	@Override
	public boolean onClick(View v) {
		// The base class gets the first chance; a true result means it already handled the view.
		if (super.onClick(v)) {
			return true;
		}

		int id = v.getId();
		if (id == R.id.closeBtn) {
			finish();
			return true;
		} else if (id == R.id.submitBtn) {
			// Without a recommendation or a URL the tap is still consumed, but the screen stays
			// open.
			if (recommendInfo != null
					&& recommendInfo.getUrl() != null) {
				ActivityLauncher.openUrl(recommendInfo.getUrl());
				finish();
			}
			return true;
		}
		return false;
	}

	private void configureDialogWindow() {//配置dialog window,阴影以及大小等
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Copies the current attributes first, so only gravity, size, dim and alpha change.
		// FLAG_DIM_BEHIND is what lets dimAmount 0.7 darken what lies behind the window.
		params.copyFrom(this.getWindow().getAttributes());
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.dimAmount = 0.7f;//灰度
		params.alpha = 1.0f;
		getWindow().setAttributes(params);
		// Transparent background so only the layout's own panel is visible over the dim.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().getDecorView();
		setFinishOnTouchOutside(true);
	}

	@Override
	public void initData() {
		bindRecommendData();
	}

	@Override
	public void initViews() {
		super.initViews();
		titleText = (TextView) findViewById(R.id.topText);
		contentText = (TextView) findViewById(R.id.bottomText);
		headerImage = (ImageView) findViewById(R.id.topImg);
		submitButton = (TextView) findViewById(R.id.submitBtn);
	}

	@Override
	public String getPageName() {
		return null;
	}

	private void bindRecommendData() {
		//获取intent中的数据
		recommendInfo = (EatRecommendInfo) getIntent().getSerializableExtra("data");
		// With no extra, the views keep their layout text and the submit button does nothing.
		if (recommendInfo == null) {
			return;
		}
		if (recommendInfo.getButton() != null) {
			submitButton.setText(recommendInfo.getButton());
		}

		// Name, then title on a new line; either may be missing. A title alone still starts with a
		// line break.
		StringBuilder builder = new StringBuilder();
		if (recommendInfo.getName() != null) {
			builder.append(recommendInfo.getName());
		}
		if (recommendInfo.getTitle() != null) {
            builder.append("\n");
			builder.append(recommendInfo.getTitle());
		}
		titleText.setText(builder.toString());
		// 5 px of extra spacing with a multiplier of 1.
		titleText.setLineSpacing(5, 1);

		//显示推荐内容
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if (recommendInfo.getTips() != null) {
			ssb.append(recommendInfo.getTips());
		}
		if (recommendInfo.getSiteInfo() != null) {
			SpannableString siteInfo = StringUtils.highlightText(recommendInfo.getSiteInfo(), DeviceUtils.getColor(R.color.common_theme_color), 18);
			ssb.append("\n");
			ssb.append(siteInfo);
		}
		if (recommendInfo.getBizInfo() != null) {
			ssb.append("\n" + recommendInfo.getBizInfo());
		}

		contentText.setLineSpacing(5, 1);
		contentText.setText(ssb);

		recommendInfo.getUrl();
	}
}
