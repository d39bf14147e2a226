/*
 * Holds one download entry: a URL string, an exam type kept both as an Integer and as a String,
 * and an Integer version. Each field has a plain getter and setter and stays null until set.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillDownloadInfo implements Serializable {

    private String downloadUrl;
    /**
     * examType and examTypeStr are separate fields, so setting one leaves the other as it was.
     */
    private Integer examType;
    private String examTypeStr;
    private Integer version;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Integer getExamType() {
        return examType;
    }

    public String getExamTypeStr() {
        return examTypeStr;
    }

    public Integer getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public void setExamTypeStr(String examTypeStr) {
        this.examTypeStr = examTypeStr;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
