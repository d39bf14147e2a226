/*
 * Empty activity that the result screen opens for a fresh OCR scan.
 */
package cn.seltenix.app.ocr;

import android.annotation.SuppressLint;
import android.app.Activity;

@SuppressLint("NewApi")
public class OcrCameraActivity extends Activity {
}
