/*
 * Reads QR codes from image files, decides whether the decoded text is an app link, and saves
 * bitmaps to the gallery. The two file readers share one path: read the bounds only, choose a
 * sample size so the longer side lands near 400px, decode, pass the bitmap to QrDecoder, and take
 * the text. isNonAppQrImage negates isAppLink on that text, while decodeQrImage returns the text
 * itself. canRecognizeQr encodes text into a 300px QR bitmap and reports whether saving it
 * succeeded. Failures at any step give false or null rather than an exception.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.seltenix.app.utils.file.FileUtils;
import cn.seltenix.app.utils.qrcode.QrDecoder;

import com.google.zxing.Result;
import com.google.zxing.encoding.EncodingUtils;

/**
 * 二维码工具类
 */
public class QrCodeUtils {
	/**
	 * 判断图片是否为非APP链接的二维码
	 */
	public static boolean isNonAppQrImage(String picturePath) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// 只读取图片尺寸，用于计算采样率
			BitmapFactory.decodeFile(picturePath, opts);
			// For example, a 1200x800 image gives max(3.0, 2.0) = 3. Images under 400px on both
			// sides give 0, which the decoder treats as 1, and it may round other values down to a
			// power of two.
			double sampleSize = Math.max((double) opts.outHeight / 400, (double) opts.outWidth / 400);
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = (int) sampleSize;
			Bitmap scanBitmap = BitmapFactory.decodeFile(picturePath, opts);
			if (null == scanBitmap) {
				return false;
			}
			Result result = QrDecoder.decode(scanBitmap);
			if (result == null) {
				return false;
			}
			String content = result.getText();
			if (TextUtils.isEmpty(content)) {
				return false;
			}
			// Returns true only for readable, non-empty text that is not an app link. An
			// unreadable image or empty text returns false, just as an app link does.
			return !isAppLink(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 对图片扫码解析出结果
	 */
	public static String decodeQrImage(String picturePath) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// 只读取图片尺寸，用于计算采样率
			BitmapFactory.decodeFile(picturePath, opts);
			double sampleSize = Math.max((double) opts.outHeight / 400, (double) opts.outWidth / 400);
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = (int) sampleSize;
			Bitmap scanBitmap = BitmapFactory.decodeFile(picturePath, opts);
			if (null == scanBitmap) {
				return null;
			}
			Result result = QrDecoder.decode(scanBitmap);
			if (result == null) {
				return null;
			}
			String content = result.getText();
			return TextUtils.isEmpty(content) ? null : content;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断是否APP二维码链接
	 */
	public static boolean isAppLink(String link) {
		if (link == null) {
			return false;
		}
		// The link is trimmed before checking, so leading spaces do not hide an app scheme.
		link = link.trim();
		if (link.length() == 0) {
			return false;
		}
		// app内部二维码
		if (link.startsWith("yksscore://")) {
			return true;
		}
		if (link.startsWith("yks://")) {
			return true;
		}
		// 弱规则判断
		int ind = link.indexOf(".appsite.example");
		// 域名出现在链接的前25个字符内
		if (ind > 0 && ind < 25) {
			// The domain text must begin between index 1 and 24; for example, an https URL with a
			// one-letter subdomain puts it at index 9, which matches.
			return true;
		}

		// 微信关注码
		if (link.startsWith("http://weixin.qq.com/r/EXAMPLE_CODE_1")) {
			// Specific WeChat follow-code prefixes also count as app links.
			return true;
		}
		if (link.startsWith("http://weixin.qq.com/r/EXAMPLE_CODE_2")) {
			return true;
		}
		if (link.startsWith("http://weixin.qq.com/r/EXAMPLE_CODE_3")) {
			return true;
		}
		return false;
	}

	/**
	 * 生成内容的二维码图片并保存，返回是否保存成功
	 */
	public static boolean canRecognizeQr(String content) {
		if (content == null || content.length() == 0) {
			return false;
		}
		Bitmap qrBitmap = null;
		try {
			// Errors such as OutOfMemoryError are caught too, leaving the bitmap null and the
			// result false.
			qrBitmap = EncodingUtils.createQRCode(content, 300, 300, null);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		if (qrBitmap == null) {
			return false;
		}
		if (FileUtils.saveBitmapToGallery(qrBitmap)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 保存APP内置资源图片
	 *
	 * @param drawableId 图片资源id
	 */
	public static void saveResourceImage(int drawableId) {
		Bitmap bitmap = null;
		try {
			// The bitmap is decoded with the current activity's resources, and the finally block
			// recycles it whether or not the save succeeded.
			bitmap = BitmapFactory.decodeResource(DeviceUtils.getActivity().getResources(), drawableId);
			if (bitmap == null) {
				return;
			}
			// A save that returns false shows no toast; only a thrown exception or error shows the
			// failure toast.
			if (FileUtils.saveBitmapToGallery(bitmap)) {
				DialogUtils.showToast("保存成功");
			}
		} catch (Exception e) {
			DialogUtils.showToast("保存失败");
		} catch (Error e) {
			DialogUtils.showToast("保存失败");
		} finally {
			try {
				if (bitmap != null) {
					bitmap.recycle();
				}
			} catch (Exception e) {
			}
		}
	}
}
