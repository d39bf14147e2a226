/*
 * Shows the card photo and OCR text that arrive in intent extras, and lets the user either retake
 * the photo or submit it. On submit it checks the recognised name and ID number against the values
 * stored in UserSession, then chains three requests through initView: the card upload (5000), an
 * optional head-photo upload (5003), and the record submit (1002). Each reply triggers the next
 * step. uploadedUrl and identifyFlag carry state between those steps. The static path fields keep
 * the last extras read, and refreshView needs the view fields that initViews assigns.
 */
package cn.seltenix.app.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.bm.StdInfoActivity;
import cn.seltenix.app.act.verify.RzImageActivity;
import cn.seltenix.app.act.verify.RzCameraActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.event.RefreshEvent;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.model.rz.RzSubmitResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.IdCardUtils;
import cn.seltenix.app.utils.RespHandler;
import cn.seltenix.app.utils.UiUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 识别结果
 */
public class IdCardOcrResultActivity extends BaseActivity {

	// 照片名称
	private String fileName;
	// 身份证正面照
	private ImageView idCardImage;
	/**
	 * Shows only the sixth comma-separated OCR field (index 5), which is where the ID number is
	 * read from.
	 */
	private TextView infoText;
	// 重新拍摄
	private Button reTakeButton;
	/**
	 * Set by readIntentExtras from importRecog. It labels the retake button and serves as the
	 * retake choice in every dialog.
	 */
	private String reTakeLabel;
	private String submitLabel = "确认上传";
	private String placeholderText = "";
	/**
	 * Item being verified. It comes from the "rzItem" extra and is forwarded to both camera
	 * screens, to RzImageActivity and into the submit parameters.
	 */
	private RzItemInfo rzItem;
	// 身份证识别结果(逗号分隔的字符串)
	private String recogResult = "";
	// 异常信息
	private String recogException;
	private String recogValue = "";
	// 身份证每个识别项
	private String[] recogLines;
	// 处理后的识别结果
	private String infoBuffer = "";
	/**
	 * Only forwarded to OcrCameraActivity when the user retakes.
	 */
	private String devCode = "";
	// 切边后的图片路径
	public static String cutPagePath = "";
	// 全景图路径
	public static String fullPagePath = "";
	// 头像图片路径
	public static String headJpgPath = "";
	// 车辆驾驶证
	private int vehicleLicenseFlag = 0;
	// 是否需要保存全景图
	private boolean keepFullPage = false;
	// 是否从相册导入识别
	private boolean importRecog = false;

	/**
	 * Set when the album pick returns (60011) as the crop output file, then read again when the
	 * crop returns (60012).
	 */
	private Uri imageUri;
	private boolean cropped = false;
	private String cropType;
	
	// 是否验证是本人
	private boolean identifyFlag = false;
	
	// 上传照片路径
	private String uploadedUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for as long as this window is showing.
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Reading extras touches no views, so it can run before the layout is set.
		loadIntentData();
		setContentView(R.layout.act_rz_idcardocrresult);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The activity is reused here, so the old result is cleared first. infoBuffer must be
		// reset because refreshView appends to it; without the reset, a second scan would show two
		// ID lines.
		this.recogResult = null;
		idCardImage.setImageBitmap(null);
		this.infoText.setText("");
		recogLines = null;
		infoBuffer = "";
		readIntentExtras(intent);
		
