/*
 * Shows a full-screen camera preview under a landscape ID-card frame overlay. The surface
 * callbacks drive the camera: surfaceCreated opens the default camera and binds it to the surface.
 * surfaceChanged then picks a preview size, sets auto focus when supported, registers this
 * activity for preview frames and starts the preview. Each frame replaces nv21Buffer.
 * surfaceDestroyed and finish both call releaseCamera, which cancels the timers, stops and frees
 * the camera and clears the handler.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.widget.IdCardLandscapeFrameView;
import cn.seltenix.app.widget.camera.CameraHelper;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class OcrOldCameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusCallback {
	private SurfaceView previewView;
	IdCardLandscapeFrameView cameraOverlay;

	TextView hintText;
	private Camera camera;
	private SurfaceHolder surfaceHolder;

	private Camera.Parameters cameraParams;
	private Timer timer, secondTimer;
	private TimerTask timerTask, secondTimerTask;
	private int screenWidth, screenHeight;
	private int previewWidth, previewHeight;
	/**
	 * Holds only the latest frame: onPreviewFrame stores the camera's array reference as is.
	 */
	public byte[] nv21Buffer;
	private Vibrator vibrator;
	private final String errorMessage = "抱歉，SDK未授权或授权到期";
	int mode = 0;
	boolean capturing = false;
	private int continuousPreviewCount;
	boolean backPressed = false;

	private String fileName = null;
	private RzItemInfo rzItem = null;

	private Handler handler;
	/**
	 * The handler exists from construction; once releaseCamera or onDestroy sets it to null it is
	 * not created again.
	 */
	public OcrOldCameraActivity() {
		handler = new OcrMessageHandler(this);
	}

	final void onCameraReady() {

	}

	final void triggerAutoFocus() {
		// Does nothing when the camera is not open, i.e. before surfaceCreated or after release.
		if(camera!=null)
			camera.autoFocus(this); // 需要预览界面
	}

	public void initScanViews() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		this.previewView = (SurfaceView) this.findViewById(R.id.preview_view);
		FrameLayout rootLayout = (FrameLayout) this.findViewById(R.id.root);
		// The overlay is sized to the full display and added to the root after the layout is
		// inflated, so it draws over the preview.
		this.cameraOverlay = new IdCardLandscapeFrameView(this, this.screenWidth,
				this.screenHeight);
		this.cameraOverlay.invalidate();
		rootLayout.addView(this.cameraOverlay);
		this.hintText = (TextView) this.findViewById(R.id.hint_text);
	}

	@Override
	public void finish() {
		// Releasing here frees the camera even if the surface is not destroyed first; repeat calls
		// are harmless because releaseCamera null-checks every field.
		this.releaseCamera();
		super.finish();
	}

	@Override
	public boolean onClick(View view) {
		int id = view.getId();
		if(id == R.id.closeBtn ) {
			this.finish();
		}
		else if(id == R.id.btn_back) {
			this.finish();
		}
		else if(id == R.id.qaBtn) {
			startActivity(new Intent(this, ArtPhotoTipActivity.class));
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_rz_idcard_scanning);
		Intent it = this.getIntent();
		if(it!=null) {
			this.rzItem = (RzItemInfo)it.getSerializableExtra("rzItem");
			this.fileName = it.getStringExtra("filename");
		}
		this.initScanViews();
		// Adding the callback is what later triggers surfaceCreated and surfaceChanged, where the
		// camera is opened and set up.
		this.surfaceHolder = this.previewView.getHolder();
		this.surfaceHolder.addCallback(this);
		this.vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			// Drops pending messages so none are delivered after destruction; releaseCamera may
			// already have cleared the handler.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Set when the back key is released; surfaceChanged resets it to false.
			backPressed = true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		this.nv21Buffer = data;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops any running vibration when the screen is no longer visible.
		vibrator.cancel();
	}




	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// 在surface改变的回调函数中设置摄像头参数，最后开启预览。
		if (this.camera == null)
			return;
		// A null camera here means opening or binding failed in surfaceCreated, so no setup is
		// attempted.
		this.cameraParams = this.camera.getParameters();
		if (this.cameraParams == null)
			return;

		// Fills previewWidth and previewHeight; the found or not-found result is ignored, and the
		// fallback size is used as is.
		this.chooseBestPreviewSize();

		this.cameraParams.setPreviewSize(this.previewWidth,
				this.previewHeight);// 设置预览大小
		// Auto focus is requested only when CameraHelper reports support; otherwise the camera's
		// current focus mode is kept.
		if(CameraHelper.supportsAutoFocus(cameraParams)) {
			this.cameraParams.setFocusMode("auto"); // 设置对焦
		}
		this.camera.setParameters(this.cameraParams); // 将修改后的参数赋值给相机
		this.camera.setPreviewCallback(this);

		try {
			this.camera.startPreview(); // 开启预览
			// The display was already bound in surfaceCreated; here it is bound to the holder
			// passed in, and an IOException is only logged.
			this.camera.setPreviewDisplay(holder); // 指定预览显示在哪个SurfaceHolder上。
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.backPressed = false;



	}

	/**
	 * 选择预览尺寸，优先 1280x720，其次 1024x576、960x540
	 *
	 * @return 是否找到了上述尺寸之一
	 */
	private boolean chooseBestPreviewSize() {
		// Expects at least one supported size, since get(0) is the fallback. Example: for
		// [640x480, 1024x576, 960x540], 1024x576 wins as the first preferred size found. 960x540 then loses
		// because 518400 is not below 589824. The method returns true, and false only when none of
		// the three sizes appears.
		List<Camera.Size> mSupportedPreviewSizes = this.cameraParams.getSupportedPreviewSizes();
		// Starts from the first listed size, so a device without any of the three preferred sizes
		// still gets a valid preview size.
		this.previewWidth = mSupportedPreviewSizes.get(0).width;
		this.previewHeight = mSupportedPreviewSizes.get(0).height;
		boolean setted = false;
		for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
			int width = mSupportedPreviewSizes.get(i).width;
			int height = mSupportedPreviewSizes.get(i).height;
			// 1280x720 ends the scan at once and overrides any earlier pick.
			if( width == 1280 && height==720) {
				this.previewWidth = mSupportedPreviewSizes.get(i).width;
				this.previewHeight = mSupportedPreviewSizes.get(i).height;
				setted = true;
				break;
			}
			if( width == 1024 && height==576) {
				// A later 1024x576 can replace an earlier 960x540: for [960x540, 1024x576],
				// 960x540 is set first, then replaced because 518400 < 589824.
				if(!setted || this.previewWidth*this.previewHeight < 1024*576) {
					this.previewWidth = mSupportedPreviewSizes.get(i).width;
					this.previewHeight = mSupportedPreviewSizes.get(i).height;
					setted = true;
				}
			}
			if( width == 960 && height==540) {
				if (!setted || this.previewWidth*this.previewHeight < 960*540) {
					this.previewWidth = mSupportedPreviewSizes.get(i).width;
					this.previewHeight = mSupportedPreviewSizes.get(i).height;
					setted = true;
				}
			}
		}
		return setted;
	}

	/**
	 * surface 创建后打开摄像头并绑定预览
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A camera that is already held is reused, so a recreated surface does not open it twice.
		if (this.camera == null) {
			try {
				this.camera = Camera.open();
			} catch (Exception e) {
				this.camera = null;
				e.printStackTrace();
				this.finish();
				return;
			} catch (Error e) {
				this.camera = null;
				e.printStackTrace();
				this.finish();
				return;
			}
		}
		try {
			this.camera.setPreviewDisplay(holder); // 通过surfaceview显示取景画面
		} catch (IOException e) {
			// On a binding failure the camera is freed and cleared, and surfaceChanged then skips
			// setup.
			this.camera.release();
			this.camera = null;
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.releaseCamera();
	}

	/**
	 * Each step null-checks its field, so calls from both surfaceDestroyed and finish are safe;
	 * failures in stop or release are swallowed, and the camera is still set to null.
	 */
	private void releaseCamera() {
		if(timer!=null)
			timer.cancel();
		timer = null;
		if(timerTask!=null)
			timerTask.cancel();
		timerTask = null;
		if(secondTimer!=null)
			secondTimer.cancel();
		secondTimer = null;
		if(secondTimerTask!=null)
			secondTimerTask.cancel();
		secondTimerTask = null;
		if(this.camera!=null) {
			try {
				// The frame callback is removed before stopping, so no frame reaches a released
				// camera.
				this.camera.setPreviewCallback(null);
				this.camera.stopPreview();
				this.camera.release();
			} catch (Exception e) {
			}
		}
		this.camera = null;
		if (handler != null) {
			// 删除 Handler 的消息队列
			handler.removeCallbacksAndMessages(null);
			// After the first release the handler stays null, so messages posted later have
			// nowhere to go.
			handler = null;
		}
		if(continuousPreviewCount > 0)
			this.continuousPreviewCount = 0;
	}
	@Override
	public void onAutoFocus(boolean success, Camera camera) {

	}

	@Override
	public String getPageName() {
		return "身份证拍摄";
	}
}
