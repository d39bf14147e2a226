/*
 * Full-screen viewer that flips through a list of pictures passed in the intent. initData reads a
 * 1-based position, the picture list and the online and comment flags, then fills a ViewFlipper
 * with one ImageView per picture, using the big-image loader for online pictures. The first time
 * the page opens it shows a full-screen tip and records that in AppPrefs. onTouch compares the
 * down and up x positions: a near-tap goes back, a longer horizontal swipe flips to the previous
 * or next picture with matching animations and updates the "n/total" title.
 */
package cn.seltenix.app.act.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.AppPrefs;

import java.util.List;
import cn.seltenix.app.utils.DeviceUtils;

public class PictureScanDetailActivity extends BaseActivity implements View.OnTouchListener {
	/**
	 * position of the current picture.
	 */
	private int position;
	
	/**
	 * Signal to indicate whether show the comment layout.
	 */
	private boolean showCommentLayout;
	
	/**
	 * Signal to indicate whether the data is from online or local.
	 */
	private boolean online;
	
	/**
	 * Down UI X.
	 */
	private float downX;
	
	/**
	 * Up UI X.
	 */
	private float upX;
	
	/**
	 * The title layout.
	 */
	private LinearLayout titleLayout;
	
	/**
	 * The title TextView.
	 */
	private TextView titleView;
	
	/**
	 * The loading view.
	 */
	private View loadingView;
	
	/**
	 * The view flipper.
	 */
	private ViewFlipper imageFlipper;
	
	/**
	 * The comment layout.
	 */
	private LinearLayout commentLayout;
	
	/**
	 * The pictures.
	 */
	private List<PictureScanInfo> pictures;
	
	/**
	 * Set the left slide animation for one ViewFlipper.
	 */
	private void setSlideLeftAnimation(ViewFlipper viewFlipper) {
		if (viewFlipper != null) {
			// Set the animation.
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
					DeviceUtils.getCurrentContext(), R.anim.push_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					DeviceUtils.getCurrentContext(), R.anim.push_left_out));
		}
	}
	
	/**
	 * Set the right slide animation for one ViewFlipper.
	 */
	private void setSlideRightAnimation(ViewFlipper viewFlipper) {
		if (viewFlipper != null) {
			// Set the animation.
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
					DeviceUtils.getCurrentContext(), R.anim.push_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					DeviceUtils.getCurrentContext(), R.anim.push_right_out));
		}
	}
	
	/**
	 * Populate the all images to the ViewFlipper.
	 */
	private void populateImages() {
		// The ImageView added to ViewFlipper.
		ImageView imageView;
		
		// Every picture gets its ImageView and starts loading up front, not only the one on
		// screen.
		for (PictureScanInfo picture: this.pictures) {
			imageView = new ImageView(this);
			if (online) {
				ImageLoader.loadBigImage(imageView, picture.getUrl());
			} else {
				ImageLoader.loadImage(imageView, picture.getUrl());
			}
			imageFlipper.addView(imageView);
		}
		
		// Set the Title view.
		imageFlipper.setDisplayedChild(this.position - 1);
		titleView.setText(this.position + "/" + imageFlipper.getChildCount());
	}
	
	private void showScanTip() {
		View tipView = LayoutInflater.from(this).inflate(R.layout.fullscreen_dialog_tip, null);
		tipView.setClickable(true);
		DialogUtils.showFullScreenDialog(tipView);
		tipView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtils.closeDialog();				
			}
		});		
		// Storing 1 makes initData skip the tip on later visits.
		AppPrefs.putPref(this, "scan_picture", 1);
	}
	
	@Override
	public void initView() {
		this.titleLayout = (LinearLayout)this.findViewById(R.id.titleLayout);
		this.titleView = (TextView)this.findViewById(R.id.title);
		this.loadingView = this.findViewById(R.id.loading);
		this.imageFlipper = (ViewFlipper)this.findViewById(R.id.img);
		this.commentLayout = (LinearLayout)this.findViewById(R.id.commentLayout);
	}
	
	@Override
	public void initData() {
		// Get params.
		Intent intent = this.getIntent();
		if (intent != null) {
			this.position = intent.getIntExtra("position", -1);
			this.showCommentLayout = intent.getBooleanExtra("showCommentLayout", false);
			this.online = intent.getBooleanExtra("online", false);
			this.pictures = (List<PictureScanInfo>)intent.getSerializableExtra("list");
			// A missing position or an empty list returns early, leaving the loading view on
			// screen and the flipper hidden.
			if ((this.position == -1) || (this.pictures == null)
					|| (this.pictures.size() < 1)) {
				return ;
			}

			this.loadingView.setVisibility(View.GONE);
			if (this.showCommentLayout) {
				this.commentLayout.setVisibility(View.VISIBLE);
			}
			
			this.imageFlipper.setVisibility(View.VISIBLE);
			this.imageFlipper.setOnTouchListener(this);
			this.populateImages();
			
			// show tip if not shown yet.
			int scanTip = AppPrefs.getIntPref("scan_picture", 0);
			if (scanTip == 0) {
				this.showScanTip();
			}
		}
	}
	
	@Override
	public String getTitleText() {
		return "作品查看";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.act_picture_scan_detail);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = true;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
		
			// Tap, go back.
			if (((downX - upX < 5) && (downX - upX >= 0))
					|| ((downX - upX > -5) && (downX - upX < 0))) {
				onBackPressed();
			} else if (upX - downX > 30) {// 向右滑，显示上一张
				this.setSlideRightAnimation(imageFlipper);
				this.imageFlipper.showPrevious();
				// The displayed child is zero-based, so one is added; ViewFlipper wraps around, so
				// going back from the first picture of 5 shows "5/5".
				titleView.setText((this.imageFlipper.getDisplayedChild() + 1)
						+ "/" + this.imageFlipper.getChildCount());
			} else if (upX - downX < -30) {// 向左滑，显示下一张
				this.setSlideLeftAnimation(imageFlipper);
				this.imageFlipper.showNext();
				titleView.setText((this.imageFlipper.getDisplayedChild() + 1)
						+ "/" + imageFlipper.getChildCount());
			} else {
				result = false;
			}
			
			break;
		// Any action other than down or up, such as a move, is left unhandled.
		default:
			result = false;
		}
		return result;
	}

}
