/*
 * Serializable holder for a video entry: an id, a file path, a URL, a text field named exist and a
 * creation time, plus a duration held as a primitive long. The accessors pass values through
 * unchanged.
 */
package cn.seltenix.app.model.video;

import java.io.Serializable;

public class VideoInfoDO implements Serializable {
    private String seId;
    private String filepath;
    private String videoUrl;
    /**
     * Because the duration is a primitive long, it defaults to 0 and can never be null. An unset
     * duration reads as 0 rather than as missing.
     */
    private long videoTimeLength;
    private String exist;
    private String createdOn;

    public String getCreatedOn() {
        return createdOn;
    }

    public String getExist() {
        return exist;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getSeId() {
        return seId;
    }

    public long getVideoTimeLength() {
        return videoTimeLength;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public void setVideoTimeLength(long videoTimeLength) {
        this.videoTimeLength = videoTimeLength;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
