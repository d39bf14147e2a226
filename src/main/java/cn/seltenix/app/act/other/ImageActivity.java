/*
 * Displays one network image given by the "img" extra, with an optional title and an optional
 * rzItem record. The record's audit and commit flags decide whether the audit description shows
 * and whether the photo button reads "关闭", which then just closes the screen. Tapping the image
 * opens ImageShowActivity, and tapping the button otherwise calls startPhotoUpload. For request
 * code 310, showUploadOptions routes by type code: Photo goes straight to a head-photo camera
 * screen, and IDPhoto or ArtPhoto offer camera or album. The album path runs pickFromAlbum
 * (60011), then a crop (60012), then hands the cropped file to a camera screen, with pendingItem,
 * pendingFileName and mUri carrying state between these results.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.rz.CameraActivity;
import cn.seltenix.app.act.rz.MyCameraActivity;
import cn.seltenix.app.act.rz.MyUHeadCameraActivity;
import cn.seltenix.app.callback.ImageLoadCallback;
import cn.seltenix.app.config.DeviceConfig;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.widget.ActionSheet;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.IOException;

/**
 * 用于展示任意网络图片
 */
public class ImageActivity extends BaseActivity
{

	private View loadingView;
	private TextView tipView;
	private TextView auditResultView;
	private Button photoButton;
	private ImageView imageView;

	/**
	 * Read from the intent extra; while it is null the photo button does nothing.
	 */
	private RzItemInfo rzItem = null;
	private String imageUrl = null;
	/**
	 * Set from rzItem when the photo button is clicked; showUploadOptions compares it with equals,
	 * so the click must come first.
	 */
	private String typeCode;

	
	/**
	 * Set only when an album source is chosen; onActivityResult ignores every result while it is
	 * null.
	 */
	private RzItemInfo pendingItem;
	private String pendingFileName;

	private boolean fromAlbum = false;

