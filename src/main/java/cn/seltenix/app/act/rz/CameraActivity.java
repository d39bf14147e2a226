/*
 * Shows a full-screen camera preview with a scan overlay and a hint line for photographing an ID
 * card. The SurfaceHolder callbacks drive the camera: surfaceCreated opens it and binds the
 * holder, surfaceChanged chooses a preview size, sets auto focus and starts the preview, and
 * surfaceDestroyed or finish releases timers, camera and handler. Each preview frame replaces
 * previewData. Messages posted to handler update the hint and overlay and request auto focus.
 * Pressing back only sets exiting, and the next what 1 message then finishes the activity.
 */
package cn.seltenix.app.act.rz;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.seltenix.app.widget.camera.CameraUtils;
import cn.seltenix.app.widget.ScanOverlayView;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 身份证拍摄
 * 
 */
public class CameraActivity extends BaseActivity implements Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback {

	// 屏幕宽度
	private int screenWidth;
	// 屏幕高度
	private int screenHeight;

	// 预览View
	private SurfaceView previewView;
	// 相机对象
	private Camera camera;
	// 相机参数
	private Camera.Parameters cameraParams;
	// 预览视图的宽度
	private int previewWidth;
	// 预览视图的高度
	private int previewHeight;

	// 相机持有者
	private SurfaceHolder surfaceHolder;

	/**
	 * Drawn above the preview at full screen size; every status message invalidates it so it
	 * redraws.
	 */
	private ScanOverlayView overlayView;

	// 聚焦计时器
	private Timer focusTimer;
	// 聚焦定时器任务
	private TimerTask focusTask;

	// 扫描计时器
	private Timer scanTimer;
	// 扫描定时器任务
	private TimerTask scanTask;
	// 震动器
	private Vibrator vibrator;

	
	/**
	 * 识别 身份证 SDK 失败提示
	 */
	private final String sdkErrorMessage = "抱歉，SDK未授权或授权到期";

	// 每隔3次计时向camera发起自动对焦指令
	private int countdown = 0;
	// 是否正在对焦
	private boolean focusing = false;

	private TextView hintText;

