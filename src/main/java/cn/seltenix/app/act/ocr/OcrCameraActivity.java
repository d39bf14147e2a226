/*
 * Runs an ID card scan in a landscape camera view, then shows the captured image on a portrait
 * confirm page before uploading it. The scan view reports results through onIdCardRecognized or
 * onRecogError, which store the image paths and set cardFlag and nameFlag by comparing the
 * recognized ID number and name with the logged-in user's cached values. On submit,
 * showConfirmDialog either warns about a mismatch or starts processRecogResult. That starts a
 * chain of background uploads whose replies arrive in httpReqSuccess: the main image first, then
 * the image at index 2 if there is one, then a final submission with the returned URLs. picPaths,
 * the two flags and the two upload responses are shared by every step, and resetState returns them
 * to their starting values.
 */
package cn.seltenix.app.act.ocr;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.seltenix.app.ActivityStackManager;
import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.ManagedActivity;
import cn.seltenix.app.R;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.http.ReqView;
import cn.seltenix.app.http.RequestDispatcher;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.file.FileUtils;

import idcard.scan.support.ScanListener;
import idcard.scan.support.UriToPathHelper;

import com.kernal.passportreader.sdk.utils.CardScreenUtil;
import com.kernal.passportreader.sdk.utils.ManageIDCardRecogResult;
import com.kernal.passportreader.sdk.view.ScanCardsView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import kernal.idcard.android.ResultMessage;

/**
 * ClassName: OcrCameraActivity <br/>
 * Function:OCR识别身份证，确认后上传照片。 <br/>
 */
public class OcrCameraActivity extends AppCompatActivity implements ScanListener, View.OnClickListener, ManagedActivity, ReqView {

	/**
	 * Container for the scan view and its buttons. It is visible only on the camera page, and
	 * onBackPressed uses its visibility to tell which page is showing.
	 */
	RelativeLayout cameraLayout;
	/**
	 * Container for the confirm page. showCameraPage and showConfirmPage always switch it and
	 * cameraLayout to opposite visibility.
	 */
	private LinearLayout confirmLayout;

	/** 是否开启自动灯斑检测 **/
	private boolean spotDetectionOn = false;

	/** 闪光灯是否已开启 **/
	private boolean flashOn = false;

	/** 灯斑检测开关 **/
	ImageButton spotButton;

	/** 闪光灯按钮 **/
	ImageButton flashButton;

	/**
	 * 拍照按钮
	 */
	ImageButton takePicButton;

	/**
	 * 锁屏按钮
	 */
	ImageButton lockButton;

	/**
	 * 返回按钮
	 */
	ImageButton backButton;

	/**
	 * Created in initCameraViews and added as the first child of cameraLayout; it drives the
	 * camera and reports results through this activity as its ScanListener.
	 */
	ScanCardsView scanView;
	/**
	 * 屏幕的宽度
	 */
	private int screenWidth;
	/**
	 * 屏幕的高度
	 */
	private int screenHeight;

	/**
	 * 身份证确认界面
	 */
	private ImageView previewImage;
	/**
	 * 确定是否正确
	 */
	private int nameFlag = 2;

	/**
	 * Same convention as nameFlag: 1 when the recognized ID number equals idCardNo, otherwise 2;
	 * it is sent as "cardFlag" in the final submission.
	 */
	private int cardFlag = 2;

	/**
	 * ID number from the last successful recognition; an empty string makes showConfirmDialog
	 * report a read failure when the flags do not both match.
	 */
	private String idNo = "";

	/**
	 * Exam name from the login cache; when empty, no name comparison is made and nameFlag is set
	 * to 1.
	 */
	private String userName;

	/**
	 * ID number from the login cache; it is the value recognition results are compared against and
	 * is sent as "idCard" with each image upload.
	 */
	private String idCardNo;

	/**
	 * 识别的本地图片
	 */
	private String[] picPaths;

