/*
 * Holds two fixed texts about an admission outcome: a plain string, and a styled SpannableString
 * for a dialog. Both fields are final, so the constructor is the only place they are set.
 */
package cn.seltenix.app.model.wishfill;

import android.text.SpannableString;

public class LineAdoptDTO {

    //是否被录取文案
    private final String lineAdoptStr;
    //是否被录取弹窗文案
    private final SpannableString lineAdoptDialogStr;


    public LineAdoptDTO(String lineAdoptStr, SpannableString lineAdoptDialogStr) {
        this.lineAdoptStr = lineAdoptStr;
        this.lineAdoptDialogStr = lineAdoptDialogStr;
    }

    public SpannableString getLineAdoptDialogStr() {
        return lineAdoptDialogStr;
    }

    public String getLineAdoptStr() {
        return lineAdoptStr;
    }
}
