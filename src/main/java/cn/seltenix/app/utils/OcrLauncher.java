/*
 * Configures the shared OcrConfig singleton from the current activity and saved preferences. It
 * then opens either the live camera screen or the import screen for an existing image, passing the
 * RzItemInfo along. configureOcr runs on every launch, so preference changes take effect on the
 * next start.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import ocr.sdk.config.OcrConfig;
import ocr.sdk.config.PreferenceHelper;

import cn.seltenix.app.act.ocr.OcrCameraActivity;
import cn.seltenix.app.act.ocr.OcrImportActivity;
import cn.seltenix.app.model.rz.RzItemInfo;

import com.kernal.passportreader.sdk.utils.DefaultPicSavePath;

public class OcrLauncher {

    private static void configureOcr() {
        Activity ctx = DeviceUtils.getActivity();
        OcrConfig config = OcrConfig.getInstance();
        config.setContext(ctx);
        // Main and sub IDs come from preferences and default to 2 and 0 when unset.
        config.setMainId(PreferenceHelper.getInt(ctx, "nMainId", 2));
        config.setSubId(PreferenceHelper.getInt(ctx, "nSubID", 0));
        config.setRecogMode(1);
        config.setSaveFullImage(true);
        config.setSaveHeadImage(true);
        config.setAutoCrop(true);
        config.setDebugMode(false);
        config.setSaveCutImage(true);
        config.setShowLog(false);
        config.setFlashEnabled(true);
        config.setPicSavePath(new DefaultPicSavePath(ctx, false));
    }


    public static void startOcr(Activity activity, RzItemInfo rzItem) {
        startOcrImport(activity, rzItem, null);
    }

    public static void startOcrImport(Activity activity, RzItemInfo rzItem, String selectPath) {
        configureOcr();
        Intent intent = new Intent();
        // A null or empty selectPath picks the camera screen. Otherwise the path goes to the
        // import screen as the "selectPath" extra.
        if (TextUtils.isEmpty(selectPath)) {
            intent.setClass(activity, OcrCameraActivity.class);
        } else {
            intent.setClass(activity, OcrImportActivity.class);
            intent.putExtra("selectPath", selectPath);
        }
        intent.putExtra("rzItem", rzItem);
        activity.startActivity(intent);
    }
}
