// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package ocr.sdk.callback;

import kernal.idcard.android.ResultMessage;

/** The outcome of recognising an imported picture. */
public interface RecogCallback {
    void onIdCardRecognized(ResultMessage message, String[] picPaths);

    void onIdCardRecognizeFailed(String errorMessage, String[] picPaths);
}