	// what 1：扫描状态更新（arg1区分状态）；what 2：发起自动对焦
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Once back has been pressed, any what 1 message finishes the activity instead of
			// updating state; what 2 messages still request focus.
			if (msg.what == 1 && exiting) {
				finish();
				return;
			}
			switch (msg.what) {
				case 1:
					switch (msg.arg1) {
						case 0:
							focusing = false;
							hintText.setText("请把身份证放到框中");
							overlayView.invalidate();
							return;
						case 1:
							overlayView.invalidate();
							onScanFinished();
							return;
						case 2:
							focusing = false;
							// Auto focus runs on one of every four arg1 == 2 messages: at 0 it
							// focuses and sets 3, and the next three messages count 3 to 2 to 1 to
							// 0.
							if (countdown == 0) {
								countdown = 3;
								autoFocus();
							} else {
								countdown--;
							}
							overlayView.invalidate();
							return;
						default:
							focusing = false;
							return;
					}
				case 2:
					autoFocus();
					break;
				default:
					break;
			}
		}
	};

	private int retryCount = 0;

	// 是否正在退出
	private boolean exiting = false;
	// 文件名
	private String fileName = null;
	// 认证项
	private RzItemInfo rzItem = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_rz_idcard_scanning);

		Intent intent = this.getIntent();
		if(intent!=null){
			// Both stay null when the extras are absent.
			rzItem=(RzItemInfo)intent.getSerializableExtra("rzItem");
			fileName=intent.getStringExtra("filename");
		}

		initViews();

		// 实例化SurfaceHolder
		surfaceHolder = previewView.getHolder();
		// 为surfaceView的句柄添加一个回调函数
		surfaceHolder.addCallback(this);
		// Cancelled again in onStop.
		vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
	}

	/**
	 * 初始化View
	 */
	public void initViews() {
		// 获取分辨率
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		previewView = (SurfaceView) this.findViewById(R.id.preview_view);
		// 添加覆盖的View
		FrameLayout rootLayout = (FrameLayout) this.findViewById(R.id.root);
		// Sized to the full screen in pixels and added to the root FrameLayout after the preview,
		// so it draws on top.
		overlayView = new ScanOverlayView(this, screenWidth, screenHeight);
		overlayView.invalidate();// 通知系统重绘
		rootLayout.addView(overlayView);
		hintText = (TextView) this.findViewById(R.id.hint_text);
	}

	/**
	 * Holds the most recent preview frame buffer; it is null until the first frame arrives and is
	 * replaced on every frame.
	 */
	public byte[] previewData;

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// 获取图片
		previewData = data;
	}

	

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}

	/**
	 * 选取预览大小：优先1280x720，其次1024x576、960x540，否则使用第一个支持的尺寸
	 * 
	 * @return 是否找到了优选尺寸
	 */
	private boolean choosePreviewSize() {

		// Starts from the first supported size, so an empty size list throws
		// IndexOutOfBoundsException. 1280x720 ends the search at once. The first of the other two
		// sizes found replaces the default; after that they replace the choice only when it has
		// fewer pixels.
		boolean find = false;
		List<Camera.Size> sizes = cameraParams.getSupportedPreviewSizes();
		// 以第一个支持的尺寸为默认
		this.previewWidth = sizes.get(0).width;
		this.previewHeight = sizes.get(0).height;
		for (int i = 0; i < sizes.size(); i++) {
			if ((sizes.get(i).width == 1280) && (sizes.get(i).height == 720)) {
				this.previewWidth = sizes.get(i).width;
				this.previewHeight = sizes.get(i).height;
				find = true;
				break;
			}
			if ((sizes.get(i).width == 1024) && (sizes.get(i).height == 576)) {
				// 589824 is 1024 * 576. With sizes 640x480, 960x540, 1024x576, the default is
				// 640x480, then 960x540 sets find, then 1024x576 replaces it because 518400 <
				// 589824.
				if (!find || previewWidth * previewHeight < 589824) {
					this.previewWidth = sizes.get(i).width;
					this.previewHeight = sizes.get(i).height;
					find = true;
				}
			}

			if ((sizes.get(i).width == 960) && (sizes.get(i).height == 540)) {
				// 518400 is 960 * 540, so 960x540 never replaces an earlier 1024x576.
				if (!find || previewWidth * previewHeight < 518400) {
					this.previewWidth = sizes.get(i).width;
					this.previewHeight = sizes.get(i).height;
					find = true;
				}
			}
		}
		return find;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
		// Without an open camera, for example after a failed open or a failed setPreviewDisplay,
		// the surface is left unconfigured.
		if (camera == null)
			return;
		cameraParams = camera.getParameters();
		if (cameraParams == null)
			return;
		// The return value is ignored; when no preferred size exists, the first supported size is
		// used.
		choosePreviewSize();
		cameraParams.setPreviewSize(previewWidth, previewHeight);
		//设置聚焦模式
		if (CameraUtils.supportsAutoFocus(cameraParams)) {
			cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		camera.setParameters(cameraParams);
		// 实现Camera.PreviewCallback中的onPreviewFrame方法获取每一帧数据（视频）
		camera.setPreviewCallback(this);
		try {
			// 启动预览
			camera.startPreview();
			//设置预览图像放到通信通道
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Clears any earlier back press each time the surface is reconfigured.
		exiting = false;
	}

	// 创建相机surface
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Any Exception or Error from opening the camera ends the activity, with camera left null.
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (Exception e) {
				camera = null;
				e.printStackTrace();
				finish();
				return;
			} catch (Error e) {
				camera = null;
				e.printStackTrace();
				finish();
				return;
			}
		}

		try {
			//设置相机界面预览surface的holder
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			// Releases and clears the camera so surfaceChanged returns early instead of using it.
			camera.release();
			camera = null;
			e.printStackTrace();
		}
	}

	// 释放相机资源
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		releaseCamera();
	}

	// 手机按钮监听
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:// 返回键
				// Only records the back press; the key is still passed to the superclass.
				exiting = true;
		}
		return super.onKeyUp(keyCode, event);
	}

	// 释放摄像头资源
	private void releaseCamera() {
		// Called from both surfaceDestroyed and finish, so every step tolerates already-null
		// fields.
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		focusTimer = null;

		if (focusTask != null) {
			focusTask.cancel();
		}
		focusTask = null;

		if (scanTimer != null) {
			scanTimer.cancel();
		}
		scanTimer = null;

		if (scanTask != null) {
			scanTask.cancel();
		}
		scanTask = null;

		if (camera != null) {
			try {
				// 停止预览并释放摄像头资源
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
			} catch (Exception e) {

			}
		}
		camera = null;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			// After release, handler is null; onDestroy checks for that before clearing it.
			handler = null;
		}
		if (retryCount > 0) {
			retryCount = 0;
		}
	}

	// 自动对焦
	private void autoFocus() {
		if (camera != null) {
			// Does nothing without an open camera; the focus result goes to this activity's
			// onAutoFocus.
			camera.autoFocus(this);
		}
	}

	private void onScanFinished() {
		
	}

	@Override
	public void onStop() {
		super.onStop();
		vibrator.cancel();
	}

	@Override
	public void finish() {
		// Releases the camera before finishing, whether finish comes from a button, a handler
		// message or a failed open.
		releaseCamera();
		super.finish();
	}

	@Override
	public boolean onClick(View v) {
		int id = v.getId();
		// The close and back buttons both finish; every branch returns true.
		if (id == R.id.closeBtn) {
			finish();
			return true;
		} else if (id == R.id.btn_back) {
			finish();
			return true;
		} else if (id == R.id.qaBtn) {
			startActivity(new Intent(this, ArtPhotoTipActivity.class));
			return true;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		// Drops pending messages so none run after destruction.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	public String getPageTitle() {
		return "身份证拍摄";
	}
}
