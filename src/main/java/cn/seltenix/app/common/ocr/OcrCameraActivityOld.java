/*
 * Empty Activity that IdCardOcrResultActivity opens when the user retakes a photo.
 */
package cn.seltenix.app.common.ocr;

import android.annotation.SuppressLint;
import android.app.Activity;

@SuppressLint("NewApi")
public class OcrCameraActivityOld extends Activity {
}
