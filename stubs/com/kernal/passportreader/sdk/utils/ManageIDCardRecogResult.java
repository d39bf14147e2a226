// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package com.kernal.passportreader.sdk.utils;

import kernal.idcard.android.ResultMessage;

/** Reads fields out of a recognition result; null when absent. */
public class ManageIDCardRecogResult {
    public static String getIdNo(ResultMessage message) {
        return message == null ? null : message.idNo;
    }

    public static String getName(ResultMessage message) {
        return message == null ? null : message.name;
    }

    public static boolean isNationalEmblem(ResultMessage message) {
        return message != null && message.nationalEmblem;
    }
}
