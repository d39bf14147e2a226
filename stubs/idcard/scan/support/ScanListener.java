// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package idcard.scan.support;

import kernal.idcard.android.ResultMessage;

/** The camera scan screen's events. */
public interface ScanListener {
    void onIdCardRecognized(ResultMessage message, String[] picPaths);

    void onRecogError(String errorMessage, String[] picPaths);

    void onCameraOpenFailed(String errorMessage);

    void onCameraAuthFailed(String errorMessage);
}
