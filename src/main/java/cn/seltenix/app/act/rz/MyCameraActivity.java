/*
 * Photographs a certificate, or an ID card when filename is "idcard", through a CameraContainer,
 * or confirms an image picked from the album, then uploads it and submits it as a certification
 * item. onCreate picks the confirm or camera layout from the fromAlbum extra; findViews and
 * initData look up views and set up either the camera layout with a frame overlay or the
 * confirmation layout. A captured picture switches to the confirmation layout and is saved in the
 * background into filePath. Submit resolves an uploadable file path, uploads it as request 5000,
 * and on its response submits the item as request 1002, which marks pages for refresh and
 * finishes. uploadResult carries the upload result from the first request to the second.
 */
package cn.seltenix.app.act.rz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.AppPermissions;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.index.MeIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ProbabilityConfig;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.ScoreDataLoader;
import cn.seltenix.app.utils.UriPathUtils;
import cn.seltenix.app.widget.camera.CameraContainer;
import cn.seltenix.app.widget.camera.CameraView;
import cn.seltenix.app.widget.FrameOverlayView;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.file.FileUtils;

/**
 * 证件拍照
 */
public class MyCameraActivity extends BaseActivity implements CameraContainer.TakePictureListener {

	// 文件名
	private String fileName = null;
	/**
	 * Written by the background save thread in onPictureTaken and read on the UI thread at submit,
	 * hence volatile.
	 */
	private volatile String filePath = null;

	private String uploadPath;
	/**
	 * Kept between upload and submission; cleared when a new photo is taken or picked and after a
	 * successful submission.
	 */
	private UploadResp uploadResult;
	// 认证项
	private RzItemInfo rzItem = null;
	private boolean fromAlbum = false;
	/**
	 * Passed on to pickFromAlbum when the user picks again.
	 */
	private int requestCode = 0;

