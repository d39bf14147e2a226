// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package com.kernal.passportreader.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import ocr.sdk.callback.RecogCallback;

/** Recognises a card in a picture file; the outcome goes to the callback on the main thread. */
public class ImportRecog {
    private final Context context;
    private final RecogCallback callback;

    public ImportRecog(Context context, RecogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startImportRecogService(final String picPath) {
        final String msg = picPath == null || !new File(picPath).isFile()
                ? "picture not found" : "card recognition is not available";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onIdCardRecognizeFailed(msg, picPath == null ? new String[0] : new String[]{picPath});
            }
        });
    }
}
