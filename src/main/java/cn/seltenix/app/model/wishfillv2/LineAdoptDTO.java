/*
 * Immutable holder of admission-line adoption text in two forms, a plain String and a styled
 * Android SpannableString for a dialog. Both are fixed at construction and have no setters.
 */
package cn.seltenix.app.model.wishfillv2;

import android.text.SpannableString;

/**
 * 录取线采用信息
 **/
public class LineAdoptDTO {

    // 录取线采用信息文本
    private final String lineAdoptStr;

    // 录取线采用信息，用于弹窗显示
    private final SpannableString lineAdoptDialogStr;

    public LineAdoptDTO(String lineAdoptStr, SpannableString lineAdoptDialogStr) {
        this.lineAdoptStr = lineAdoptStr;
        this.lineAdoptDialogStr = lineAdoptDialogStr;
    }

    public String getLineAdoptStr() {
        return lineAdoptStr;
    }

    public SpannableString getLineAdoptDialogStr() {
        return lineAdoptDialogStr;
    }
}
