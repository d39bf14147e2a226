/*
 * Plays one video, taken either from the intent's data URI or from a path extra, and keeps a
 * loading overlay with the buffer percentage on screen until more than 75% is buffered. When that
 * point is passed, the video and the action button are shown. onCreate sets the layout, then
 * initViews looks up the views and attaches the player listeners, then loadIntentData picks the
 * source and the button label. That order matters because loadIntentData writes to views that
 * initViews looks up. The action button either closes the screen or opens a recording screen,
 * chosen by a stored preference. onPause saves the playback position and onResume seeks back to
 * it.
 */
package cn.seltenix.app.act.other;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.rz.MyVideoCameraActivity;
import cn.seltenix.app.act.rz.VideoRecordActivity;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.VideoView;
import cn.seltenix.app.utils.ImageLoader;

public class VPlayerActivity1 extends Activity {
	
	private VideoView videoView;
	
	private View loadingLayout;
	
	private View loadingView;
	
	private View playBtnLayout;
	
	/**
	 * Position read from the player in onPause and sought to in onResume; it stays 0 until the
	 * first pause.
	 */
	private int savedPosition;
	
	private TextView tipView;
	
	/**
	 * When true, the next onResume skips the seek and start once and clears the flag again.
	 */
	private boolean skipResume = false;
	
	/**
	 * Comes from the "local" extra; when set, the loading overlay is hidden at start and on
	 * replay, since no buffering tip is wanted.
	 */
	private boolean isLocal = false;
	
	private Button photoButton;
	
	private TextView auditResultView;
	
	private RzItemInfo rzItem = null;
	
