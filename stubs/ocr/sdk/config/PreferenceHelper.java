// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package ocr.sdk.config;

import android.content.Context;

/** The OCR settings kept in the app's default preferences file. */
public class PreferenceHelper {
    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
