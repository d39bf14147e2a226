/*
 * Receives image clicks from page JavaScript through showImage. It forwards the image source to
 * the installed ImageClickListener, or, when none is set, opens ImagesShowActivity on that one
 * image. TX5WebView registers it as yksPhoneObj with a null listener and can swap the listener
 * later.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ModelListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageClickBridge {
	private ImageClickListener listener;
	
	public ImageClickBridge(ImageClickListener listener){
		this.listener = listener;
	}
	
	public void setImageListener(ImageClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * js 调⽤方法
	 */
	@JavascriptInterface
	public void showImage(String src){
		if(this.listener != null){
			listener.onImageClick(src);
		}else{
			// The single URL is wrapped in a list so it can be converted to PictureScanInfo
			// entries; position 0 selects that only image, and online is set to true.
			List<String> list = new ArrayList<String>();
			list.add(src);
			List<PictureScanInfo> scanList = ModelListUtils.toPictureScanInfosFromUrls(list);
			Intent intent = new Intent(DeviceUtils.getCurrentContext(), ImagesShowActivity.class);
			intent.putExtra("position", 0);
			intent.putExtra("online", true);
			intent.putExtra("list", (Serializable)scanList);
			ActivityLauncher.startActivity(intent);
		}
	}
}