	/**
	 * File URI of the prepared output image; both the crop request and the filepath extra passed
	 * on afterwards use it.
	 */
	private Uri mUri = null;
	
	
	private void pickFromAlbum(int code) {
		
		// A leftover file is deleted and recreated empty so the crop writes into a fresh file. An
		// IOException is only printed, and the picker still starts.
		File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
		try {
			if(outputImage.exists()){
				outputImage.delete();
			}
			outputImage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mUri = Uri.fromFile(outputImage);
		
		// 开启Pictures画面Type设定为image
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");

		intent.putExtra("crop", true);
		intent.putExtra("scale", true);
		intent.putExtra("output", mUri);

		startActivityForResult(intent, code);
	}

	/**
	 * 重写此方法，设置标题文字
	 * 
	 * @param paramString
	 */
	@Override
	public void showTitle(String paramString)
	{
		// Only sets the title text, and only when both the title layout and its title view exist.
		View localView = findViewById(R.id.titleLayout);
		if (localView != null)
		{
			TextView localTextView = (TextView) localView.findViewById(R.id.title);
			if (localTextView != null)
			{
				localTextView.setText(paramString);
			}
		}
	}

	
	@Override
	protected void showUploadOptions(final int requestCode){

		// Only request code 310 is handled; any other code does nothing.
		if(requestCode==310){
			if(typeCode.equals("Photo")){
				// A head photo skips the source choice and always goes to the camera screen,
				// closing this one.
				Intent intent = new Intent(this, MyUHeadCameraActivity.class);
				intent.putExtra("rzItem", rzItem);
				startActivity(intent);
				finish();
			}else if(typeCode.equals("IDPhoto")){
				DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new ActionSheet.OnSheetItemListener()
				{
					@Override
					public void onItemSelected(int paramInt, String paramString)
					{
						// Item 0 is the camera; any other item is the album. DeviceConfig decides
						// which camera screen class is used.
						if (paramInt == 0)
						{
							fromAlbum = false;
							Intent intent;
							if (DeviceConfig.useCameraActivity())
							{
								intent = new Intent(getBaseContext(), CameraActivity.class);
							}else{
								intent = new Intent(getBaseContext(), MyCameraActivity.class);
							}
							intent.putExtra("filename", "idcard");
							intent.putExtra("rzItem", rzItem);
							startActivity(intent);
							finish();
						}
						else
						{
							fromAlbum = true;
							pendingItem=rzItem;
							pendingFileName="idcard";
							// ID and art album picks share request code 60011; pendingFileName
							// ("idcard" or "artcard") tells them apart later.
							pickFromAlbum(60011);
						}
					}
				});
			}else if(typeCode.equals("ArtPhoto")){
				DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new ActionSheet.OnSheetItemListener()
				{
					@Override
					public void onItemSelected(int paramInt, String paramString)
					{
						if (paramInt == 0)
						{
							Intent intent;
							if (DeviceConfig.useCameraActivity())
							{
								intent = new Intent(getBaseContext(), CameraActivity.class);
							}else{
								intent = new Intent(getBaseContext(), MyCameraActivity.class);
							}
							intent.putExtra("filename", "artcard");
							intent.putExtra("rzItem", rzItem);
							startActivity(intent);
							finish();
						}
						else
						{
							pendingItem=rzItem;
							pendingFileName="artcard";
							pickFromAlbum(60011);
						}
					}
				});
			}
		}
		
	}
	


	@Override
	public String getPageTitle()
	{
		return "图片浏览";
	}

	
	
	/**
	 * 处理相册选图和裁剪图片返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result with no data, or one arriving when no album choice is pending, is dropped.
		if(data==null||this.pendingItem==null){
			return;
		}
		
   		switch(requestCode){   		
		case 60011:
			
			// The album result is the crop source, and the crop then writes to the prepared
			// output file in mUri.
			Uri picked = data.getData();
			
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(picked, "image/*");
			
			intent.putExtra("output", mUri);
			
			// The crop reports back with 60012, which is handled below.
			startActivityForResult(intent, 60012);
			break;
			
		case 60012:
			
			Intent intent2;
			// This branch needs fromAlbum false with "idcard". The IDPhoto album choice sets
			// fromAlbum to true, so it goes to MyCameraActivity, just like the artcard path.
			if(!fromAlbum&&"idcard".equals(pendingFileName)){
				intent2=DeviceConfig.useCameraActivity()?new Intent(getBaseContext(), CameraActivity.class):new Intent(getBaseContext(), MyCameraActivity.class);
			}else{
				intent2=new Intent(getBaseContext(), MyCameraActivity.class);
			}
			
			intent2.putExtra("filename", pendingFileName);
			//传入图片文件路径
			intent2.putExtra("filepath", mUri.toString());
			intent2.putExtra("rzItem", pendingItem);
			// In this branch requestCode is always 60012.
			intent2.putExtra("requestCode", requestCode);
			intent2.putExtra("fromAlbum", true);
			startActivity(intent2);
			finish();
			break;
		default:
			break;   
   		}
		
	}

	

	@Override
	public boolean onClick(View paramView)
	{
		// The base class handles the click first; only views it does not handle reach this switch.
		if (!super.onClick(paramView))
		{
			switch (paramView.getId())
			{
			case R.id.img:
				Intent i = new Intent(this, ImageShowActivity.class);
				i.putExtra("img", imageUrl);
				startActivity(i);
				break;
				
			case R.id.photoBtn:
				
				if(rzItem!=null){
					typeCode=rzItem.getTypeCode();
					if(typeCode!=null){
						// onCreate sets this text for committed or approved items, so the button
						// then just finishes the screen.
						if("关闭".equals(((Button)paramView).getText().toString())){
							finish();
						}else{
							startPhotoUpload();
							
						}
					}
				}
				break;
			default:
				// Unhandled view ids return false so the caller knows the click was not consumed.
				return false;
			}
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		Intent intent = getIntent();
		// With no intent there is no URL to show, so the screen finishes at once.
		if (intent == null)
		{
			finish();
		}
		else
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.act_image);
			imageUrl = intent.getStringExtra("img");
			// A null or blank URL finishes the screen before any view is looked up.
			if (imageUrl == null || imageUrl.trim().length() == 0)
			{
				finish();
			}
			else
			{

				loadingView = findViewById(R.id.loading);
				tipView = (TextView) findViewById(R.id.tip);
				auditResultView = (TextView) findViewById(R.id.auditResult);
				photoButton = (Button) findViewById(R.id.photoBtn);
				
				auditResultView.setVisibility(View.GONE);
				String title = intent.getStringExtra("title");
				if (title != null && title.length() > 0)
				{
					TextView localTextView = (TextView) findViewById(R.id.title);
					localTextView.setText(title);
				}

				rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
				
				if(rzItem!=null){
					Integer auditFlag=rzItem.getAuditFlag();
					// Audit flag 2 shows the audit description. Otherwise, commit flag 1 turns the
					// button into "关闭", and audit flag 1 does so as well, whatever the commit flag
					// is.
					if(auditFlag!=null&&auditFlag==2){
						auditResultView.setVisibility(View.VISIBLE);
						auditResultView.setText(rzItem.getAuditDes());
						
					}else{
						Integer commitFlag=rzItem.getCommitFlag();
						if(commitFlag!=null&&commitFlag==1){
							photoButton.setText("关闭");
						}
					}
					if(auditFlag!=null&&auditFlag==1){
						photoButton.setText("关闭");
					}
				}

				// 加载images
				imageView = (ImageView) findViewById(R.id.img);

				// Success hides the loading and tip views and shows the bitmap; failure shows the
				// tip with "加载失败". Both overrides cast the container to ImageView and delegate to
				// these methods.
				ImageLoadCallback callback = new ImageLoadCallback()
				{
					public void showLoaded(ImageView paramImageView, String url, Bitmap bmp, BitmapDisplayConfig bmpConfig, BitmapLoadFrom from)
					{
						loadingView.setVisibility(View.GONE);
						tipView.setVisibility(View.GONE);
						imageView.setVisibility(View.VISIBLE);
						imageView.setImageBitmap(bmp);
					}

					public void showFailed(ImageView paramImageView, String url, Drawable d)
					{
						loadingView.setVisibility(View.GONE);
						tipView.setVisibility(View.VISIBLE);
						imageView.setVisibility(View.GONE);
						tipView.setText("加载失败");
					}

					@Override
					public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
					{
						showLoaded((ImageView) container, uri, bitmap, config, from);
					}

					@Override
					public void onLoadFailed(View container, String uri, Drawable drawable)
					{
						showFailed((ImageView) container, uri, drawable);
					}
				};

				ImageLoader.display(imageView, imageUrl, true, callback);
			}
		}
	}

}
