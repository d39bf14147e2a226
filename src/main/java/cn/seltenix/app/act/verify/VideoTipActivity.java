/*
 * Shows a bundled guide clip in a square video view before recording; the next button and the back
 * key finish with RESULT_OK. When started with mustPlay, the next button starts disabled and only
 * becomes usable after playback completes, and back is ignored. The listeners keep the prepared
 * flag, which gates the next button together with mustPlay.
 */
package cn.seltenix.app.act.verify;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.VideoView;

public class VideoTipActivity extends BaseActivity {
    VideoView videoView = null;
    Button nextButton;
    
    boolean mustPlay = false;
    boolean prepared = false;
    boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rz_video_tip);
    }

    @Override
    public String getPageName() {
        return "视频拍摄提示";
    }
    
    @Override
    public void initViews() {
    	Intent intent = getIntent();
        if (intent != null) {
        	mustPlay = intent.getBooleanExtra("mustPlay", false);
        }
        nextButton = (Button) findViewById(R.id.nextBtn);
    	videoView = (VideoView) findViewById(R.id.videoView);
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        // The square's side is the screen width minus 50dp; on a 1080 px wide screen where 50dp is
        // 150 px, the view is 930 x 930.
        params.width = DeviceUtils.getScreenWidth() - DensityUtils.dpToPx(this, 50.0F);
        params.height = params.width;
        videoView.setLayoutParams(params);
        
    	//播放引导视频
        try {
        	videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
    			@Override
    			public boolean onError(MediaPlayer mp, int what, int extra) {
    				return false;
    			}
    		});
        	videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
    			@Override
    			public void onPrepared(MediaPlayer mp) {
    				prepared = true;
    			}
    		});
        	// Completion clears prepared and enables next, which is what lets a mustPlay viewer
        	// leave.
        	videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			@Override
    			public void onCompletion(MediaPlayer mp) {
    				prepared = false;
    				nextButton.setEnabled(true);
    				videoView.stopVideo();
    			}
    		});
        	videoView.stopVideo();
        	
        	// Set before the URI, so under mustPlay next stays blocked from the start and not only
        	// after onPrepared.
        	prepared = true;
        	if(mustPlay) {
        		nextButton.setEnabled(false);
        	}
        	videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.introduce));
        } catch(Exception e) {
        	e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}
    }

    @Override
    public void onBackPressed() {
    	// With mustPlay, back never leaves, even after the clip has finished.
    	if(mustPlay) {
    		return;
    	}
    	setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onClick(View v) {
        int id = v.getId();
        if (id == R.id.nextBtn) {
        	// Under mustPlay, next is refused until completion clears prepared.
        	if(mustPlay&&prepared) {
        		return true;
        	}
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        return true;
    }

    @Override
    public void finish() {
    	// Stops playback and empties the video's parent before finishing; failures are ignored so
    	// finishing always proceeds.
    	finished = true;
        if(videoView!=null) {
            try {
            	videoView.stopVideo();
            	videoView.destroyDrawingCache();
				ViewParent vv = videoView.getParent();
                if(vv!=null) {
                	ViewGroup vg =  (ViewGroup) vv;
                	vg.removeAllViews();
                }
            } catch(Exception e){
			}catch(Error e){}
        }
        super.finish();
    }
}