	/** 启动后系统是否需要请求前置照片 **/
	private boolean needFrontSide = false;
	/**
	 * 上传请求处理
	 */
	RequestDispatcher ocrHelper;
	/**
	 * Result of the main image upload; null means that upload has not yet succeeded, so
	 * processRecogResult will start it again.
	 */
	private UploadResp frontUploadResp;
	private UploadResp backUploadResp;
	/**
	 * Item passed in the intent extra "rzItem"; may be null, in which case none of its fields are
	 * added to the final submission.
	 */
	private RzItemInfo rzItem;

	/**
	 * Creates the request dispatcher on first use and binds this activity as its view; later calls
	 * only rebind the context. The return value of getHandler is discarded.
	 */
	private void startOcrRecog() {
		if (ocrHelper == null) {
			ocrHelper = new RequestDispatcher(this);
			ocrHelper.setView(this);
		} else {
			ocrHelper.setContext(this);
		}
		ocrHelper.getHandler();
	}

	/**
	 * Builds the final submission from the item's non-null fields, the two match flags and the
	 * long URLs of whichever uploads succeeded. It then shows a progress dialog and runs the
	 * submit task off the main thread; its reply arrives in httpReqSuccess.
	 */
	private void uploadRecogResult() {
		startOcrRecog();
		Map<String, Object> reqData = new HashMap<>();

		if (rzItem != null) {
			String resId = rzItem.getResId();
			if (resId != null) {
				reqData.put("resId", resId);
			}
			Long tId = rzItem.gettId();
			if (tId != null) {
				reqData.put("tId", tId);
			}
			String psId = rzItem.getPsId();
			if (psId != null) {
				reqData.put("psId", psId);
			}
			String typeCode = rzItem.getTypeCode();
			if (typeCode != null) {
				reqData.put("typeCode", typeCode);
			}
			String typeName = rzItem.getTypeName();
			if (typeName != null) {
				reqData.put("typeName", typeName);
			}
			Integer ord = rzItem.getOrd();
			if (ord != null) {
				// ord is sent as a string, while tId and the two flags keep their numeric types.
				reqData.put("ord", "" + ord);
			}
		}
		reqData.put("nameFlag", nameFlag);
		reqData.put("cardFlag", cardFlag);
		if (frontUploadResp != null) {
			String resUrl = frontUploadResp.getLongUrl();
			if (resUrl != null) {
				reqData.put("resUrl", resUrl);
			}
		}
		if (backUploadResp != null) {
			String cardUrl = backUploadResp.getLongUrl();
			if (cardUrl != null) {
				reqData.put("cardUrl", cardUrl);
			}
			if (cardUrl != null) {
				reqData.put("avatarUrl", cardUrl);
			}
		}

		DialogUtils.showProgressDialog();
		ResultSubmitTask task = new ResultSubmitTask(this, reqData);
		BackgroundExecutor.execute(task);
	}

	/**
	 * Clears everything tied to one scan and upload attempt; rzItem, userName and idCardNo are
	 * kept because they come from the intent and login cache, not from a scan.
	 */
	final void resetState() {
		picPaths = null;
		this.idNo = "";
		this.nameFlag = 2;
		this.cardFlag = 2;
		needFrontSide = false;
		frontUploadResp = null;
		backUploadResp = null;
	}

	/**
	 * 检查识别结果，与用户填写的信息不一致时提示确认
	 */
	private void showConfirmDialog() {

		// Checked before the flags so a card photographed on its emblem side is never submitted,
		// even when both flags are 1.
		if (needFrontSide) {	// 未获取正面照片
			DialogUtils.showDialog("提示", "请上传身份证正面(人像面)", "重新拍摄", "继续上传", new CameraRestartTask(this),
					new CameraContinueTask(this));
			return;
		}
		// Both the ID number and the name match, so the uploads start without asking the user.
		if (this.nameFlag == 1 && this.cardFlag == 1) {
			// 名字和身份证号都一样
			processRecogResult();
		} else {
			// A mismatch with no recognized number is treated as a read failure rather than as a
			// data conflict.
			if (TextUtils.isEmpty(this.idNo)) {
				DialogUtils.showDialog("提示", "身份证信息读取失败，请重试", "重新拍摄", "继续上传", new CameraRestartTask(this),
						new CameraContinueTask(this));
				return;
			}
			String title = "提示";
			String message = "您填写的信息\n\n姓名：" + this.userName + "\n证件号：" + this.idCardNo + "\n\n与证件识别结果不一致";
			// When the cached name is empty, the message lists only the ID number, because no name
			// comparison was made.
			if (TextUtils.isEmpty(this.userName)) {
				message = "您填写的信息\n\n证件号：" + this.idCardNo + "\n\n与证件识别结果不一致";
			}
			DialogUtils.showDialog(title, true, message, "去修改", "确认无误",
					new ExitWithToastTask(this),
					new CameraContinueTask(this));
		}
	}