	private ViewGroup cameraLayout;
	private ImageView lightButton;
	private ImageView photoView;
	private View confirmLayout;
	private Button rePhotoButton;
	private TextView tipView;
	private View doneButton;
	private CameraContainer cameraContainer;
	private FrameOverlayView frameOverlay;
	private View bottomLayout;
	private View qaButton;
	/**
	 * Content URI of an album image; showPhoto tries it before filePath.
	 */
	private Uri photoUri;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		// Without an intent the activity finishes before any layout is set.
		if(intent==null) {
			finish();
			return;
		}
		fromAlbum = intent.getBooleanExtra("fromAlbum", false);
		if(fromAlbum){
			this.setContentView(R.layout.act_rz_confirm);
		}else {
			this.setContentView(R.layout.act_rz_camera);
		}

	}


	@Override
	public void findViews() {
		// Every lookup is null-checked, so views missing from the chosen layout stay null.
		bottomLayout = this.findViewById(R.id.btmLayout);
		if(bottomLayout!=null) {
			bottomLayout.setVisibility(View.VISIBLE);
			qaButton = bottomLayout.findViewById(R.id.qaBtn);
		}
		cameraLayout = (ViewGroup)this.findViewById(R.id.cameraLayout);
		if(cameraLayout!=null) {
			tipView = (TextView)cameraLayout.findViewById(R.id.tipView);
			cameraContainer = (CameraContainer)cameraLayout.findViewById(R.id.container);
			if(cameraContainer!=null){
				cameraContainer.init();
				try {
					// A failure to turn the flash off is only logged.
					cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			doneButton = cameraLayout.findViewById(R.id.doneBtn);
		}
		confirmLayout = this.findViewById(R.id.confirmLayout);
		if(confirmLayout!=null){
			rePhotoButton = (Button)confirmLayout.findViewById(R.id.rePhotoBtn);
			photoView = (ImageView) confirmLayout.findViewById(R.id.image);
		}
		lightButton = (ImageView)this.findViewById(R.id.lightBtn);
	}
	@Override
	public void initData() {
		Intent intent = this.getIntent();
		if(intent==null) {
			finish();
			return;
		}
		rzItem=(RzItemInfo)intent.getSerializableExtra("rzItem");
		fileName=intent.getStringExtra("filename");
		filePath=intent.getStringExtra("filepath");
		this.photoUri = (Uri) intent.getParcelableExtra("filepathUri");
		if("idcard".equals(fileName)) {
			if(tipView!=null){
				tipView.setText("需对焦到身份证上");
			}
			if(qaButton!=null) {
				qaButton.setVisibility(View.GONE);
			}
			int[] screenPx = AppContext.getScreenSize();
			boolean hasAdded = false;
			if(fromAlbum) {
				this.checkPhotoPath();
			} else {
				// Index 1 of cameraLayout is checked so that repeated calls add only one frame
				// overlay.
				int cc = cameraLayout.getChildCount();
				if(cc > 1){
					View curV = cameraLayout.getChildAt(1);
					if(curV instanceof FrameOverlayView) {
						hasAdded = true;
					}
				}
				if(!hasAdded){
					frameOverlay = new FrameOverlayView(MyCameraActivity.this, screenPx[1], screenPx[0], true);
					ViewGroup.MarginLayoutParams mlpF = new ViewGroup.MarginLayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					cameraLayout.addView(frameOverlay, 1, mlpF);
				}
			}

		}else {
			if(bottomLayout!=null) {
				bottomLayout.setVisibility(View.VISIBLE);
			}
			if(tipView!=null){
				tipView.setText("需对焦到证件上");
			}
			if(qaButton!=null) {
				qaButton.setVisibility(View.VISIBLE);
			}
			Integer tipDkey = (Integer)intent.getSerializableExtra("stuType");
			// When stuType matches PHOTO_TIP the tip page opens at once; otherwise the help button
			// is hidden.
			if (tipDkey != null && tipDkey.equals(((ProbabilityConfig.StudentType) null).PHOTO_TIP)) {
				this.showTipActivity();
			} else {
				//其他不显示
				if(qaButton!=null) {
					qaButton.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Both modes use confirmLayout and rePhotoButton without null checks, so each layout must
		// contain them.
		if(fromAlbum){
			if(cameraLayout!=null){
				cameraLayout.setVisibility(View.GONE);
			}
			confirmLayout.setVisibility(View.VISIBLE);
			rePhotoButton.setText("重新选择");
			// The same request code is reused when the user picks a different album image.
			requestCode = intent.getIntExtra("requestCode", 0);
			this.showPhoto(filePath);
			this.setTitleText("照片确认");
		} else {
			if(cameraLayout!=null){
				cameraLayout.setVisibility(View.VISIBLE);
			}
			confirmLayout.setVisibility(View.GONE);
			this.setTitleText("拍照确认");
			rePhotoButton.setText("重新拍摄");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp bmApp = (BaoMingApp)getApplication();
		// Checked on every resume, so a logged-out user is sent out even when returning from the
		// album or tip page.
		if(bmApp!=null && bmApp.isLogin()) {
			//正常登录
		} else {
			this.finish();
			return;
		}
	}

	private void showTipActivity() {
		Intent intent = new Intent(this, ArtPhotoTipActivity.class);
		intent.putExtra("autoClose", true);
		this.startActivity(intent);
	}

	private void checkPhotoPath() {
		//文件权限判断
		if(filePath!=null && filePath.length() > 0) {
			boolean isP = AppPermissions.hasFilePermission();
			if(!isP) {
				return;
			}
		}
	}

	@Override
	public boolean onClick(View v) {
		// Clicks the base class handles stop here.
		if(super.onClick(v)) {
			return true;
		}
		int id = v.getId();
		if (id == R.id.closeBtn) {
			this.finish();
			return true;
		} else if (id == R.id.btn_back) {
			// In album mode back leaves the page; in camera mode it returns from confirmation to
			// the camera.
			if(fromAlbum){
				this.finish();
				return true;
			}
			confirmLayout.setVisibility(View.GONE);
			if(cameraLayout!=null){
				cameraLayout.setVisibility(View.VISIBLE);
			}
			return true;
		} else if(id == R.id.rePhotoBtn) {
			if (fromAlbum) {
				this.pickFromAlbum(requestCode);
				return true;
			}else {
				confirmLayout.setVisibility(View.GONE);
				if (cameraLayout != null) {
					cameraLayout.setVisibility(View.VISIBLE);
				}
				return true;
			}
		} else if (id == R.id.switchBtn) {
			//切换摄像头
			if( cameraContainer == null ) {
				return true;
			}
			cameraContainer.switchCamera();
			// The light button is hidden while the front camera is active.
			if(cameraContainer.isFrontCamera()) {
				lightButton.setVisibility(View.GONE);
			}else {
				lightButton.setVisibility(View.VISIBLE);
			}
			return true;
		} else if (id == R.id.qaBtn) {
			Intent intent = new Intent(this, ArtPhotoTipActivity.class);
			intent.putExtra("fromTip", true);
			this.startActivity(intent);
			return true;
		} else if (id == R.id.doneBtn) {
			if( cameraContainer == null ) {
				return true;
			}
			// Disabled until onTakePictureFinished, so a second capture cannot start while one is
			// running.
			doneButton.setClickable(false);
			cameraContainer.takePicture(this);
			return true;
		}else if (id == R.id.submitBtn) {
			// Submitting needs a non-empty filePath and a stored ID number; otherwise the click
			// does nothing. filePath is still null while a captured picture is being saved.
			if(filePath!=null && filePath.length()!=0) {
				String idCard = UserSession.getStoredValue("yks_idNO");
				if(idCard == null || idCard.length() == 0) {
					return true;
				}
				uploadPath = null;
				if(this.fromAlbum) {
					Uri filepathUri = null;
					// An absolute path that does not exist but starts with "/root/" is retried
					// with that prefix cut at index 5, so "/root/storage/a.jpg" becomes
					// "/storage/a.jpg".
					if(filePath!=null && filePath.startsWith("/")) {
						try {
							File curF = new File(filePath);
							if(!curF.exists()){
								if(filePath.startsWith("/root/")) {
									String startPath = "/root/";
									int start = startPath.length()-1;
									File nF = new File(filePath.substring(start));
									if(nF.exists()){
										curF = nF;
									}
								}
							}
							if(curF.exists()) {
								// Above API level 23 the file is wrapped by the app's
								// FileProvider; older versions use a plain file URI.
								if (Build.VERSION.SDK_INT>23) {
									filepathUri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider",curF);
								} else {
									filepathUri =Uri.fromFile(curF);
								}
							}
						}catch (Exception e){
							filepathUri = null;
							e.printStackTrace();
						}
					}
					// A string that is not an absolute path, such as the content URI stored by
					// onActivityResult, is parsed directly.
					if(filepathUri == null){
						filepathUri = Uri.parse(filePath);
					}
					uploadPath = UriPathUtils.getPath(this, filepathUri);
					// When the URI has no file path, the image is decoded and saved as a temporary
					// copy named temp_upload_file_ plus fileName; Errors such as running out of
					// memory are caught too, and the bitmap is recycled after saving.
					if (uploadPath == null) {
						Bitmap tBitmap = null;
						try {
							tBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), filepathUri);
							if(tBitmap!=null){
								String fPathName = null;
								if(fileName!=null){
									fPathName = "temp_upload_file_" + fileName;
								}else {
									fPathName = "temp_upload_file";
								}
								uploadPath = FileUtils.saveBitmap(tBitmap, fPathName);
							}
						}catch (Exception e){
							e.printStackTrace();
						}catch (Error e){
							e.printStackTrace();
						}finally {
							if(tBitmap!=null){
								try {
									tBitmap.recycle();
								}catch (Exception e){}
							}
						}
					}
				} else {
					// A camera photo is uploaded from the file it was saved to.
					uploadPath = filePath;
				}

				if (uploadPath == null) {
					DialogUtils.showToast("图片上传失败");
					return true;
				}
				// An earlier successful upload whose submission did not complete is submitted
				// again without re-uploading. uploadResult is cleared after submission succeeds
				// or when a new photo is taken or picked.
				if (uploadResult != null) {
					this.submitResult();
					return true;
				} else {
					uploadIdCard(idCard, uploadPath, 0);
					return true;
				}

			}
			return true;
		} else if( id == R.id.lightBtn ) {
			// 闪光灯
			if(cameraContainer.getFlashMode() == CameraView.FlashMode.OFF) {
				try {
					cameraContainer.setFlashMode(CameraView.FlashMode.TORCH);
					lightButton.setImageResource(R.mipmap.ic_light_on);
				} catch (Exception e) {}
			} else {
				try {
					cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
				} catch (Exception e) {}
				lightButton.setImageResource(R.mipmap.ic_light_off);
			}
			return true;
		}
		return true;
	}

	/**
	 * Sends ocrIdentifyFlag under two keys and limits the file to 3 * 1024 * 1024 = 3145728 bytes;
	 * the request id 5000 is matched in onResponse.
	 */
	private void uploadIdCard(final String idCard, final String uploadPath, int ocrIdentifyFlag) {
		Map<String, Object> reqMap = new HashMap<>();
		reqMap.put("idCard", idCard);
		reqMap.put("ocrIdentifyFlag", ocrIdentifyFlag);
		reqMap.put("isOcrDisc", ocrIdentifyFlag);
		Type type = new TypeToken<RespDataBase<UploadResp>>() {
		}.getType();
		// 上传文件，最大3M
		this.uploadFile(true, ReqApi.FileApi.RES_UPLOAD,
				reqMap, type, fileName, uploadPath, 3 * 1024 * 1024, 5000);
	}

	/**
	 * Tries photoUri first, then an absolute path decoded through a FileProvider or file URI, and
	 * finally hands path to ImageLoader.
	 */
	private void showPhoto(String path) {
		if(photoUri != null) {
			try {
				Bitmap tImg = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
				photoView.setImageBitmap(tImg);
				return;
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if(path!=null && path.startsWith("/")) {
			try {
				File tFile = new File(path);
				Bitmap tImg = null;
				if (Build.VERSION.SDK_INT>23) {
					Uri tuUri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider",tFile);
					tImg = MediaStore.Images.Media.getBitmap(this.getContentResolver(), tuUri);
				} else {
					tImg = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(tFile));
				}
				photoView.setImageBitmap(tImg);
				return;
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		ImageLoader.loadImage(photoView, path);
	}

	/**
	 * Opens the system picker for any image type; the result arrives in onActivityResult.
	 */
	private void pickFromAlbum(int requestCode){
		Intent intent = new Intent(Intent.ACTION_PICK);//调用相册
		intent.setType("image/*");
		this.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result without data, as a cancelled pick usually returns, shows the failure toast.
		if(data==null){
			DialogUtils.showToast("相册图片选择失败");
			return;
		}
		photoUri = data.getData();
		if(photoUri==null) {
			return;
		}
		// A new image must be uploaded again rather than resubmitting the previous upload.
		uploadResult = null;
		// filePath now holds a URI string, which submit parses with Uri.parse because it does not
		// start with "/".
		filePath=photoUri.toString();
		checkPhotoPath();
		showPhoto(filePath);
	}

	@Override
	 public void onBackPressed() {
		if(fromAlbum){
			super.onBackPressed();
			return;
		}
		// In camera mode, back from the confirmation layout returns to the camera instead of
		// leaving.
		if(cameraLayout.getVisibility()==View.VISIBLE){
			super.onBackPressed();
		}else{
			cameraLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTakePictureFinished(Bitmap bitmap) {
		// Re-enables the capture button disabled in the doneBtn click.
		doneButton.setClickable(true);
	}

	@Override
	public void onPictureTaken(final Bitmap bitmap, boolean vertical) {
		// Shows the picture for confirmation at once while it is saved to a file in the
		// background.
		if(bitmap!=null) {
			cameraLayout.setVisibility(View.GONE);
			confirmLayout.setVisibility(View.VISIBLE);
			photoView.setImageBitmap(bitmap);
			uploadResult = null;
			// filePath is set only when the background save completes; until then it is null and
			// submit does nothing.
			filePath = null;
			ScoreDataLoader.execute(new Runnable() {
				@Override
				public void run() {
					String saveName = fileName + ".jpg";
					// Saved under fileName plus ".jpg", for example "idcard.jpg".
					filePath = FileUtils.saveBitmap(bitmap, saveName);
				}
			});
			// For an ID card with file permission the progress dialog stays open; in every other
			// case, including a null bitmap, it is closed.
			if(AppPermissions.hasFilePermission() && "idcard".equals(fileName)){
				return;
			}
		}
		DialogUtils.closeProgress();
	}

	@Override
	public void onResponse(RespDataBase respObj, boolean success, int method) {
		// Request 5000 stores the upload and submits it; request 1002 marks the home and
		// certification pages for refresh, clears the upload, finishes and shows the server
		// message.
		if (5000 == method) { // 上传图片资源
			if (respObj == null) {
				return;
			}
			this.uploadResult = (UploadResp) respObj.getDatas();
			if (uploadResult == null) {
				return;
			}
			this.submitResult();
		} else if (1002 == method) { // 认证项提交
			BaoMingApp bmApp = (BaoMingApp)this.getApplication();
			if(bmApp!=null){
				bmApp.setNeedRefresh(MeIndexFragment.class);
				bmApp.setNeedRefresh(RzIndexV4Activity.class);
			}
			uploadResult = null;
			this.finish();
			DialogUtils.showToast(respObj.getMessage());
		}
	}

	@Override
	public boolean onRequestError(int errorCode, String errorMsg) {
		DialogUtils.closeDialog();
		DialogUtils.showToast("上传失败");
		return false;
	}


	/**
	 * 报名考试事项(认证项)
	 * 提交已上传的资料信息
	 */
	private void submitResult() {
		// Only non-null item fields are sent, with ord converted to a string; for example ord 3 is
		// sent as "3".
		Map<String, Object> reqMap = new HashMap<String, Object>();
		if (rzItem != null) {
			String _resId = rzItem.getResId();
			if (_resId != null) {
				reqMap.put("resId", _resId);
			}
			Long _tId = rzItem.gettId();
			if (_tId != null) {
				reqMap.put("tId", _tId);
			}
			String _psId = rzItem.getPsId();
			if (_psId != null) {
				reqMap.put("psId", _psId);
			}
			String _typeCode = rzItem.getTypeCode();
			if (_typeCode != null) {
				reqMap.put("typeCode", _typeCode);
			}
			String _typeName = rzItem.getTypeName();
			if (_typeName != null) {
				reqMap.put("typeName", _typeName);
			}
			Integer _ord = rzItem.getOrd();
			if (_ord != null) {
				reqMap.put("ord", "" + _ord);
			}
		}
		if (uploadResult != null) {
			String _resUrl = uploadResult.getLongUrl();
			if (_resUrl != null) {
				reqMap.put("resUrl", _resUrl);
			}
		}
		// Its response comes back to onResponse with method 1002.
		this.request(ReqApi.UserApi.SUBMIT_RES, reqMap, null, 1002);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		// Releases the camera container before the activity finishes.
		AppPermissions.hasFilePermission();
		if(cameraContainer!=null){
			cameraContainer.release();
		}
		super.finish();
	}

	@Override
	public String getPageTitle() {
		return "联考证拍摄";
	}
}
