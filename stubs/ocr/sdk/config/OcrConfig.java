// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package ocr.sdk.config;

import android.content.Context;

import com.kernal.passportreader.sdk.utils.DefaultPicSavePath;

/** The settings of the next recognition: card type (main/sub id), mode, which images to keep, flash. */
public class OcrConfig {
    private static final OcrConfig INSTANCE = new OcrConfig();

    private Context context;
    private int mainId;
    private int subId;
    private int recogMode;
    private boolean saveFullImage;
    private boolean saveHeadImage;
    private boolean saveCutImage;
    private boolean autoCrop;
    private boolean debugMode;
    private boolean showLog;
    private boolean flashEnabled;
    private DefaultPicSavePath picSavePath;

    public static OcrConfig getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public void setRecogMode(int recogMode) {
        this.recogMode = recogMode;
    }

    public void setSaveFullImage(boolean save) {
        saveFullImage = save;
    }

    public void setSaveHeadImage(boolean save) {
        saveHeadImage = save;
    }

    public void setSaveCutImage(boolean save) {
        saveCutImage = save;
    }

    public void setAutoCrop(boolean autoCrop) {
        this.autoCrop = autoCrop;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
    }

    public void setPicSavePath(DefaultPicSavePath path) {
        picSavePath = path;
    }

    public DefaultPicSavePath getPicSavePath() {
        return picSavePath;
    }
}