		// If the "recogResult" extra is missing, recogResult is null and split throws. The catch
		// then sends the user back to the camera.
		try {
			refreshView();
		} catch (Exception e) {
			// 发生异常时重新拍摄
			openCameraActivity();
		}
	}

	@Override
	public String getPageName() {
		return "证件照预览";
	}

	@Override
	public void initView(RespDataBase resp, boolean error, int reqcode) {
		BaoMingApp app;
		// 5000 is the card photo upload, 5003 the head photo upload and 1002 the submit. After the
		// card upload, a matched scan with a head image uploads the head photo and its reply
		// submits once with both URLs; otherwise the submit is sent with the card URL only.
		if (5000 == reqcode) {
			// A null reply ends the chain here, so nothing is submitted.
			if (resp != null) {
				UploadResp data = (UploadResp) resp.getDatas();
				if (data != null) {
					// Kept so that the 5003 branch can submit the card URL together with the head
					// URL.
					this.uploadedUrl = data.getLongUrl();
				}
				
				if (identifyFlag && !TextUtils.isEmpty(headJpgPath)) {
					// 上传头像图片
					uploadHeadPhoto();
				} else {
					// 上传正面照成功后，提交认证信息
					submitRzInfo(this.uploadedUrl, null);
				}
			}
			
		} else if (5003 == reqcode) {
			// If the head upload reply carries no data, headUrl stays null and the submit is sent
			// without avatarUrl.
			String headUrl = null;
			if (resp != null) {
				UploadResp data = (UploadResp) resp.getDatas();
				if (data != null) {
					headUrl = data.getLongUrl();
				}
			}
			// 上传头部图片后，提交认证信息
			submitRzInfo(this.uploadedUrl, headUrl);
			
		} else if (1002 == reqcode) {
			RespHandler.handle(resp);
			
			// Marks these screens so they reload the changed verification state.
			app = (BaoMingApp) getApplication();
			if (app != null) {
				app.markNeedRefresh(StdInfoActivity.class);
				app.markNeedRefresh(MyIndexFragment.class);
				app.markNeedRefresh(RzIndexActivity.class);
			}
			// 上传成功后
			this.uploadedUrl = null;
			// Shows the uploaded image in RzImageActivity and posts a RefreshEvent. The toast uses
			// the submit reply's message even though the activity is already finishing.
			Intent goIntent = new Intent(this, RzImageActivity.class);
			goIntent.putExtra("img", cutPagePath);
			goIntent.putExtra("rzItem", rzItem);
			AppUtils.startActivity(goIntent);
			EventBus.getDefault().post(new RefreshEvent(true));
			finish();
			DialogUtils.showToast(resp.getMessage());
		}
	}

	// 上传身份证正面照
	private void uploadIdCard(String filepath, int identifyFlag) {
		// 取登记的身份证号码
		String idCardNo = UserSession.getStoredValue("yks_idNO");
		// With no stored ID number the method returns quietly and no request is made.
		if (idCardNo == null || idCardNo.length() == 0)
			return;

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("idCard", idCardNo);
		// 1 for a scan that matched the stored name and ID, 0 when the user uploads anyway.
		param.put("ocrIdentifyFlag", identifyFlag);
		Type type = new TypeToken<RespDataBase<UploadResp>>() {
		}.getType();
		// If the reply has no data, uploadedUrl stays null, and submitRzInfo(null, ...) then sends
		// nothing.
		uploadedUrl = null;
		// The 3 * 1024 = 3,145,728-byte argument and request code 5000 route the reply to
		// initView.
		doUpload(true, ReqApi.FileApi.UPLOADFILE, param, type, fileName, filepath, 3 * 1024 * 1024,
				5000);
	}

	// 上传人脸照片
	private void uploadHeadPhoto() {
		// Only a matched scan (identifyFlag true) uploads the head photo.
		if (identifyFlag) {
			// 路径为空则不上传
			if (headJpgPath == null || headJpgPath.length() == 0) {
				return;
			}
			// 取登记的身份证号码
			String idCardNo = UserSession.getStoredValue("yks_idNO");
			if (idCardNo == null || idCardNo.length() == 0)
				return;

			Map<String, Object> param = new HashMap<String, Object>();
			param.put("idCard", idCardNo);
			param.put("ocrIdentifyFlag", 1);

			String fileName = cutPagePath;
			Type type = new TypeToken<RespDataBase<UploadResp>>() {
			}.getType();
			
			// The upload name is the last path segment, so "/a/b/head.jpg" gives "head.jpg".
			String[] parts = headJpgPath.split("/");
			fileName = parts[parts.length-1];
			
			doUpload(true, ReqApi.FileApi.UPLOADFILE, param, type, fileName, headJpgPath,
					3 * 1024 * 1024, 5003);
		}
	}

	// 提交认证信息
	private void submitRzInfo(String idcardPath, String headPhotoPath) {
		// Without a card URL no submit request is sent at all.
		if (idcardPath != null) {
			Map<String, Object> param = new HashMap<String, Object>();
			if (rzItem != null) {
				String s = rzItem.getResId();
				if (s != null)
					param.put("resId", s);

				Long tId = rzItem.gettId();
				if (tId != null)
					param.put("tId", tId);

				s = rzItem.getPsId();
				if (s != null)
					param.put("psId", s);

				s = rzItem.getTypeCode();
				if (s != null)
					param.put("typeCode", s);

				s = rzItem.getTypeName();
				if (s != null)
					param.put("typeName", s);

				Integer ord = rzItem.getOrd();
				// Sent as text, so an ord of 3 becomes "3".
				if (ord != null)
					param.put("ord", ord + "");
			}

			if (idcardPath != null)
				param.put("resUrl", idcardPath);

			if (headPhotoPath != null)
				param.put("avatarUrl", headPhotoPath);

			// The flag is added only for a matched scan; otherwise the key is absent.
			if (identifyFlag) {
				param.put("ocrIdentifyFlag", 1);
			}

			Type type = new TypeToken<RespDataBase<RzSubmitResp>>() {
			}.getType();
			// The reply returns to initView with request code 1002.
			doPost(ReqApi.UserApi.SUBMIT, param, type, 1002);
		}
	}

	@Override
	public void initViews() {
		idCardImage = (ImageView) findViewById(R.id.idcardImage);
		infoText = (TextView) findViewById(R.id.tvIdCardInfo);
		reTakeButton = (Button) findViewById(R.id.rePhotoBtn);
		
		try {
			refreshView();
		} catch (Exception e) {
			// 发生异常时重新拍摄
			openCameraActivity();
		}
	}

	@Override
	public boolean onClick(View v) {
		// The base class gets first chance at the click.
		if (super.onClick(v))
			return true;

		int id = v.getId();
		if (id == R.id.rePhotoBtn) {
			openOcrCamera();
			return true;
		} else if (id == R.id.submitBtn) {
			// 提交正面照识别结果
			if (recogLines.length >= 6 && recogLines[5].length() >= 7
					&& recogLines[0].length() >= 3) {
				// 解析身份证识别结果
				String xm = recogLines[0].substring(3);
				String idCard = recogLines[5].substring(7);
				if (!TextUtils.isEmpty(idCard)) {
					if (IdCardUtils.isValid(idCard)
							&& IdCardUtils.isValid(idCard)) {
						// 完成身份证号码的识别，验证身份证信息是否和登录时输入的一致，一致则上传认证信息
						if (TextUtils.equals(xm,
								UserSession.getStoredValue("yks_kaoShengXM"))
								&& TextUtils.equals(idCard,
										UserSession.getStoredValue("yks_idNO"))) {
							// 验证成功，上传认证信息
							this.identifyFlag = true;
							uploadIdCard(cutPagePath, 1);
						} else {
							// 身份证不一致，弹出对话框
							DialogUtils
									.showDialog(
											"提示",
											"请检查考生身份信息-身份证号码，再重新扫描本人证件",
											reTakeLabel, submitLabel,
											createRetakeCallback(), new Runnable() {
												// Choosing to continue uploads the card anyway, with
												// flag 0 and no head photo.
												@Override
												public void run() {
													// 匹配不一致，则上传认证信息
													if (!TextUtils
															.isEmpty(cutPagePath)) {
														identifyFlag = false;
														uploadIdCard(
																cutPagePath,
																0);
													}
												}
											});
						}
					} else {
						// 提示错误，可重新上传，也可继续操作
						DialogUtils.showDialog("提示",
								"扫描成功，但格式不是身份证号格式", reTakeLabel, submitLabel,
								createRetakeCallback(), new Runnable() {
									@Override
									public void run() {
										// The number has the wrong format, so the card is uploaded
										// unmatched with flag 0.
										identifyFlag = false;
										uploadIdCard(cutPagePath, 0);
									}
								});
					}
				} else {
					// 未识别到身份证号码
					identifyFlag = false;
					// 提示错误，可重新上传，也可继续操作
					DialogUtils.showDialog("提示", "未检测到身份证，请重试",
							reTakeLabel, submitLabel, createRetakeCallback(),
							new Runnable() {
								@Override
								public void run() {
									if (!TextUtils.isEmpty(cutPagePath)) {
										uploadIdCard(cutPagePath, 0);
									}
								}
							});
				}
			} else {
				// 重新识别
				openCameraActivity();
			}
			return true;
		}
		return false;
	}

	/**
	 * Shared retake action for the dialogs in onClick: a new scan, or a new album pick for
	 * imported photos.
	 */
	Runnable createRetakeCallback() {
		return new Runnable() {
			@Override
			public void run() {
				openOcrCamera();
			}
		};
	}

	private void loadIntentData() {
		Intent intent = getIntent();

		// Errors are ignored, so missing extras leave the defaults and refreshView deals with them
		// later.
		try {
			readIntentExtras(intent);
		} catch (Exception e) {
			// 读取失败时忽略
		}
	}

	private void readIntentExtras(Intent intent) {
		this.recogResult = intent.getStringExtra("recogResult");
		this.recogException = intent.getStringExtra("exception");
		this.devCode = intent.getStringExtra("devcode");
		// The path fields are static, so the values read here outlive this instance.
		this.cutPagePath = intent.getStringExtra("cutPagePath");
		this.fullPagePath = intent.getStringExtra("fullPagePath");
		this.headJpgPath = intent.getStringExtra("HeadJpgPath");
		this.vehicleLicenseFlag = intent.getIntExtra("VehicleLicenseflag", 0);
		this.importRecog = intent.getBooleanExtra("importRecog", false);
		if (importRecog) {
			// 导入的照片
			reTakeLabel = "重新选择";
		} else {
			reTakeLabel = "重新拍摄";
		}
		// The RzItemInfo travels as a Serializable extra.
		this.rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
		this.fileName = intent.getStringExtra("filename");
	}

	// 打开拍摄界面
	private void openCameraActivity() {
		// Returns to the plain camera screen with the same item and file name, then closes this
		// screen.
		Intent intent = new Intent(this, RzCameraActivity.class);
		intent.putExtra("rzItem", rzItem);
		intent.putExtra("filename", fileName);
		startActivity(intent);
		// 跳转后销毁当前界面
		finish();
	}

	// 重新选择照片或打开识别摄像头
	private void openOcrCamera() {
		// Imported photos are picked again through the permission check.
		// onRequestPermissionsSuccess with code 9 then opens the picker.
		if (importRecog) {
			// 重新选择
			this.cheackPhotoAlbumRead();
		} else {
			// keepFullPage is never set to true in this class, so a non-empty full-page image is
			// deleted before a rescan.
			if (!keepFullPage && !TextUtils.isEmpty(this.fullPagePath)) {
				File file = new File(this.fullPagePath);
				if (file.exists()) {
					file.delete();
				}
			}
			Intent ocrCameraIntent = new Intent(this, OcrCameraActivity.class);
			ocrCameraIntent.putExtra("devcode", devCode);
			ocrCameraIntent.putExtra("VehicleLicenseflag",
					this.vehicleLicenseFlag);
			ocrCameraIntent.putExtra("filename", fileName);
			ocrCameraIntent.putExtra("rzItem", rzItem);
			startActivity(ocrCameraIntent);
			// 跳转后销毁当前界面
			finish();
		}
	}

	private void refreshView() {
		infoText.setText("");
		reTakeButton.setText(this.reTakeLabel);
		idCardImage.setImageBitmap(null);
		// The card image is decoded only when a cut path is present; otherwise the view stays
		// blank.
		if (cutPagePath != null && !cutPagePath.equals("")) {
			idCardImage.setImageBitmap(BitmapFactory.decodeFile(cutPagePath));
		}

		// A recognition exception shows a dialog instead of parsing. One choice reopens the camera
		// and the other closes this screen.
		if (recogException != null && !recogException.equals("")) {
			DialogUtils.showDialog("操作提示", "身份证自动识别失败", "取消自动识别",
					"重新识别", new Runnable() {
						@Override
						public void run() {
							openCameraActivity();
						}
					}, new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
		} else {
			// For example, "a,b,c,d,e,f" gives six fields, and infoBuffer becomes "f\n", holding
			// field 5 only.
			recogLines = this.recogResult.split(",");
			for (int i = 0; i < recogLines.length; i++) {
				if (i == 5)// 身份证号码
					infoBuffer += recogLines[i] + "\n";
			}
			if (infoBuffer.startsWith("签发机关")) {
				infoText.setText("");
			} else {
				infoText.setText(infoBuffer);
			}

			// A mismatch warning appears only when the number passes validation and differs from
			// the stored one. Fewer than six fields, or a field 5 shorter than 7 characters, sends
			// the user back to the camera.
			if (recogLines.length >= 6 && recogLines[5].length() >= 7) {
				String idCard = recogLines[5].substring(7);
				if (!UiUtils.isEmpty(idCard)) {
					boolean idCardValidate = false;
					if (IdCardUtils.isValid(idCard)
							|| IdCardUtils.isValid(idCard)) {
						idCardValidate = true;
					}
					boolean idCardMatch = TextUtils.equals(idCard,
							UserSession.getStoredValue("yks_idNO"));
					if (idCardValidate && !idCardMatch) {
						DialogUtils.showDialog("提示", "识别信息与您登记的信息不一致");
					}
				}
			} else {
				// 未识别到身份证号码
				openCameraActivity();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 相册照片
			case 60011: {
				// The picked image is cropped into output_image.jpg in external storage, and the
				// crop returns with code 60012.
				Uri pickedUri = data.getData();
				imageUri = Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(),
						"output_image.jpg"));
				Intent intent = new Intent(
						"com.android.camera.action.CROP");
				intent.setDataAndType(pickedUri, "image/*");
				// The crop result is written to output_image.jpg, not over the picked image.
				intent.putExtra("output", imageUri);
				startActivityForResult(intent, 60012);
				break;
			}
				// 裁切后
			case 60012: {
				if (!cropped && "idcard".equals(cropType)) {
					Map<String, Object> imgData = new HashMap<String, Object>();
					imgData.put("filename", cropType);
					imgData.put("filepath", imageUri.toString());
					imgData.put("rzItem", rzItem);
					imgData.put("requestCode", requestCode);
					imgData.put("fromAlbum", false);
				} else {
					Map<String, Object> imgData = new HashMap<String, Object>();
					imgData.put("filename", cropType);
					imgData.put("filepath", imageUri.toString());
					imgData.put("rzItem", rzItem);
					imgData.put("requestCode", requestCode);
					imgData.put("fromAlbum", true);
				}
				break;
			}
			}
		}
	}

	@Override
	protected void onRequestPermissionsSuccess(int requestCode) {
		switch (requestCode) {
		// Permission code 9 opens the album picker, whose result arrives as 60011.
		case 9:
			startImagePick(60011);
			break;
		}
	}

	private void startImagePick(int requestCode) {
		File file = new File(Environment.getExternalStorageDirectory(),
				"output_image.jpg");
		try {
			// The output file is recreated empty before picking. A failure to create it is only
			// printed, and the pick still starts.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Uri imageUri = Uri.fromFile(file);

		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setType("image/*");
		// Asks the picker to crop and scale the image, then write it to that file.
		pickIntent.putExtra("crop", true);
		pickIntent.putExtra("scale", true);
		pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(pickIntent, requestCode);
	}

}