	/**
	 * 显示预览图片
	 */
	private void showPreviewImage() {
		// With no captured image there is nothing to preview, so the user is sent back to the
		// camera page.
		if (picPaths == null || picPaths.length == 0) {
			DialogUtils.showDialog("图片识别出错，请重新识别");
			showCameraPage();
			return;
		}
		String picPath;
		// Prefers the second path when it names an existing regular file, otherwise the first;
		// processRecogResult uses the same rule, so the previewed image is the one uploaded first.
		if (picPaths.length > 1 && FileUtils.isRegularFile(picPaths[1])) {
			picPath = picPaths[1];
		} else {
			picPath = picPaths[0];
		}
		if (picPath != null && picPath.startsWith("/")) {
			try {
				final File dstFile = new File(picPath);
				Bitmap bitmap;
				// Above API 23 the image is read through a FileProvider content URI, whose
				// authority must match a provider declared for the app; older versions read the
				// file URI directly.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
					Uri imageContentUri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", dstFile);

					bitmap = MediaStore.Images.Media
							.getBitmap(getContentResolver(), imageContentUri);
				} else {
					bitmap = MediaStore.Images.Media
							.getBitmap(getContentResolver(), Uri.fromFile(dstFile));
				}
				previewImage.setImageBitmap(bitmap);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when the path is not absolute or decoding threw; the image loader then tries the
		// path without caching.
		ImageLoader.loadImageNoCache(previewImage, picPath);
	}

	/**
	 * 处理成功的识别结果，开始上传照片
	 */
	final void processRecogResult() {
		// Advances the upload chain by one step and is re-entered indirectly through
		// httpReqSuccess. For example, with three paths and both responses null, the main image is
		// uploaded first, its reply uploads path 2, and that reply leads to uploadRecogResult.
		if (picPaths == null || picPaths.length == 0) {
			return;
		}
		String picPath;
		if (picPaths.length > 1 && FileUtils.isRegularFile(picPaths[1])) {
			picPath = picPaths[1];
		} else {
			picPath = picPaths[0];
		}
		if (TextUtils.isEmpty(picPath)) {
			DialogUtils.showToast("识别出错，请重新识别");
			showCameraPage();
			startCamera();
			return;
		}
		// The main image is uploaded only while frontUploadResp is null, so a resubmit after a
		// successful upload skips straight to the next step.
		if ((frontUploadResp == null) && FileUtils.isRegularFile(picPath)) {
			// 开始上传身份证正面照片信息
			uploadIdCardImage(picPath);
			return;
		} else {
			// The extra image is uploaded only when a third path exists as a regular file and has
			// not been uploaded yet.
			if (picPaths.length >= 3) {
				if (backUploadResp == null && FileUtils.isRegularFile(picPaths[2])) {
					// 开始上传头像照片
					uploadPhotoImage(picPaths[2]);
					return;
				}
			}
		}
		// Reached once every available image has an upload response, or when no further upload
		// applies.
		uploadRecogResult();
	}

	/**
	 * Switches to portrait, swaps the layouts and loads the preview; the scan view is not stopped
	 * here.
	 */
	private void showConfirmPage() {
		setFullScreen();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换为竖屏模式
		viewGone(cameraLayout);
		viewVisible(confirmLayout);
		showPreviewImage();
	}

	/**
	 * Also clears the preview bitmap, so previewImage must already be set; onCreate runs
	 * initConfirmViews before initCameraViews for this reason.
	 */
	final void showCameraPage() {
		setFullScreen();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		viewVisible(cameraLayout);
		viewGone(confirmLayout);
		previewImage.setImageBitmap(null);
	}

	/**
	 * Finishes at once when there is no intent; otherwise reads the item and the cached ID number
	 * and name that recognition results are compared against.
	 */
	private void initData() {
		Intent it = this.getIntent();
		if (it == null) {
			finish();
			return;
		}
		rzItem = (RzItemInfo) it.getSerializableExtra("rzItem");
		this.idCardNo = LoginInfoCache.getInstance().getIdNO();
		this.userName = LoginInfoCache.getInstance().getExamName();
	}

	/**
	 * Uploads the main image with the user's ID number and fixed zero flags; the reply is handled
	 * in the 5000 branch of httpReqSuccess.
	 */
	private void uploadIdCardImage(String picPath) {
		if (!FileUtils.isRegularFile(picPath))
			return;
		startOcrRecog();
		Map<String, Object> reqDatas = new HashMap<String, Object>();
		reqDatas.put("idCard", this.idCardNo);
		reqDatas.put("ocrIdentifyFlag", 0);

		reqDatas.put("isOcrDisc", 0);

		Type type = new UploadRespTypeToken(this).getType();

		DialogUtils.showOrUpdateProgressDialog("正在上传,请稍候...");
		FullPicUploadTask task = new FullPicUploadTask(this, reqDatas, type, picPath);
		BackgroundExecutor.execute(task);
	}

	private void uploadPhotoImage(String picPath) {
		if (!FileUtils.isRegularFile(picPath))
			return;
		startOcrRecog();
		Map<String, Object> reqDatas = new HashMap<String, Object>();
		reqDatas.put("idCard", this.idCardNo);
		reqDatas.put("ocrIdentifyFlag", 0);

		reqDatas.put("isOcrDisc", 0);

		// Uses a different response type token and task from uploadIdCardImage; the reply is
		// handled in the 5001 branch of httpReqSuccess.
		Type type = new OcrCameraUploadTypeToken(this).getType();

		DialogUtils.showOrUpdateProgressDialog("正在上传,请稍候...");
		HeadPicUploadTask task = new HeadPicUploadTask(this, reqDatas, type, picPath);
		BackgroundExecutor.execute(task);
	}

	/**
	 * 启动相机
	 */
	final void startCamera() {
		// Stopping first lets this be called while the camera is already running, as onResume and
		// the retake paths do.
		scanView.stopCamera();
		scanView.setIScan(this);
		scanView.startCamera();
	}

	private void viewGone(View view) {
		if (view == null) {
			return;
		}
		if (view.getVisibility() == View.GONE) {
			return;
		}
		view.setVisibility(View.GONE);
	}

	private void viewVisible(View view) {
		if (view == null) {
			return;
		}
		if (view.getVisibility() == View.VISIBLE) {
			return;
		}
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置全屏
	 */
	private void setFullScreen() {
		// API 12 to 18 get plain hide-navigation and fullscreen flags; API 19 and up get immersive
		// layout flags plus a translucent navigation bar; API 11 and below are left unchanged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * Layout rules for the buttons created in initCameraViews, kept as fields so they are set once
	 * per orientation branch.
	 */
	RelativeLayout.LayoutParams flashLayoutParams;
	RelativeLayout.LayoutParams takePicLayoutParams;
	RelativeLayout.LayoutParams backLayoutParams;
	RelativeLayout.LayoutParams spotLayoutParams;
	RelativeLayout.LayoutParams lockLayoutParams;

	/**
	 * Buttons are sized as fractions of the screen resolution read in onCreate. For example, in
	 * landscape with screenHeight 1080, the capture button is 108 px square with a 21 px bottom
	 * margin, since the int casts truncate 21.6 to 21.
	 */
	private void initCameraViews() {
		cameraLayout = (RelativeLayout) findViewById(R.id.camera_layout);
		// 扫描视图
		scanView = new ScanCardsView(this);
		// 判断当前窗体方向
		int curOrientation = CardScreenUtil.getScreenOrientation(this);
		if (curOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			// 创建闪光灯按钮
			flashButton = new ImageButton(this);
			flashButton.setBackground(getResources().getDrawable(R.mipmap.flash_off));
			// 定义闪光灯按钮参数
			flashLayoutParams = new RelativeLayout.LayoutParams((int) (0.05 * screenWidth), (int) (0.05 * screenWidth));
			flashLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.camera_layout);
			flashLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.camera_layout);
			flashLayoutParams.leftMargin = (int) (0.02 * screenWidth);
			flashLayoutParams.topMargin = (int) (0.02 * screenWidth);

			// 创建拍照按钮
			takePicButton = new ImageButton(this);
			takePicButton.setBackground(getResources().getDrawable(R.mipmap.tack_pic_btn));
			// 定义拍照按钮参数
			takePicLayoutParams = new RelativeLayout.LayoutParams((int) (0.1 * screenWidth), (int) (0.1 * screenWidth));
			takePicLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.camera_layout);
			takePicLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			takePicLayoutParams.rightMargin = (int) (0.02 * screenWidth);
			takePicButton.setVisibility(View.VISIBLE);

			// 创建返回按钮
			backButton = new ImageButton(this);
			backButton.setBackground(getResources().getDrawable(R.mipmap.camera_back_nomal));
			// 定义返回按钮参数
			backLayoutParams = new RelativeLayout.LayoutParams((int) (0.05 * screenWidth), (int) (0.05 * screenWidth));
			backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.camera_layout);
			backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.camera_layout);
			backLayoutParams.leftMargin = (int) (0.02 * screenWidth);
			backLayoutParams.bottomMargin = (int) (0.02 * screenWidth);

