/*
 * Runs a short self-introduction video capture. Once the preview surface exists the camera preview
 * starts, and a tap on the start button sets up a MediaRecorder on the unlocked camera and records
 * while a Handler-posted runnable counts down. When the countdown ends, recording stops and a
 * confirm layout shows a thumbnail. Submitting uploads the file (request id 5000); when that reply
 * carries data, the entry's metadata is posted with the file URL (request id 1002) and the
 * activity then finishes. The recording flag doubles as a guard that swallows clicks, and back
 * presses in the camera view, while uploadResp caches an upload until the next recording clears
 * it.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.LoginInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.callbacks.UserUtils;
import cn.seltenix.app.widget.camera.CacheDirFactory;
import cn.seltenix.app.widget.camera.CameraHelper;
import cn.seltenix.app.widget.camera.FocusController;
import cn.seltenix.app.widget.camera.FocusImageView;
import cn.seltenix.app.widget.camera.VideoMediaHelper;

import com.google.gson.reflect.TypeToken;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class VideoRecordActivity extends BaseActivity {
    TextView tipView;

    private View cameraLayout;
    private View confirmLayout;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private FocusImageView focusView;
    private ImageView previewImage;
    private View qaButton;
    private Button doneButton;
    
    //外部进入，其他相关参数
    private RzItemInfo rzItem = null;
    
    //倒计时处理
    Handler handler = new Handler();
    /**
     * Added to 90 by updateCameraRotation to pick the picture rotation, with a sum of 360 wrapped
     * to 0.
     */
    int rotation = 0;
    /**
     * Chooses which camera openCamera opens and which orientation hint prepareRecorder writes (270
     * for front, 90 for back); the switch button flips it.
     */
    private boolean useFrontCamera = false;

    /**
     * Shared by the preview, recorder and release code; null when no camera is open, and callers
     * test it for null before use.
     */
    Camera camera;
    private MediaRecorder mediaRecorder;
    private VideoOrientationListener orientationListener;
    /**
     * True while recording and also while the delayed tip screen is pending; while it is set,
     * onClick consumes every click and onBackPressed ignores back in the camera view.
     */
    boolean recording = false;
    /**
     * Ticks left before the countdown stops recording; reset to 5 on each start tap.
     */
    private int countdown = 5;
    
    //上传中
    private boolean uploading = false;
    String videoPath;               //本地视频文件,给人看
    private UploadResp uploadResp;  //视频上传结果

    //预览surface回调
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
    	@Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The camera is opened and the preview started only once the surface exists.
            startVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            if (camera == null) {
                return;
            }

            // Stopping first, with failures ignored, lets the preview be rebound to the changed
            // surface; the restart below runs even if no preview was running.
            try {
                camera.stopPreview();
            } catch (Exception e) {
            }

            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    //倒计时控制
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting before updating keeps a one-second tick; when updateCountdown stops, its
            // removeCallbacks also cancels this fresh post.
            handler.postDelayed(countdownRunnable, 1000);
            updateCountdown();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rz_video_record);
    }

    @Override
    public String getPageName() {
        return "视频拍摄确认";
    }
    
    @Override
    public void initViews() {
        tipView = (TextView) findViewById(R.id.tipView);
        cameraLayout = findViewById(R.id.cameraLayout);
        confirmLayout = findViewById(R.id.confirmLayout);
        
        previewImage = (ImageView) confirmLayout.findViewById(R.id.image);    //视频缩略图
        doneButton = (Button) findViewById(R.id.doneBtn);                     //视频开始录制按钮
        qaButton = findViewById(R.id.qaBtn);                                  //拍摄提示按钮
        surfaceView = (SurfaceView) findViewById(R.id.container);             //视频预览surface
        focusView = (FocusImageView) findViewById(R.id.focusImageView);       //对焦指示

        //录制视频的消息回调
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        // Push-buffer type is required by camera previews on early Android releases and ignored on
        // later ones; Exception and Error are swallowed so view setup continues either way.
        try {
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} catch(Exception e) {
		} catch(Error e) {}
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
        	// The rzItem extra supplies the metadata that postRecordInfo sends later; without it
        	// those fields are simply omitted.
        	rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
        }
        
		String genderText = LoginInfoCache.getInstance().getSex();
		String nameText = LoginInfoCache.getInstance().getExamName();
		// With no cached gender the prompt leaves it out, and a token-backed user request is
		// started with a callback that holds this activity.
		if(genderText==null||genderText.length() == 0) {
			tipView.setText("点击“开始”\n请大声说出：“我叫"+nameText+"，性别 ”");
			UserUtils.requestWithToken(false, true, new VideoRecordCallback(this));
		} else {
			tipView.setText("点击“开始”\n请大声说出：“我叫"+nameText+"，性别"+genderText+"”");
		}

		//开启拍摄提示
        boolean openTips = true;
        // The tip screen opens half a second after setup unless the openTip extra is false.
        if(intent!=null) {
        	openTips = intent.getBooleanExtra("openTip", true);
        }
        if(openTips) {
        	startRecordDelayed(500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result clears the recording guard and asks the permission helper for the
        // video permissions again.
        recording = false;
    	VideoPermissionHelper.requestVideoPermission(this);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoPermissionHelper.handleVideoPermissionResult(this, requestCode, grantResults);
    }
    
    public void startVideo() {
    	startPreview();
    }
    
    /**
     * 无相关权限被拒绝
     */
    void showStorageDeniedToast() {
    	DialogUtils.showToast("sd读写、相机及录音等权限申请被拒绝");
    }
    
    /**
     * 无相关权限，引导设置
     */
    void showSettingsHint() {
    	DialogUtils.showToast("sd卡读写、相机及录音等权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
    }

    /**
     * 权限申请说明
     */
    public void showRationaleForVideo(PermissionRequest request) {
        DialogUtils.showDialog("提示", "视频录制需要读取sd卡、相机及录音等的权限",
                "拒绝", "允许", request::cancel, request::proceed);
    }
    
    /**
     * 显示视频拍摄提示
     */
    private void startRecordDelayed(long delay) {
    	// With the feature flag off, the tip button is hidden and no tip screen is shown.
    	if(!FeatureFlags.isCommentEnabled()) {
    		recording = false;
        	qaButton.setVisibility(View.GONE);
        	return;
    	}
    	
    	qaButton.setVisibility(View.VISIBLE);
    	// A delay below 1 ms, as sent by the tip button, opens the tip at once; otherwise
    	// recording is set so that taps are ignored until the tip screen opens.
    	if(delay<1) {
    		startActivity(new Intent(getBaseContext(), VideoTipActivity.class));
    	} else {
	    	recording = true;
	        //延迟进入拍摄提示界面
	        BackgroundExecutor.execute(new Runnable() {
	            @Override
	            public void run() {
	            	try {
	            		// Sleeping on the background executor keeps the UI responsive; the
	            		// activity is then started and the guard cleared back on the UI thread.
	            		Thread.sleep(delay);
	            	} catch(Exception e) {}
	            	runOnUiThread(new Runnable() {
	    	    			@Override
	    	    			public void run() {
	    	    				startActivity(new Intent(getBaseContext(), VideoTipActivity.class));
	    	    	            recording = false;
	    	    			}
	    	    		});
	            }
	        });
    	}
    }

	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp app = (BaoMingApp)getApplication();
		// Leaves the screen whenever the application reports no logged-in user, including on
		// return from the background.
		if(app==null || !app.isLoggedIn()) {
			finish();
		}
	}

    @Override
    public void onDestroy() {
        // Pending countdown ticks are dropped and the handler is nulled; finish does the same, so
        // both test for null first.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Listener, recorder and camera are freed in that order; the recorder release is caught so
        // that the camera is still released.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder = null;
        }
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public boolean onClick(View v) {
        // While recording, or while the tip is pending, every click is consumed and ignored.
        if(recording) {
        	return true;
        }

        int id = v.getId();
        if (id == R.id.closeBtn) {
            finish();
        } else if (id == R.id.btn_back || id == R.id.rePhotoBtn) {
            confirmLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.videoicon) {
            // Playback needs a recorded file; the player gets the local path and a local flag.
            if (videoPath==null) {
                return true;
            }
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("video", videoPath);
            intent.putExtra("local", true);
            startActivity(intent);
        } else if (id == R.id.doneBtn) {
            // Order matters: prepareRecorder opens and unlocks the camera, configures the recorder
            // and clears uploadResp before startRecording prepares and starts it; the first tick
            // comes one second later.
            prepareRecorder();
            recording = true;
            countdown = 5;
            doneButton.setText("开始");
            startRecording();
            handler.postDelayed(countdownRunnable, 1000);
        } else if (id == R.id.switchBtn) {
            if(recording) {
            	return true;
            }
            // Switching reopens the other camera, reconfigures it through CameraHelper, restarts
            // the orientation listener and rotation, then rebinds the preview surface.
            useFrontCamera = !useFrontCamera;
            openCamera();
            if (camera == null) {
                return true;
            }
            CameraHelper.configureCamera(camera);
            startOrientationListener();
            updateCameraRotation();

            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.qaBtn) {
        	startRecordDelayed(0);
        }  else if (id == R.id.submitBtn) {
            // Guards run in order (an upload in progress, no recorded file, then no cached ID
            // number), and each one returns without sending.
            if(uploading) {
                DialogUtils.showToast("正在上传,请稍候...");
                return true;
            }
            if(videoPath==null||videoPath.length()==0) {
            	return true;
            }
            
            String cardId = LoginInfoCache.getInstance().getIdNO();
            if(cardId==null||cardId.length()==0) {
            	return true;
            }
            // Set before sending; it is reset only by the upload branch of httpReqSuccess and by
            // httpReqError.
            uploading = true;

            // Once the file is uploaded, a later tap only posts the record info again and does not
            // upload a second time, until a new video is recorded.
            if(uploadResp!=null) {
                postRecordInfo();
                return true;
            }

            // The local path is saved to preferences off the UI thread; httpReqError removes it
            // again if the upload fails.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                	AppPrefs.putPref(VideoRecordActivity.this, "video_local_path", videoPath);
                }
            });

            Map<String, Object> values = new HashMap<String, Object>();
            values.put("idCard", cardId);
            Type responseType =  new TypeToken<RespDataBase<UploadResp>>(){}.getType();
            // Sends the ID number as idCard and the file under user_video with request id 5000;
            // the reply is parsed as RespDataBase of UploadResp.
            doUpload(ReqApi.FileApi.UPLOADFILE, values, responseType, "user_video", videoPath, 5000);
        }
        return true;
    }

    private void startPreview() {
        try {
            openCamera();
        } catch (Exception e) {
        } catch (Error e) {}

        // Camera steps are each wrapped so that a failing device gets as far as it can; a camera
        // that failed to open ends the method before any configuration.
        if (camera == null) {
            return;
        }

        try {
            FocusController focusController = new FocusController();
            focusController.bindCamera(camera, surfaceView, focusView);
        } catch (Exception e) {
        } catch (Error e) {
        }
            
        Parameters params = null;
        try {
            params = camera.getParameters();
            // Largest supported preview size within 640x480; if none fits, the camera keeps its
            // default size.
            Size size = findPreviewSize(640, 480, params);

            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            params.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } catch (Exception e) {
        } catch (Error e) {}

        // All settings are applied in one setParameters call; if the camera rejects it, the
        // exception is ignored and the preview still starts.
        if(params != null) {
            try {
                params.setPreviewFrameRate(20);
            } catch (Exception e) {
            } catch (Error e) {}

            try {
                params.setPreviewFpsRange(15, 25);
            } catch (Exception e) {
            } catch (Error e) {}

            try {
            	camera.setParameters(params);
            } catch (Exception e) {}
            catch (Error e) {}
        }

        try {
            // The preview is always turned 90 degrees, for either camera.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (Exception e) {}
        try {
            camera.startPreview();
        } catch (Exception e) {}
        catch (Error e) {}

        startOrientationListener();
    }

    private void prepareRecorder() {
        // A fresh recorder is created for every recording; stopRecording, or a failed start,
        // releases and nulls it.
        mediaRecorder = new MediaRecorder();
        openCamera();
        if (camera != null) {
            try {
                // The camera must be unlocked before MediaRecorder.setCamera so the recorder can
                // drive it; stopRecording or a start failure locks it again.
                camera.unlock();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.setCamera(camera);
        }

        try {
            // The audio source has its own try so that the video block below is still attempted if
            // the microphone source cannot be set.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (Exception e) {
        } catch (Error e) {
        }

        // MediaRecorder requires the sources before the output format, and the encoders, size and
        // rate after it, so this order must be kept.
        try {
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoFrameRate(15);
        } catch (Exception e) {
        } catch (Error e) {
        }

        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        final File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES) + File.separator + "VideoRecorder");

        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The orientation hint tags the file so players rotate it upright: 270 for the front
        // camera, 90 for the back one.
        if (useFrontCamera) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }

        // The clip goes to the directory from CacheDirFactory, always under the same name, so each
        // recording overwrites the previous file.
        String videoDir = CacheDirFactory.getCacheDir(this, 3, "yks_tmp");
        File videoFile = new File(videoDir);
        if (!videoFile.exists()) {
            videoFile.mkdirs();
        }
        try {
            videoPath =videoDir+ File.separator+"video.3gp";
            // Clearing uploadResp makes the next submit upload this new file instead of only
            // reposting the info.
            uploadResp = null;
            File file = new File(videoPath);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Focus view, camera and countdown handler are released before finishing, so no tick or
        // preview outlives the screen.
        if(focusView!=null) {
            focusView.release();
        }
        releaseCamera();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release; the field is nulled even if either call
            // throws, so later code sees no camera.
            try {
				camera.stopPreview();
				camera.release();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
            camera = null;
        }
    }

    private boolean openCamera() {
        // Releases any open camera first, so that the other camera, or the same one again, can be
        // opened.
        releaseCamera();
        if (!useFrontCamera) {
        	try {
                // Camera.open() picks the first back-facing camera and yields null if there is
                // none; the method still returns true, so callers test camera rather than the
                // result.
                camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                camera = null;
                return false;
            } catch (Error e) {
				e.printStackTrace();
				camera = null;
				return false;
			}
        } else {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            // Scans every camera and opens the front-facing one; with no front camera, camera
            // stays null and true is returned.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);

                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        camera = Camera.open(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        camera = null;
                        return false;
                    } catch (Error e) {
						camera = null;
						return false;
					}
                }
            }
        }

        return true;
    }

    /**
     * Keeps the largest-area supported size that fits both bounds; ties keep the earlier size, and
     * null means none fit. Example with 640x480: of 1280x720, 352x288 and 640x480, the first is
     * too wide, 352x288 is taken (101376), then 640x480 replaces it (307200).
     */
    private Size findPreviewSize(int maxWidth, int maxHeight, Camera.Parameters params) {
        Size result = null;

        for (Size size : params.getSupportedPreviewSizes()) {
            if (size.width <= maxWidth && size.height <= maxHeight) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;

                    if (newArea > resultArea) {
                        result = size;
                    }
                }
            }
        }

        return (result);
    }

    private void startRecording() {
        // Cleared first so it turns true only after start succeeds; if it stays false, the
        // countdown stops itself on its first tick.
        recording = false;

        if (camera == null) {
            openCamera();
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                recording = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                recording = false;
                // On failure the recorder is dropped and the camera is locked back so the app can
                // use it again.
                mediaRecorder.release();
                mediaRecorder = null;
                if (camera != null) {
                    try {
                        camera.lock();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs when the countdown reaches zero: it stops and releases the recorder, cancels the ticks,
     * switches to the confirm view and releases the camera before reading the thumbnail from
     * videoPath.
     */
    private void stopRecording() {
        recording = false;

        if (camera != null) {
            camera.lock();
        }
        if(mediaRecorder!=null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
				e.printStackTrace();
			}
            mediaRecorder = null;
        }
        handler.removeCallbacks(countdownRunnable);
        cameraLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        releaseCamera();

        Bitmap bitmap = VideoMediaHelper.getVideoThumbnail(this, surfaceView, videoPath);
        if(bitmap!=null) {
            previewImage.setImageBitmap(bitmap);
        } else {
            DialogUtils.showToast("视频截图失败");
        }
    }

    @Override
    public void onBackPressed() {
        // Back in the camera view is ignored during recording; otherwise the camera is released
        // first. From the confirm view, back returns to the camera view and restarts the preview,
        // since stopRecording released the camera.
        if (cameraLayout.getVisibility() == View.VISIBLE) {
            if (recording) {
                return;
            }
            releaseCamera();
            super.onBackPressed();
        } else {
            recording = false;
            cameraLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
            startPreview();
        }
    }
    
    //视频录制方向处理
    final void startOrientationListener() {
        // Each call disables the previous listener, then creates and enables a new one.
        if (orientationListener != null) {
            // Disabling the old listener keeps only one enabled, since switching camera and each
            // preview start call this again.
            orientationListener.disable();
        }
        VideoOrientationListener videoOrientationListener = new VideoOrientationListener(this, this);
        orientationListener = videoOrientationListener;
        videoOrientationListener.enable();
    }

    final void updateCameraRotation() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = null;

        try {
            params = camera.getParameters();
        } catch (Exception e) {
        } catch (Error e) {
		}

        // Example: rotation 0 gives 90, or 270 on the front camera; 180 gives 270, or 90 on the
        // front; 270 gives 360, which wraps to 0.
        int degrees = rotation + 90;
        if (degrees == 360) {
            degrees = 0;
        }
        if (useFrontCamera) {
            if (degrees == 90) {
                degrees = 270;
            } else if (degrees == 270) {
                degrees = 90;
            }
        }
        // Without parameters nothing changes; otherwise the rotation goes into the picture
        // rotation parameter while the display stays at 90.
        if (params == null)
            return;
        params.setRotation(degrees);
        camera.setDisplayOrientation(90);

        try {
            camera.setParameters(params);
        } catch (Exception e) {
        } catch (Error e) {
		}
    }

    //倒计时每秒更新，结束时停止录制
    final void updateCountdown() {
        // Trace from a start tap: the ticks at 1 to 5 seconds show 5, 4, 3, 2 and 1 and bring
        // countdown to 0, and the tick at 6 seconds stops recording, so a clip runs about six
        // seconds. If startRecording failed, recording is false and the first tick only cancels
        // the timer.
        if (!recording) {
            handler.removeCallbacks(countdownRunnable);
            return;
        } else {
            if (countdown <= 0) {
                doneButton.setText("开始");
                recording = false;
                handler.removeCallbacks(countdownRunnable);
                stopRecording();
            } else {
                doneButton.setText("" + countdown);
                recording = true;
                --countdown;
            }
        }
    }
    
    private void postRecordInfo() {
    	Map<String,Object> values = new HashMap<String,Object>();
    	// Only non-null fields of the entry are sent, so absent values are left out rather than
    	// sent as null; ord is sent as a string.
    	if(rzItem!=null) {
    		String resId = rzItem.getResId();
    		if(resId!=null) {
            	values.put("resId", resId);
    		}
    		Long tId = rzItem.gettId();
    		if(tId!=null) {
            	values.put("tId", tId);
    		}
    		String psId = rzItem.getPsId();
    		if(psId!=null) {
            	values.put("psId", psId);
    		}
    		String typeCode = rzItem.getTypeCode();
    		if(typeCode!=null) {
            	values.put("typeCode", typeCode);
    		}
    		String typeName = rzItem.getTypeName();
    		if(typeName!=null) {
            	values.put("typeName", typeName);
    		}
    		Integer ord = rzItem.getOrd();
    		if(ord!=null) {
            	values.put("ord", ""+ord);
    		}
    	}
    	// The uploaded file's long URL goes as resUrl; the post uses request id 1002, whose
    	// success finishes the screen.
    	if(uploadResp!=null) {
    		String longUrl = uploadResp.getLongUrl();
    		if(longUrl!=null) {
            	values.put("resUrl", longUrl);
    		}
    	}
    	doPost(ReqApi.UserApi.UPLOADAUTHRES, values, null, 1002);
    }

	@Override
	public void httpReqSuccess(RespDataBase respData, boolean cache, int requestId) {
		// Upload reply: uploading is cleared, and with no body or no data uploadResp stays null,
		// so the next submit uploads again; otherwise the URL is saved and the record info is
		// posted.
		if(5000 == requestId){
			uploading = false;
			if(respData==null) {
				return;
			}
			uploadResp = (UploadResp) respData.getDatas();
			if(uploadResp==null) {
				return;
			}
			String url = uploadResp.getLongUrl();
			if(url!=null) {
				AppPrefs.putPref(this, "video_upload_path", url);
			}
			postRecordInfo();
        } else {
            // Any other request id, such as the 1002 info post, registers the index fragment and
            // RzIndexActivity with the application, clears the cached upload and leaves with the
            // server message.
            BaoMingApp app = (BaoMingApp) getApplication();
            if (app != null) {
            	app.registerClass(MyIndexFragment.class);
            	app.registerClass(RzIndexActivity.class);
            }
        	uploadResp = null;
        	finish();
        	DialogUtils.showToast(respData.getMessage());
        }
	}
	
	@Override
	public boolean httpReqError(int requestId, String errMsg) {
		// Every failure clears uploading so that submit can be retried; only a failed upload
		// removes the saved local path.
		uploading = false;
		DialogUtils.closeDialog();
		DialogUtils.showToast("上传失败");
		if(5000 == requestId){
			AppPrefs.removePref(this, "video_local_path");
		}
		return false;
	}
}
