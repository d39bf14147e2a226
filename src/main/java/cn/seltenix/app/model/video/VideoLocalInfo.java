/*
 * Holds three string properties for a local video item: an MD5 code, a photo URL and an upload
 * state. Each accessor passes its value through unchanged, and each field starts as null.
 */
package cn.seltenix.app.model.video;

import java.io.Serializable;

public class VideoLocalInfo implements Serializable {

    private String md5code;
    private String photoOssUrl;
    private String uploadState;

    public String getMd5code() {
        return md5code;
    }

    public String getPhotoOssUrl() {
        return photoOssUrl;
    }

    public String getUploadState() {
        return uploadState;
    }

    public void setMd5code(String md5code) {
        this.md5code = md5code;
    }

    public void setPhotoOssUrl(String photoOssUrl) {
        this.photoOssUrl = photoOssUrl;
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }
}