			// 创建灯斑按钮
			spotButton = new ImageButton(this);
			spotButton.setBackgroundResource(R.mipmap.spot_dection_off);
			// 定义灯斑按钮参数
			spotLayoutParams = new RelativeLayout.LayoutParams((int) (0.08 * screenWidth), (int) (0.08 * screenWidth));
			spotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.camera_layout);
			spotLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			spotLayoutParams.leftMargin = (int) (0.02 * screenWidth);

			// 创建锁屏按钮
			lockButton = new ImageButton(this);
			lockButton.setBackground(getResources().getDrawable(R.mipmap.locker_btn_def));
			// 定义锁屏按钮参数
			lockLayoutParams = new RelativeLayout.LayoutParams((int) (0.05 * screenHeight), (int) (0.5 * screenHeight));
			lockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.camera_layout);
			lockLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// 不显示
			lockButton.setVisibility(View.GONE);// 隐藏
		} else {
			int width_height;
			// 创建闪光灯按钮
			flashButton = new ImageButton(this);
			flashButton.setBackground(getResources().getDrawable(R.mipmap.flash_off));
			// 定义闪光灯按钮参数
			flashLayoutParams = new RelativeLayout.LayoutParams((int) (0.05 * screenHeight), (int) (0.05 * screenHeight));
			flashLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.camera_layout);
			flashLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.camera_layout);
			flashLayoutParams.rightMargin = (int) (0.02 * screenHeight);
			flashLayoutParams.topMargin = (int) (0.02 * screenHeight);

			// 创建拍照按钮
			takePicButton = new ImageButton(this);
			takePicButton.setBackground(getResources().getDrawable(R.mipmap.tack_pic_btn));
			// 定义拍照按钮参数
			width_height = (int) (0.1 * screenHeight);

			takePicLayoutParams = new RelativeLayout.LayoutParams(width_height, width_height);
			takePicLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.camera_layout);
			takePicLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			takePicLayoutParams.bottomMargin = (int) (0.02 * screenHeight);
			takePicButton.setVisibility(View.VISIBLE);
			// 创建返回按钮
			backButton = new ImageButton(this);
			backButton.setBackground(getResources().getDrawable(R.mipmap.camera_back_nomal));
			// 定义返回按钮参数
			width_height = (int) (0.05 * screenHeight);
			backLayoutParams = new RelativeLayout.LayoutParams(width_height, width_height);
			backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.camera_layout);
			backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.camera_layout);
			backLayoutParams.leftMargin = (int) (0.02 * screenHeight);
			backLayoutParams.topMargin = (int) (0.02 * screenHeight);

			// 创建灯斑按钮
			spotButton = new ImageButton(this);
			spotButton.setBackgroundResource(R.mipmap.spot_dection_off);
			// 定义灯斑按钮参数
			width_height = (int) (0.08 * screenHeight);
			spotLayoutParams = new RelativeLayout.LayoutParams(width_height, width_height);
			spotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.camera_layout);
			spotLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			spotLayoutParams.topMargin = (int) (0.02 * screenHeight);

			// 创建锁屏按钮
			lockButton = new ImageButton(this);
			lockButton.setBackground(getResources().getDrawable(R.mipmap.locker_btn_def_p));
			// 定义锁屏按钮参数(宽为screenWidth的0.5倍, 高为screenWidth的0.05倍)
			lockLayoutParams = new RelativeLayout.LayoutParams((int) (0.5 * screenWidth), (int) (0.05 * screenWidth));
			lockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.camera_layout);
			lockLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// 不显示
			lockButton.setVisibility(View.GONE);// 隐藏
		}

		// The scan view is added before the buttons so that, in RelativeLayout's drawing order,
		// the buttons are drawn on top of the camera preview.
		cameraLayout.addView(scanView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// 添加闪光灯按钮
		cameraLayout.addView(flashButton, flashLayoutParams);
		// 添加拍照按钮
		cameraLayout.addView(takePicButton, takePicLayoutParams);
		// 添加返回按钮
		cameraLayout.addView(backButton, backLayoutParams);
		// 添加灯斑按钮
		cameraLayout.addView(spotButton, spotLayoutParams);
		// 添加横屏锁屏按钮
		cameraLayout.addView(lockButton, lockLayoutParams);
		// 设置点击事件
		takePicButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		lockButton.setOnClickListener(this);
		spotButton.setOnClickListener(this);
		// 显示相机页面
		showCameraPage();
	}

	/**
	 * Must run before initCameraViews, because showCameraPage dereferences previewImage.
	 */
	private void initConfirmViews() {
		confirmLayout = (LinearLayout) findViewById(R.id.confirmLayout);
		previewImage = (ImageView) findViewById(R.id.image);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("照片确认");
	}

	@Override
	public void finish() {
		DialogUtils.closeDialog();
		ActivityStackManager.getInstance().removeActivity(this);
		super.finish();
	}

	@Override
	public boolean loginStateInvalidHandle(int msgId) {
		return false;
	}

	@Override
	public void setLoading(boolean isPress) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public boolean httpReqDataError(int msgId, String msgCode, String desc) {
		return false;
	}

	@Override
	public boolean httpReqError(int msgId, String errorMsg) {
		// Any request failure closes the progress dialog and shows a generic upload failure
		// message; the chain stops here until the user submits again.
		DialogUtils.closeDialog();
		DialogUtils.showToast("上传失败");
		return false;
	}

	@Override
	public void httpReqSuccess(RespDataBase datas, boolean isCache, int msgId) {
		// Reply to the main image upload. It stores the response, then uploads the image at path 2
		// if that file exists, otherwise submits the result directly.
		if (msgId == 5000) {
			// 拍摄身份证成功回调
			if (datas == null) {
				return;
			}
			UploadResp resp = (UploadResp) datas.getDatas();
			frontUploadResp = resp;
			if (frontUploadResp == null) {
				return;
			}
			// Mirrors the second step of processRecogResult, so the chain continues without going
			// through the confirm dialog again.
			if (picPaths != null && picPaths.length >= 3) {
				if (picPaths[2] != null && FileUtils.isRegularFile(picPaths[2])) {
					// 开始上传头像照片
					uploadPhotoImage(picPaths[2]);
					return;
				}
			}
			// 上传报名信息
			uploadRecogResult();
		}
		// Reply to the extra image upload; the result is submitted even if the response carries no
		// data, in which case cardUrl and avatarUrl are left out.
		if (msgId == 5001) {
			if (datas != null && datas.getDatas() != null) {
				UploadResp resp = (UploadResp) datas.getDatas();
				backUploadResp = resp;
			}
			uploadRecogResult();
		}
		// Reply to the final submission. It marks the index fragment and the item list for
		// refresh, clears the main upload response, closes the activity and shows the server's
		// message.
		if (msgId == 4001) {
			BaoMingApp mApplication = (BaoMingApp) getApplication();
			if (mApplication != null) {
				mApplication.markForRefresh(MyIndexFragment.class);
				mApplication.markForRefresh(RzIndexActivity.class);
			}
			frontUploadResp = null;
			this.finish();
			DialogUtils.showToast(datas.getMessage());
		}

	}

	@Override
	public YksCacheKey cacheData(Map<String, Object> dataMap, int msgId) {
		return null;
	}

	@Override
	public boolean closeProgressWhenSuccess(int msgId) {
		return false;
	}

	// 相机打开失败
	@Override
	public void onCameraOpenFailed(String errorMsg) {
		// The activity cannot work without a camera, so it closes and tells the user.
		Log.i("string", "失败的信息" + errorMsg);
		finish();
		DialogUtils.showToast("相机打开失败");
	}

	// 相机授权失败
	@Override
	public void onCameraAuthFailed(String errorMsg) {
		// Authorization failure only shows a message; the camera is started again rather than
		// closing the activity.
		DialogUtils.showToast("授权失败");
		startCamera();
	}

	// 导入所选图片进行识别
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// With request code 9 and RESULT_OK, the chosen image's URI is turned into a file path and
		// handed to the scan view for recognition.
		super.onActivityResult(requestCode, resultCode, intent);
		// The chosen picture's file path is passed to the scan view for
		// recognition.
		if (requestCode == 9 && resultCode == RESULT_OK) {
			Uri uri = intent.getData();
			String picPath = UriToPathHelper.getPathFromUri(getApplicationContext(), uri);
			scanView.importPicRecog(picPath);
		}
	}

	@Override
	public void onBackPressed() {
		// On the camera page, Back leaves the activity; on the confirm page, it returns to the
		// camera and restarts scanning.
		if (cameraLayout.getVisibility() == View.VISIBLE) {
			super.onBackPressed();
		} else {
			showCameraPage();
			startCamera();
		}
	}

	@Override
	public void onClick(View v) {
		// The camera-page buttons are matched by reference, because they are created in code and
		// have no layout id.
		if (v == backButton) { // 返回按钮
			finish();
		} else if (v == takePicButton) { // 拍照按钮
			scanView.takePicRecog();
		} else if (v == flashButton) { // 闪光灯按钮
			// Flips flashOn, passes the new state to the scan view and swaps the icon to match.
			if (flashOn == true) {
				flashOn = false;
				scanView.managerFlashLight(flashOn);
				flashButton.setBackgroundResource(R.mipmap.flash_off);
			} else {
				flashOn = true;
				scanView.managerFlashLight(flashOn);
				flashButton.setBackgroundResource(R.mipmap.flash_on);
			}
		} else if (v == lockButton) { // 锁屏按钮
			// 先隐藏该按钮
			lockButton.setVisibility(View.GONE);
			// 显示拍照按钮
			takePicButton.setVisibility(View.VISIBLE);
		} else if (v == spotButton) { // 灯斑按钮
			// Shows a toast, then flips spotDetectionOn and passes it to the scan view, so the
			// icon and detector state stay in step.
			if (spotDetectionOn == true) {
				DialogUtils.showToast(this.getString(R.string.closeddetectLightspot));
				spotDetectionOn = false;
				spotButton.setBackgroundResource(R.mipmap.spot_dection_off);
				scanView.managerSpotDection(spotDetectionOn);
			} else {
				DialogUtils.showToast(this.getString(R.string.opendetectLightspot));
				spotDetectionOn = true;
				spotButton.setBackgroundResource(R.mipmap.spot_dection_on);
				scanView.managerSpotDection(spotDetectionOn);
			}
		} else {
			// Views from the layout are matched by id: btn_back returns to scanning while keeping
			// the scan state, rePhotoBtn also clears it, and submitBtn starts the confirm and
			// upload flow.
			int id = v.getId();
			if (id == R.id.btn_back) {
				showCameraPage();
				startCamera();
				return;
			}
			if (id == R.id.rePhotoBtn) { // 重新拍照
				resetState();
				showCameraPage();
				startCamera();
			}
			if (id == R.id.submitBtn) { // 提交
				showConfirmDialog();
			}
		}
	}

	/**
	 * Registers the activity, sets up a fullscreen window that keeps the screen on, then builds
	 * the views and loads the intent data.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtils.setContext(this);
		BaoMingApp mApplication = (BaoMingApp) this.getApplication();
		ActivityStackManager.getInstance().pushActivity(this);
		mApplication.registerClass(OcrCameraActivity.class);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕唤醒不休眠
		// The no-title feature is requested before setContentView, as Android requires window
		// features to be set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置窗体无标题
		setFullScreen();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_ocr_camera);
		// The resolution is read before the views are built, because initCameraViews sizes every
		// button from screenWidth or screenHeight.
		screenWidth = CardScreenUtil.getScreenResolution(this).x;
		screenHeight = CardScreenUtil.getScreenResolution(this).y;
		// Confirm views come first because initCameraViews ends with showCameraPage, which uses
		// previewImage.
		initConfirmViews();
		initCameraViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Releases the scan view's recognition service when the activity is destroyed.
		super.onDestroy();
		scanView.destroyService();
	}

	@Override
	protected void onResume() {
		// The camera is restarted on every resume; startCamera stops any running session first.
		super.onResume();
		DeviceUtils.setContext(this);
		startCamera();
	}

	// 扫描结束回调
	@Override
	public void onIdCardRecognized(ResultMessage message, String[] picPaths) {
		// Vibration errors are caught, including Error, so a missing or failing vibrator cannot
		// stop the result from being handled.
		try {
			// 获得系统震动服务
			Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
			// 毫秒;
			vibrator.vibrate(200);
		} catch (Exception e) {

		} catch (Error e) {

		}
		// No image means nothing can be previewed or uploaded, so all scan state is cleared and
		// scanning restarts.
		if (picPaths == null || picPaths.length == 0) {
			DialogUtils.showToast("未识别到证件，请重新识别");
			resetState();
			startCamera();
			return;
		}
		this.picPaths = picPaths;
		// Clearing both responses makes the new images upload instead of reusing URLs from an
		// earlier scan.
		frontUploadResp = null;
		backUploadResp = null;
		// 获取证件的身份证号，名字信息：
		idNo = ManageIDCardRecogResult.getIdNo(message);
		String idName = ManageIDCardRecogResult.getName(message);
		// A true value sends the user to the emblem-side dialog in showConfirmDialog instead of
		// any upload.
		this.needFrontSide = ManageIDCardRecogResult.isNationalEmblem(message);
		// 判断身份证号和名字是否一致
		if (idNo.equals(idCardNo)) {
			cardFlag = 1;
		} else {
			cardFlag = 2;
		}
		// For example, with an empty cached name nameFlag becomes 1, so only the ID number
		// comparison decides whether the confirm dialog warns.
		if (!TextUtils.isEmpty(userName)) {
			if (idName.equals(userName)) {
				nameFlag = 1;
			} else {
				nameFlag = 2;
			}
		} else {
			nameFlag = 1;
		}
		showConfirmPage();
	}

	// 识别失败
	@Override
	public void onRecogError(String strErrorMessage, String[] imagePath) {
		// 获得系统震动服务
		Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// 设置震动时间
		vibrator.vibrate(200);
		// Recognition failed, but any captured image can still be confirmed and uploaded; with no
		// image, the state is reset and scanning restarts.
		if (imagePath != null) {
			System.out.println("error:" + strErrorMessage + "\npicPath:" + imagePath.length);
		}
		if (imagePath == null || imagePath.length == 0) {
			DialogUtils.showToast("识别证件类型或拍照方式不正确，可尝试手动拍身份证重新识别");
			resetState();
			startCamera();
			return;
		}
		this.picPaths = imagePath;
		frontUploadResp = null;
		backUploadResp = null;
		// cardFlag is always 2 after a failed recognition, so submitting never skips the confirm
		// dialog; nameFlag follows the same empty-name rule as a success.
		cardFlag = 2;
		if (TextUtils.isEmpty(userName)) {
			nameFlag = 1;
		} else {
			nameFlag = 2;
		}
		needFrontSide = false;
		showConfirmPage();
	}

}
