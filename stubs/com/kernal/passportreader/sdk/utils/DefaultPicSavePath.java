// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package com.kernal.passportreader.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where pictures of scanned cards are saved: the app's external pictures folder or, if asked, its private files. */
public class DefaultPicSavePath {
    private final File dir;

    public DefaultPicSavePath(Context context, boolean privateDir) {
        File d = privateDir ? null : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir = new File(d != null ? d : context.getFilesDir(), "ocr");
    }

    public File getDir() {
        dir.mkdirs();
        return dir;
    }
}
