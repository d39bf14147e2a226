/*
 * Shows one image for an item: from a URL when the path starts with "http", from a local file
 * otherwise. It also shows the item's audit note and a photo button. The button either closes the
 * screen or calls showTipActivity. For request code 10, onPermissionResult picks the capture flow
 * by typeCode: the head camera for "Photo", or a camera-or-album sheet for "IDPhoto" and
 * "ArtPhoto". Album picks store pendingItem and pendingFileName and come back through
 * onActivityResult with codes 9501–9503. There the picked URI becomes a file path, which
 * handleImageUri passes to MyCameraActivity before this screen finishes.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.rz.MyCameraActivity;
import cn.seltenix.app.act.rz.MyUHeadCameraActivity;
import cn.seltenix.app.listener.ImageLoadCallback;
import cn.seltenix.app.core.AppPermissions;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.file.ImagePathResolver;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.ActionSheet;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.ActionSheetItems;

/**
 * 图片浏览
 */
public class RzImageActivity extends BaseActivity {
	
	private ImageView imageView;
	private TextView tipView;
	private View loadingView;
	private TextView auditResultView;
	private Button photoButton;
	
	/**
	 * Item from the "rzItem" extra; when null the photo button does nothing.
	 */
	private RzItemInfo rzItem = null;
	/**
	 * Must be non-blank, or onCreate finishes the activity.
	 */
	private String imagePath = null;
	/**
	 * Set true only by the IDPhoto album option; together with pendingFileName "idcard" it selects
	 * the album branch in handleImageUri.
	 */
	private boolean pickFromAlbum = false;
	/**
	 * Set only when an album pick starts; onActivityResult ignores results while it is null.
	 */
	private RzItemInfo pendingItem;
	private String pendingFileName;
	
	/**
	 * Copied from rzItem on a photo button click and read in onPermissionResult.
	 */
	private String typeCode;
	
	@Override
	public String getPageTitle() {
		return "图片浏览";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Checked before super.onCreate, so a missing intent finishes without building the layout.
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image);
		
		this.imagePath = intent.getStringExtra("img");
		if (this.imagePath == null || this.imagePath.trim().length() == 0) {
			finish();
			return;
		}
		
        this.loadingView = findViewById(R.id.loading);
        this.tipView = findViewById(R.id.tip);
        
        this.auditResultView = findViewById(R.id.auditResult);
        this.photoButton = findViewById(R.id.photoBtn);
        this.auditResultView.setVisibility(View.GONE);
        
		String title = intent.getStringExtra("title");
		if (title != null && title.length() > 0) {
			((TextView) findViewById(R.id.title)).setText(title);
		}

		this.rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
		// auditFlag 2 shows the audit description and leaves the button text alone. Otherwise
		// commitFlag 1 turns the button into "关闭". auditFlag 1 also does that, even without a
		// commitFlag.
		if (this.rzItem != null) {
			Integer auditFlag = this.rzItem.getAuditFlag();
			if (auditFlag != null && auditFlag.intValue() == 2) {
				this.auditResultView.setVisibility(View.VISIBLE);
				this.auditResultView.setText(this.rzItem.getAuditDes());
			} else {
				Integer commitFlag = this.rzItem.getCommitFlag();
				if (commitFlag != null && commitFlag.intValue() == 1) {
					this.photoButton.setText("关闭");
				}
			}
			
			if (auditFlag != null && auditFlag.intValue() == 1) {
				this.photoButton.setText("关闭");
			}
		}
		
        this.imageView = (ImageView) findViewById(R.id.img);
        // On success the loading view and tip are replaced by the image; on failure the tip shows
        // "加载失败".
        ImageLoadCallback callback = new ImageLoadCallback() {
			@Override
			public void onLoadSuccess(ImageView imgView, Bitmap bitmap) {
				loadingView.setVisibility(View.GONE);
            	tipView.setVisibility(View.GONE);
            	imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);				
			}
			
