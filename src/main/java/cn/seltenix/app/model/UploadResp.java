package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * Result of a file upload: the stored file's address.
 */
public class UploadResp implements Serializable {
    private String longUrl;

    public String getLongUrl() {
        return longUrl;
    }
}