	private void initViews(){
		loadingLayout = this.findViewById(R.id.loadingLayout);
		loadingView = loadingLayout.findViewById(R.id.loading);
		
		photoButton = (Button) this.findViewById(R.id.photoBtn);
		tipView = (TextView) this.findViewById(R.id.tip);
		auditResultView = (TextView) this.findViewById(R.id.auditResult);
		auditResultView.setVisibility(View.GONE);
		
		playBtnLayout = this.findViewById(R.id.play_btn_layout);
		
		videoView = (VideoView) this.findViewById(R.id.videoView);
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Stops playback and shows the overlay with a failure tip but without the spinner.
				// Returning false reports the error as not handled.
				videoView.stopPlayback();
				loadingLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				tipView.setText("加载失败");
				return false;
			}
		});
		videoView.setBufferCallback(new VideoView.BufferCallback(){

			@Override
			public void onBufferUpdate(MediaPlayer mp, int percent) {
				// The threshold is strict: at 80 the overlay hides and the button appears, while
				// at 40 the tip reads "(40%)", and only while the overlay is still visible.
				if(percent > 75) {
					if(loadingLayout != null){
						photoButton.setVisibility(View.VISIBLE);
						loadingLayout.setVisibility(View.GONE);
					}
					videoView.setVisibility(View.VISIBLE);
				} else {
					if((loadingLayout != null) && (loadingLayout.getVisibility() == View.VISIBLE)){
						tipView.setText("正在加载...("+(percent)+"%)");
					}
				}
			}
			
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Repeats the buffer check on prepare, because the buffer may already be past the
				// threshold before any buffer update arrives. Playback then starts whatever the
				// percentage.
				int percent = videoView.getBufferPercentage();
				
				if(percent > 75) {
					if(loadingLayout != null){
						photoButton.setVisibility(View.VISIBLE);
						loadingLayout.setVisibility(View.GONE);
					}
					videoView.setVisibility(View.VISIBLE);
				} else {
					if((loadingLayout != null) && (loadingLayout.getVisibility() == View.VISIBLE)){
						tipView.setText("正在加载...("+(percent)+"%)");
					}
				}
				videoView.start();
			}
			
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// After playback ends the player is stopped, and the replay layout is shown so
				// onClick can restart from the start.
				videoView.stopPlayback();
				playBtnLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
	private void loadIntentData(){
		Intent intent = this.getIntent();
		// The "关闭" label is what onClick later tests to close instead of recording. An audit flag
		// of 2 shows the audit description, and an audit flag of 1 or a commit flag of 1 sets that
		// label.
		rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
		if(rzItem != null){
			Integer auditFlag = rzItem.getAuditFlag();
			if((auditFlag != null) && (auditFlag.intValue() == 2)){
				auditResultView.setVisibility(View.VISIBLE);
				auditResultView.setText(rzItem.getAuditDes());
			} else if((auditFlag != null) && (auditFlag.intValue() == 1)) {
				photoButton.setText("关闭");
			}
			Integer commitFlag = rzItem.getCommitFlag();
			if((commitFlag != null) && (commitFlag.intValue() == 1)){
				photoButton.setText("关闭");
			}
		}
		
		// Source priority is the data URI, then "video_local", then "video". With no item, every
		// source sets the close label.
		Uri uri = this.getIntent().getData();
		if (uri != null) {
			if(rzItem == null) {
				photoButton.setText("关闭");
			}
			videoView.stopPlayback();
			videoView.setVideoURI(uri);
		} else {
			String path = intent.getStringExtra("video_local");
			
			if((path == null)
					|| (path.length() == 0) ){
				path = intent.getStringExtra("video");
			}
			
			if((path != null) && (path.length() != 0) ){
				if(rzItem == null) {
					photoButton.setText("关闭");
				}
				isLocal = intent.getBooleanExtra("local", false);
				videoView.setVideoPath(path);
				if(isLocal){
					loadingLayout.setVisibility(View.GONE);
				}
			} else {
				// With no URI and no non-empty path there is nothing to play, so the screen
				// closes.
				this.finish();
			}
		}
	}
	
	public void showTitle(String title){
		View titleLeyout = this.findViewById(R.id.titleLayout);
		if(titleLeyout != null){
			TextView titleView = (TextView) titleLeyout.findViewById(R.id.title);
			if(titleView != null){
				titleView.setText(title);
			}
		}
	}
	
	/**
	 * Stops playback before closing; any Exception or Error from stopPlayback is swallowed so
	 * super.finish always runs.
	 */
	@Override
	public void finish() {
		try {
			if (videoView != null) {
				videoView.stopPlayback();
			}
		} catch (Exception e) {
			
		} catch (Error e) {
			
		}
		super.finish();
	}
	
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.play_btn:
		case R.id.play_btn_layout:
			if(videoView != null){
				// Replay rewinds to 0 and, for remote sources, fades the overlay back in so buffer
				// progress can show again.
				videoView.seekTo(0);
				if(isLocal){
					loadingLayout.setVisibility(View.GONE);
				} else {
					ImageLoader.fadeIn(loadingLayout);
					loadingLayout.setVisibility(View.VISIBLE);
				}
				tipView.setVisibility(View.VISIBLE);
				playBtnLayout.setVisibility(View.GONE);
				videoView.startPlayback();
			}
			break;
		case R.id.back_layout:
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.photoBtn:
			// The button's label picks the action. The preference "yks_video_record_error" equal
			// to 1 selects VideoRecordActivity, and any other value, including the default -1,
			// selects MyVideoCameraActivity. The item is passed along and this screen closes.
			String btnText = ((Button)v).getText().toString();
			if("关闭".equals(btnText)){
				finish();
			} else {
				Integer errorFlag = AppPrefs.getIntPref("yks_video_record_error", -1);
				Intent intent;
				if(errorFlag.intValue() == 1) {
					intent = new Intent(this, VideoRecordActivity.class);
				} else {
					intent = new Intent(this, MyVideoCameraActivity.class);
				}
				intent.putExtra("rzItem", rzItem);
				startActivity(intent);
				finish();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_player);
		showTitle("视频播放");
		initViews();
		loadIntentData();
	}
	
	@Override
	protected void onPause() {
		if(videoView != null){
			// The position is saved before pausing so onResume can seek back to it.
			this.savedPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Unless skipResume is set, the player seeks to the saved position and starts. On the
		// first resume this is position 0.
		if(!skipResume){
			if(videoView != null){
				videoView.seekTo(savedPosition);
				videoView.start();
			}
		} else {
			skipResume = false;
		}
		
		super.onResume();
	}
}