			@Override
			public void onLoadFailed(ImageView imgView, String url, Exception e) {
				loadingView.setVisibility(View.GONE);
            	tipView.setVisibility(View.VISIBLE);
            	imageView.setVisibility(View.GONE);
            	tipView.setText("加载失败");
			}
		};
        // The "http" prefix also matches https URLs.
        if (this.imagePath != null && this.imagePath.startsWith("http")) {
        	ImageLoader.loadImage(this.imageView, imagePath, true, callback);
        } else {
        	ImageLoader.loadLocalImage(this.imageView, this.imagePath, callback);
        }
	}

	@Override
	public void setTitleText(String title) {
		// Looks for the title inside titleLayout; if either view is missing, nothing is set.
		View titleLayout = this.findViewById(R.id.titleLayout);
		if (titleLayout != null) {				
			TextView title_text = (TextView) titleLayout.findViewById(R.id.title);
			if (title_text != null) {
				title_text.setText(title);
			}
		}
	}
	
	@Override
	public boolean onClick(View v) {
		if (super.onClick(v)) return true;
		
		int viewId = v.getId();
		if (viewId == R.id.img) {
			// The viewer gets the same path plus an online flag from the same "http" test used
			// when loading.
			Intent intent = new Intent(this, ImagesShowActivity.class);
			intent.putExtra("imgUrl", this.imagePath);
			if (this.imagePath.startsWith("http")) {
				intent.putExtra("online", true);
			} else {
				intent.putExtra("online", false);
			}
            startActivity(intent);
            return true;
		} else if (viewId == R.id.photoBtn) {
			if (this.rzItem == null) return true;
            this.typeCode = this.rzItem.getTypeCode();
            
            if (this.typeCode == null) return true;
            // The "关闭" text set in onCreate makes the button finish the screen instead of starting
            // a capture.
            String end = ((Button) v).getText().toString();
            if ("关闭".equals(end)) {
            	finish();
            	return true;
            }
        	
			showTipActivity();
            
            return true;
		}
		
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with no data, or arriving while no album pick is pending, are ignored.
		if (data == null) return;
		if (this.pendingItem == null) return;
		
		switch (requestCode) {
		// 9501 passes the returned URI through unchanged.
		case 9501:
			if (data == null) return;
			try {
				handleImageUri(requestCode, data.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// 9502 resolves the returned URI to a file path and wraps it again through the
		// FileProvider authority. A URI with no file path is passed straight through, as in 9501.
		case 9502:
			try {
				String path = ImagePathResolver.getPath(this, data.getData());
				if (path == null) {
					handleImageUri(requestCode, data.getData());
					break;
				}
				// Wrapping the resolved file gives a content URI under this app's FileProvider
				// authority.
				Uri imgPathUri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", new File(path));
				handleImageUri(requestCode, imgPathUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// 9503 ignores the returned URI and uses ImageFileHelper.photoFile.
		case 9503:
			//通过FileProvider获取临时文件的uri
			try {
				Uri imgPathUri = FileProvider.getUriForFile(this,
						"cn.seltenix.app.FileProvider", ImageFileHelper.photoFile);
				handleImageUri(requestCode, imgPathUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	/**
	 * Turns the URI into a file path. It then starts MyCameraActivity with the pending name, item,
	 * request code, the URI and fromAlbum true, and finishes this screen.
	 */
	private void handleImageUri(int requestCode, Uri uri) {
		try {
			String pathImg = null;
			// Above API 23 the path comes from ImageFileHelper; at API 23 or below it comes from
			// ImagePathResolver.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				pathImg = ImageFileHelper.uriToPath(uri);
			} else {
				pathImg = ImagePathResolver.getPath(this, uri);
			}
			
			Intent intent;
			// An "idcard" album pick with permissions granted returns from this branch without
			// starting another screen.
			if (this.pickFromAlbum && "idcard".equals(this.pendingFileName)) {
				if (AppPermissions.hasPermissions()) {
					if (pathImg == null) return;
					File imgFile = new File(pathImg);
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("filename", this.pendingFileName);
					params.put("filepath", pathImg);
					params.put("rzItem", this.pendingItem);
					params.put("requestCode", requestCode);
					params.put("fromAlbum", true);
					return;
				} else {
					intent = new Intent(getBaseContext(), MyCameraActivity.class);
				}
			} else {
				if (AppPermissions.hasPermissions()) {
					intent = new Intent(getBaseContext(), MyCameraActivity.class);
				} else {
					intent = new Intent(getBaseContext(), MyCameraActivity.class);
				}
			}
			
			intent.putExtra("filename", this.pendingFileName);
			intent.putExtra("filepath", pathImg);
			intent.putExtra("filepathUri", uri);
			intent.putExtra("rzItem", this.pendingItem);
			intent.putExtra("requestCode", requestCode);
			intent.putExtra("fromAlbum", true);
			startActivity(intent);
			
			finish();
			
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so a failed conversion leaves this screen
			// open.
			e.printStackTrace();
		}
	}
	
	/**
	 * 启动权限回调 
	 */
	@Override
	protected void onPermissionResult(int requestCode) {
		// Relies on typeCode having been set from rzItem by the photo button.
		if (requestCode == 10) {
			if (this.typeCode.equals("Photo")) {
				// "Photo" goes straight to the head camera with rzItem, with no source choice.
				Intent intent = new Intent(this, MyUHeadCameraActivity.class);
				intent.putExtra("rzItem", this.rzItem);
				startActivity(intent);
				finish();
			} else if (this.typeCode.equals("IDPhoto")) {
				DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new ActionSheet.ActionSheetListener() {
					@Override
					public void onItemSelected(int index, String option) {
						// Index 0 is the camera, and any other index is the album. The IDPhoto
						// camera path returns silently when permissions are missing.
						if (index == 0) {
							pickFromAlbum = false;
							if (!AppPermissions.hasPermissions()) {
								return;
							}
							Intent intent = new Intent(getBaseContext(), MyCameraActivity.class);
							intent.putExtra("filename", "idcard");
							intent.putExtra("rzItem", rzItem);
							startActivity(intent);
							finish();
						} else {
							// Stores the item and name so that onActivityResult can forward the
							// picked image.
							pickFromAlbum = true;
							pendingItem = rzItem;
							pendingFileName = "idcard";
							ImageFileHelper.pickImage();
						}
					}
				});
			} else if (this.typeCode.equals("ArtPhoto")) {
				DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new ActionSheet.ActionSheetListener() {
					@Override
					public void onItemSelected(int index, String option) {
						if (index == 0) {
							// The ArtPhoto camera starts without a permission check, using
							// filename "artcard".
							Intent intent = new Intent(getBaseContext(), MyCameraActivity.class);
							intent.putExtra("filename", "artcard");
							intent.putExtra("rzItem", rzItem);
							startActivity(intent);
							finish();
						} else {
							// Since pendingFileName is "artcard", handleImageUri takes the
							// MyCameraActivity branch whatever pickFromAlbum holds.
							pendingItem = rzItem;
							pendingFileName = "artcard";
							ImageFileHelper.pickImage();
						}
					}
				});
			}
		}
	}
}
